/*
 * Describes each collect-rate code: the tax periods it accepts, the entry fields used as its check
 * key, and the fields that must be filled in. Most constants use the two-argument constructor and
 * keep the default key lists. Only 0096 replaces them and adds "collectitem" to its required
 * fields. getEnumByNumber turns a stored code back into its constant, so callers can read the
 * period and key lists for that code.
 */
package kd.taxc.enums;

import com.google.common.collect.Lists;

import java.util.List;

public enum CollectRateEnum {
    CollectRate_0085("0085",Lists.newArrayList("month","season","halfyear","year")),
    CollectRate_0086("0086",Lists.newArrayList("month","season","halfyear","year","count")),
    CollectRate_0087("0087",Lists.newArrayList("month","season","halfyear","year")),
    CollectRate_0089("0089",Lists.newArrayList("month","season","halfyear","year")),
    CollectRate_0090("0090",Lists.newArrayList("month","season","halfyear","year")),
    CollectRate_0091("0091",Lists.newArrayList("month","season","halfyear","year","count")),
    CollectRate_0096("0096",Lists.newArrayList("month","season","halfyear","year"),Lists.newArrayList("collectrate","collectitem"),Lists.newArrayList("collectrate","collectitem","taxperiod","amountrate","effectivestart")),
    CollectRate_301760101("301760101", Lists.newArrayList("season","year","count")),
    CollectRate_301760102("301760102", Lists.newArrayList("count")),
    CollectRate_301760103("301760103",Lists.newArrayList("season","year")),
    CollectRate_301760190("301760190",Lists.newArrayList("season","year","count")),
    CollectRate_301580310("301580310", Lists.newArrayList("month","season","halfyear","year","count")),
    CollectRate_304240101("304240101", Lists.newArrayList("month","season","halfyear","year","count")),
    CollectRate_307140200("307140200", Lists.newArrayList("month","season","halfyear","year","count"));

    private String number;
    private List<String> taxPeriods;
    /**
     * Field initializers run before the constructor body, so these defaults stay only when a
     * constructor does not assign the field. Each constant gets its own list instance.
     */
    private List<String> checkKey = Lists.newArrayList("collectrate", "collectitem");
    private List<String> mustInputKey = Lists.newArrayList("collectrate","taxperiod","amountrate","effectivestart");

    CollectRateEnum(String number, List<String> taxPeriods) {
        this.number = number;
        this.taxPeriods = taxPeriods;
    }

    CollectRateEnum(String number, List<String> taxPeriods, List<String> checkKey) {
        this.number = number;
        this.taxPeriods = taxPeriods;
        this.checkKey = checkKey;
    }

    /**
     * Used by 0096. Its checkKey equals the default, but its mustInputKey also includes
     * "collectitem".
     */
    CollectRateEnum(String number, List<String> taxPeriods, List<String> checkKey, List<String> mustInputKey) {
        this.number = number;
        this.taxPeriods = taxPeriods;
        this.checkKey = checkKey;
        this.mustInputKey = mustInputKey;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches, ignoring
     * case. Returns null for an unknown or null code, so callers must check the result before
     * reading its lists.
     */
    public static CollectRateEnum getEnumByNumber(String number) {
        for (CollectRateEnum enumObj : CollectRateEnum.values()) {
            if (enumObj.getNumber().equalsIgnoreCase(number)) {
                return enumObj;
            }
        }
        return null;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Returns the enum's own mutable list, not a copy, so any change to it affects every later
     * caller of this constant.
     */
    public List<String> getTaxPeriods() {
        return taxPeriods;
    }

    public List<String> getCheckKey() {
        return checkKey;
    }

    public List<String> getMustInputKey() {
        return mustInputKey;
    }
}
