/*
 * Defines the tax cycles by code. Each cycle holds a multilingual display name, the name of the
 * field that stores the period within a year, and the values that field may take.
 * getTaxCycleEnumByCode maps a stored code back to its cycle. Those codes match the period strings
 * listed in CollectRateEnum, except "count", which has no cycle here.
 */
package kd.taxc.enums;

/**
 * 税期枚举
 * @Desc: 税期枚举
 */
public enum TaxCycleEnum {


    MONTH("month", new MultiLangEnumBridge("月报", "TaxCycleEnum_0", "taxc-tctb-common"), "monthly", new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}),
    /**
     * The code is "season" but the period field is named "quarter", so the two strings cannot be
     * swapped for one another.
     */
    SEASON("season", new MultiLangEnumBridge("季报", "TaxCycleEnum_1", "taxc-tctb-common"), "quarter", new String[]{"1", "2", "3", "4"}),
    /**
     * Half-year values start at "0", unlike the other cycles, which count from "1". Code that
     * turns an index into a value must handle this cycle separately.
     */
    HALFYEAR("halfyear", new MultiLangEnumBridge("半年报", "TaxCycleEnum_2", "taxc-tctb-common"), "halfyear", new String[]{"0", "1"}),
    YEAR("year", new MultiLangEnumBridge("年报", "TaxCycleEnum_3", "taxc-tctb-common"), "year", new String[]{"1"}),
    DOUBLEMONTH("doublemonth", new MultiLangEnumBridge("双月报", "TaxCycleEnum_4", "taxc-tctb-common"), "doublemonth", new String[]{"1", "2", "3", "4", "5", "6"});


    /**
     * 税期code
     */
    private String code;

    /**
     * 名称
     */
    private MultiLangEnumBridge name;

    /**
     * 申报期间的字段名称
     */
    private String taxYearField;

    /**
     * 申报期间的值
     */
    private String[] taxYearValues;

    TaxCycleEnum(String code, MultiLangEnumBridge name, String taxYearField, String[] taxYearValues) {
        this.code = code;
        this.name = name;
        this.taxYearField = taxYearField;
        this.taxYearValues = taxYearValues;
    }

    public String getCode() {
        return code;
    }

    /**
     * Each constant exists once per class loader, so calling any setter changes the value for
     * every user of that constant.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public MultiLangEnumBridge getName() {
        return name;
    }

    public void setName(MultiLangEnumBridge name) {
        this.name = name;
    }

    public String getTaxYearField() {
        return taxYearField;
    }

    public void setTaxYearField(String taxYearField) {
        this.taxYearField = taxYearField;
    }

    /**
     * Returns the array itself, so changing an element changes the allowed values for all callers.
     */
    public String[] getTaxYearValues() {
        return taxYearValues;
    }

    public void setTaxYearValues(String[] taxYearValues) {
        this.taxYearValues = taxYearValues;
    }

    /**
     * 根据税期code获取相关枚举
     * @param code 税期code
     * @return 匹配到的枚举对象
     */
    public static TaxCycleEnum getTaxCycleEnumByCode(String code) {
        for (TaxCycleEnum taxCycleEnum : TaxCycleEnum.values()) {
            if (taxCycleEnum.getCode().equals(code)) {
                return taxCycleEnum;
            }
        }
        return null;
    }

}
