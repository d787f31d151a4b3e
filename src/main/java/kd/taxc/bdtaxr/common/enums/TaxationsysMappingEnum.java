/*
 * Maps each taxation system constant to its bd_taxationsys id; CHN is id 1.
 */
package kd.taxc.bdtaxr.common.enums;

/**
 * 征管体系 -> bd_taxationsys 的id
 */
public enum TaxationsysMappingEnum {

    /**
     * 中国
     */
    CHN(1L);

    private final Long id;

    TaxationsysMappingEnum(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
