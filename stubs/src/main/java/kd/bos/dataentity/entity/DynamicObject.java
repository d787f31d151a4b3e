// Stand-in for the host platform: a data row of an entity or entry. Paths may be dotted through
// base-data fields ("orgid.number"); a base-data field that holds an id is read as the referenced
// row, looked up in the store.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryProp) {
                values.put(property.getName(), new DynamicObjectCollection(((EntryProp) property).getItemType()));
            }
        }
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        Object value = read(dot < 0 ? path : path.substring(0, dot));
        if (dot < 0 || value == null) {
            return value;
        }
        return ((DynamicObject) value).get(path.substring(dot + 1));
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            ((DynamicObject) get(path.substring(0, dot))).set(path.substring(dot + 1), value);
            return;
        }
        property(path);
        values.put(path, value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        Object value = get(path);
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).get("id");
        }
        if (value == null || "".equals(value)) {
            return 0L;
        }
        return value instanceof Number ? ((Number) value).longValue() : new BigDecimal(value.toString()).longValue();
    }

    public Date getDate(String path) {
        Object value = get(path);
        return value instanceof Number ? new Date(((Number) value).longValue()) : (Date) value;
    }

    public DynamicObject getDynamicObject(String path) {
        return (DynamicObject) get(path);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String path) {
        return (DynamicObjectCollection) get(path);
    }

    /**
     * The row's own values, base-data fields as the ids they refer to and dates as timestamps: the
     * form the store keeps and gives back, as a database would.
     */
    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(type);
        values.forEach((name, value) -> {
            if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = copy.getDynamicObjectCollection(name);
                ((DynamicObjectCollection) value).forEach(row -> rows.add(row.copy()));
            } else {
                copy.values.put(name, value instanceof DynamicObject ? ((DynamicObject) value).get("id")
                        : value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
            }
        });
        return copy;
    }

    private Object read(String name) {
        IDataEntityProperty property = property(name);
        Object value = values.get(name);
        if (property instanceof BasedataProp && value != null && !(value instanceof DynamicObject)) {
            return BusinessDataServiceHelper.loadSingle(value, ((BasedataProp) property).getBaseEntityId(), null);
        }
        return value;
    }

    private IDataEntityProperty property(String name) {
        IDataEntityProperty property = type.getProperties().get(name);
        if (property == null) {
            throw new IllegalArgumentException(type.getName() + " has no property " + name);
        }
        return property;
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
