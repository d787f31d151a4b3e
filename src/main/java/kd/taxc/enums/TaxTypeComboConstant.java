/*
 * Gathers the form ids and the comma-separated query field lists used by each tax-version form.
 * Names prefixed "entryentity." refer to fields on the form's entry rows, whose key is
 * ENTRYENTITY. The other-tax-fee list includes collectrate, collectitem, taxperiod, amountrate and
 * effectivestart, the same names that CollectRateEnum uses as its check and required keys.
 */
package kd.taxc.enums;

/**
 * @Desc: 各个表单新增的后台接口查询字段都可以在此维护
 */
public interface TaxTypeComboConstant {

    /**
     * 通用表单的后台查询字段用这个
     */
    String NORMAL_SELECT_FIELD = "modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier";


    /**
     * 消费税版本的后台查询字段用这个
     */
    String XFS_SELECT_FIELD = "modifydate,modifier,entryentity.xfstaxitemrate,entryentity.taxpoint,entryentity.xfsenddate,entryentity.xfsstartdate,entryentity.period,entryentity.datasource,enable";

    /**
     * 印花税版本的后台查询字段用这个
     */
    String YHS_SELECT_FIELD = "modifydate,modifier,entryentity.taxrate,entryentity.declaretype,entryentity.period,entryentity.isverify,entryentity.hdrate,entryentity.effectivedate,entryentity.expirydate,enable,zszm";

    /**
     * 其他税费版本的后台查询字段用这个
     */
    String QTSF_SELECT_FIELD = "modifydate,modifier,entryentity.collectrate,entryentity.collectitem,entryentity.taxperiod,entryentity.amountrate,entryentity.effectivestart,entryentity.effectiveend,enable";

    /**
     * 环境保护税版本的后台查询字段用这个
     */
    String HJBHS_SELECT_FIELD = "modifydate,modifier,hjbhs_acsb,hjbhs_cshygc,hjbhs_cxwsjzclcs,hjbhs_shljjzclcs,hjbhs_pollutanttype,entryentity.hjbhs_number,entryentity.hjbhs_startdate,entryentity.hjbhs_enddate,entryentity.hjbhs_remark,enable";

    /**
     * Form ids for the version forms, one for each select-field list above: normal, stamp duty,
     * consumption tax, other tax fees and environmental protection tax.
     */
    String FORM_ID_TCTB_TAX_NORMAL_VER_INFO = "tctb_tax_ver_normal";
    String FORM_ID_TCTB_TAX_YHS_VER_INFO = "tctb_tax_ver_yhs";
    String FORM_ID_TCTB_TAX_XFS_VER_INFO = "tctb_tax_ver_xfs";
    String FORM_ID_TCTB_TAX_QTSF_VER_INFO = "tctb_tax_ver_qtsf";
    String FORM_ID_TCTB_TAX_HJBHS_VER_INFO = "tctb_tax_ver_hjbhs";
    /**
     * The entry-row key. Field names written as "entryentity.x" in the select strings address
     * column x on these rows.
     */
    String ENTRYENTITY = "entryentity";

    /**
     * Key for storing tax-type change data in the page cache. Writers and readers must use this
     * same constant for the values to line up.
     */
    String PAGE_CAHCHE_TAXTYPECHANGE = "taxtypechange";

}
