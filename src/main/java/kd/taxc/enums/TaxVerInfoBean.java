/*
 * Describes one field in a tax-type change record: its label, its field key, and the converter
 * that turns the stored value into display text. All three are final and only read back through
 * getters.
 */
package kd.taxc.enums;

import java.util.function.Function;

/**
 * 税种变更字段信息: label, field key, and the function turning a stored value into its display
 * text (null when the value is shown as stored).
 */
public class TaxVerInfoBean<T> {

    private final String name;
    private final String key;
    private final Function<T, String> converter;

    public TaxVerInfoBean(String name, String key, Function<T, String> converter) {
        this.name = name;
        this.key = key;
        this.converter = converter;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public Function<T, String> getConverter() {
        return converter;
    }
}
