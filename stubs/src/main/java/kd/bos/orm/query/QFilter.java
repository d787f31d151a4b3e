// Stand-in for the host platform: a query condition, evaluated against data rows in memory.
// Operators: =, <>, !=, >, >=, <, <=, in, not in, is null, is not null. A path may be dotted
// through base data; a base-data field compared with a plain value is compared by its id. Numbers
// compare as numbers and dates as epoch millis, so a condition survives a JSON round trip.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private String property;
    private String cp;
    private Object value;
    private List<QFilterNest> nests = new ArrayList<>();

    public QFilter() {
    }

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public static QFilter isNull(String property) {
        return new QFilter(property, "is null", null);
    }

    public QFilter and(QFilter filter) {
        nests.add(new QFilter.QFilterNest("and", filter));
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(new QFilter.QFilterNest("or", filter));
        return this;
    }

    public QFilter or(String property, String cp, Object value) {
        return or(new QFilter(property, cp, value));
    }

    /** Whether the row meets this condition and those joined to it, taken from left to right. */
    public boolean match(DynamicObject row) {
        boolean result = test(row);
        for (QFilterNest nest : nests) {
            result = "and".equals(nest.getOp()) ? result && nest.getFilter().match(row) : result || nest.getFilter().match(row);
        }
        return result;
    }

    private boolean test(DynamicObject row) {
        Object actual = plain(row.get(property));
        String op = cp.trim().toLowerCase();
        if ("is null".equals(op) || "is not null".equals(op)) {
            return (actual == null || "".equals(actual)) == "is null".equals(op);
        }
        if (actual == null) {
            return false;
        }
        switch (op) {
            case "=":
                return compare(actual, value) == 0;
            case "<>":
            case "!=":
                return compare(actual, value) != 0;
            case ">":
                return compare(actual, value) > 0;
            case ">=":
                return compare(actual, value) >= 0;
            case "<":
                return compare(actual, value) < 0;
            case "<=":
                return compare(actual, value) <= 0;
            case "in":
                return in(actual);
            case "not in":
                return !in(actual);
            default:
                throw new IllegalArgumentException("unknown operator " + cp);
        }
    }

    private boolean in(Object actual) {
        Collection<?> options = value instanceof Collection ? (Collection<?>) value
                : value instanceof Object[] ? Arrays.asList((Object[]) value) : Arrays.asList(value);
        return options.stream().anyMatch(option -> compare(actual, option) == 0);
    }

    /** Below zero, zero or above; a missing value sorts first. */
    private static int compare(Object a, Object b) {
        b = plain(b);
        if (b == null) {
            return 1;
        }
        if (a instanceof BigDecimal && b instanceof BigDecimal) {
            return ((BigDecimal) a).compareTo((BigDecimal) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static Object plain(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).get("id");
        }
        if (value instanceof Date) {
            return BigDecimal.valueOf(((Date) value).getTime());
        }
        return value instanceof Number ? new BigDecimal(value.toString()) : value;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<QFilterNest> getNests() {
        return nests;
    }

    public void setNests(List<QFilterNest> nests) {
        this.nests = nests;
    }

    /** A condition joined to another by "and" or "or". */
    public static class QFilterNest {

        private String op;
        private QFilter filter;

        public QFilterNest() {
        }

        public QFilterNest(String op, QFilter filter) {
            this.op = op;
            this.filter = filter;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public QFilter getFilter() {
            return filter;
        }

        public void setFilter(QFilter filter) {
            this.filter = filter;
        }
    }
}
