/*
 * Maps each supported tax type to the settings a tax-version page needs. These are a localized
 * title, a lower-case code, the one entity block to show and the comma-separated blocks to hide, a
 * form id, the comma-separated fields to query, and, through getFieldInfo, a list of field
 * descriptors. Types that show normalentity all share the form tctb_tax_ver_normal and the same
 * field string, while the four types with a block of their own each carry their own form id and
 * field list. getEnumByCode turns a stored code back into a constant, and generalListboxItems
 * builds dropdown entries from all constants in declaration order.
 */
package kd.taxc.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ListboxItem;
import kd.bos.exception.KDBizException;
import kd.taxc.common.util.EmptyCheckUtils;

/**
 * Each constant supplies its own getFieldInfo body, which is what lets the enum declare that
 * method abstract; a new constant without a body will not compile.
 */
public enum TaxTypeComboEnum {

    /**
     * Constructor arguments in order are title bridge, code, shown block, hidden blocks, form id
     * and query fields. In every constant the hidden list names exactly the four entity blocks
     * other than the shown one, so a new constant should follow the same pattern.
     */
    ZZS(new MultiLangEnumBridge("增值税", "TaxTypeComboEnum_0", "taxc-tctb-common"), "zzs", "normalentity", "yhsentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_normal","modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove descriptors.
            // Each descriptor pairs a label loaded through ResManager at call time, a field key
            // and a BizEnumToMapUtils method reference. The taxenddate entry is the only one in
            // this list passed null in place of a method reference.
            return Arrays.asList(new TaxVerInfoBean<>(
                            ResManager.loadKDString("缴纳期限", "TaxTypeComboEnum_1", "taxc-tctb-common"),
                            "deadline",
                            BizEnumToMapUtils::createDeadlineMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("启用状态", "TaxTypeComboEnum_2", "taxc-tctb-common"),
                            "enable",
                            BizEnumToMapUtils::createEnableMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("征收方式", "TaxTypeComboEnum_3", "taxc-tctb-common"),
                            "levytype",
                            BizEnumToMapUtils::createLevyTypeMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("纳税人所属税期变更", "TaxTypeComboEnum_4", "taxc-tctb-common"),
                            "taxenddate",
                            null),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("纳税人类型", "TaxTypeComboEnum_5", "taxc-tctb-common"),
                            "taxpayertype",
                            BizEnumToMapUtils::createTaxPayerTypeMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("农产品核定扣除", "TaxTypeComboEnum_6", "taxc-tctb-common"),
                            "farmdeducttype",
                            BizEnumToMapUtils::createFarmDeductMap));
        }
    },

    /**
     * Same shown block, form and field string as ZZS; only the descriptor list differs.
     */
    QYSDS(new MultiLangEnumBridge("企业所得税", "TaxTypeComboEnum_7", "taxc-tctb-common"), "qysds", "normalentity", "yhsentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_normal","modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            // The first three descriptors repeat those of ZZS with the same resource keys
            // TaxTypeComboEnum_1 to _3, so their translations stay identical; the last two are
            // specific to this constant.
            return Arrays.asList(new TaxVerInfoBean<>(
                            ResManager.loadKDString("缴纳期限", "TaxTypeComboEnum_1", "taxc-tctb-common"),
                            "deadline",
                            BizEnumToMapUtils::createDeadlineMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("启用状态", "TaxTypeComboEnum_2", "taxc-tctb-common"),
                            "enable",
                            BizEnumToMapUtils::createEnableMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("征收方式", "TaxTypeComboEnum_3", "taxc-tctb-common"),
                            "levytype",
                            BizEnumToMapUtils::createLevyTypeMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("核定征收方式", "TaxTypeComboEnum_8", "taxc-tctb-common"),
                            "approvedcollectionmethod",
                            BizEnumToMapUtils::createApprovedCollectionMethodMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("应税所得率", "TaxTypeComboEnum_9", "taxc-tctb-common"),
                            "taxableincometaxrate",
                            BizEnumToMapUtils::createTaxableIncomeTaxRateFormat));
        }
    },

    /**
     * Shows yhsentity and uses form tctb_tax_ver_yhs; its field string mixes plain names such as
     * enable and zszm with dotted entryentity paths.
     */
    YHS(new MultiLangEnumBridge("印花税", "TaxTypeComboEnum_10", "taxc-tctb-common"), "yhs", "yhsentity", "normalentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_yhs","modifydate,modifier,entryentity.taxrate,entryentity.declaretype,entryentity.period,entryentity.isverify,entryentity.hdrate,entryentity.effectivedate,entryentity.expirydate,enable,zszm"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            // Returns null rather than an empty list, as XFS, QTSF and HJBHS also do; these are
            // exactly the constants with an entity block of their own, so a caller iterating the
            // result must check for null first.
            return null;
        }
    },

    /**
     * Uses the normal block and form like ZZS, but its four descriptors are separate enable and
     * place fields instead of the shared deadline and enable pair.
     */
    FJSF(new MultiLangEnumBridge("附加税费", "TaxTypeComboEnum_11", "taxc-tctb-common"), "fjsf", "normalentity", "yhsentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_normal","modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            return Arrays.asList(new TaxVerInfoBean<>(
                            ResManager.loadKDString("城市维护建设税启用状态", "TaxTypeComboEnum_12", "taxc-tctb-common"),
                            "cswhjssenable",
                            BizEnumToMapUtils::createCswhEnableMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("城市维护建设税组织所在地", "TaxTypeComboEnum_13", "taxc-tctb-common"),
                            "orgplace",
                            BizEnumToMapUtils::createOrgplaceMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("教育费附加启用状态", "TaxTypeComboEnum_14", "taxc-tctb-common"),
                            "jyffjenable",
                            BizEnumToMapUtils::createJyffjEnableMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("地方教育附加启用状态", "TaxTypeComboEnum_15", "taxc-tctb-common"),
                            "dfjyffjenable",
                            BizEnumToMapUtils::createDfjyffjEnableMap));
        }
    },

    /**
     * The two descriptor labels below are the two parts of this constant's title, each bound to
     * its own enable field.
     */
    FCSCZTDSYS(new MultiLangEnumBridge("房产税和城镇土地使用税", "TaxTypeComboEnum_16", "taxc-tctb-common"), "fcscztdsys", "normalentity", "yhsentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_normal","modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            return Arrays.asList(new TaxVerInfoBean<>(
                            ResManager.loadKDString("城镇土地使用税", "TaxTypeComboEnum_17", "taxc-tctb-common"),
                            "cztdsysenable",
                            BizEnumToMapUtils::createCztdsyEnableMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("房产税", "TaxTypeComboEnum_18", "taxc-tctb-common"),
                            "fcsenable",
                            BizEnumToMapUtils::createFcsEnableMap));
        }
    },

    /**
     * Shows xfsentity with its own form tctb_tax_ver_xfs and its own field string.
     */
    XFS(new MultiLangEnumBridge("消费税", "TaxTypeComboEnum_19", "taxc-tctb-common"), "xfs", "xfsentity", "yhsentity,normalentity,qtsfentity,hjbhsentity", "tctb_tax_ver_xfs","modifydate,modifier,entryentity.xfstaxitemrate,entryentity.taxpoint,entryentity.xfsenddate,entryentity.xfsstartdate,entryentity.period,entryentity.datasource,enable"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            // Null, following the same rule as YHS.
            return null;
        }
    },

    /**
     * Uses only the first two ZZS descriptors, deadline and enable, under the same resource keys.
     */
    SZYS(new MultiLangEnumBridge("水资源税", "TaxTypeComboEnum_20", "taxc-tctb-common"), "szys", "normalentity", "yhsentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_normal","modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            return Arrays.asList(new TaxVerInfoBean<>(
                            ResManager.loadKDString("缴纳期限", "TaxTypeComboEnum_1", "taxc-tctb-common"),
                            "deadline",
                            BizEnumToMapUtils::createDeadlineMap),
                    new TaxVerInfoBean<>(
                            ResManager.loadKDString("启用状态", "TaxTypeComboEnum_2", "taxc-tctb-common"),
                            "enable",
                            BizEnumToMapUtils::createEnableMap));
        }
    },

    /**
     * Shows qtsfentity with its own form tctb_tax_ver_qtsf; its hidden list holds the same four
     * other blocks in a different order.
     */
    QTSF(new MultiLangEnumBridge("其他税费", "TaxTypeComboEnum_21", "taxc-tctb-common"), "qtsf", "qtsfentity", "yhsentity,xfsentity,hjbhsentity,normalentity", "tctb_tax_ver_qtsf","modifydate,modifier,entryentity.collectrate,entryentity.collectitem,entryentity.taxperiod,entryentity.amountrate,entryentity.effectivestart,entryentity.effectiveend,enable"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            return null;
        }
    },

    /**
     * Its field string includes hjbhs_-prefixed names at the top level as well as entryentity
     * paths.
     */
    HJBHS(new MultiLangEnumBridge("环境保护税", "TaxTypeComboEnum_22", "taxc-tctb-common"), "hjbhs", "hjbhsentity", "yhsentity,xfsentity,qtsfentity,normalentity", "tctb_tax_ver_hjbhs","modifydate,modifier,hjbhs_acsb,hjbhs_cshygc,hjbhs_cxwsjzclcs,hjbhs_shljjzclcs,hjbhs_pollutanttype,entryentity.hjbhs_number,entryentity.hjbhs_startdate,entryentity.hjbhs_enddate,entryentity.hjbhs_remark,enable"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            return null;
        }
    },
    TDZZS(new MultiLangEnumBridge("土地增值税", "TaxTypeComboEnum_23", "taxc-tctb-common"), "tdzzs", "normalentity", "yhsentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_normal","modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            // Collections.singletonList gives an immutable one-element list; the single descriptor
            // is the same enable entry that ZZS lists second.
            return Collections.singletonList(new TaxVerInfoBean<>(
                    ResManager.loadKDString("启用状态", "TaxTypeComboEnum_2", "taxc-tctb-common"),
                    "enable",
                    BizEnumToMapUtils::createEnableMap));
        }
    },
    /**
     * Matches TDZZS in every argument pattern and in its descriptor, differing only in title key
     * and code.
     */
    ZYS(new MultiLangEnumBridge("资源税", "TaxTypeComboEnum_25", "taxc-tctb-common"), "zys", "normalentity", "yhsentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_normal","modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            return Collections.singletonList(new TaxVerInfoBean<>(
                    ResManager.loadKDString("启用状态", "TaxTypeComboEnum_2", "taxc-tctb-common"),
                    "enable",
                    BizEnumToMapUtils::createEnableMap));
        }
    },
    /**
     * Same again as TDZZS and ZYS. Codes must stay distinct across constants, because
     * getEnumByCode takes the first match.
     */
    GRSDS(new MultiLangEnumBridge("个人所得税", "TaxTypeComboEnum_26", "taxc-tctb-common"), "grsds", "normalentity", "yhsentity,xfsentity,qtsfentity,hjbhsentity", "tctb_tax_ver_normal","modifydate,entryentity.modifycontexttitle,entryentity.modifycontexttitleysjbs,entryentity.modifycontexbefore,entryentity.modifycontexbeforecode,entryentity.modifycontexafter,entryentity.modifycontexaftercode,modifier"){
        @Override
        public List<TaxVerInfoBean> getFieldInfo() {
            return Collections.singletonList(new TaxVerInfoBean<>(
                    ResManager.loadKDString("启用状态", "TaxTypeComboEnum_2", "taxc-tctb-common"),
                    "enable",
                    BizEnumToMapUtils::createEnableMap));
        }
    };


    /**
     * 税种编码
     */
    private String code;

    /**
     * 根据页面控制要求显示的字段
     */
    private String displayControl;

    /**
     * 需要隐藏的字段
     */
    private String hideControl;

    /**
     * 表单id
     */
    private String formId;

    /**
     * 查询字段
     */
    private String fields;

    /**
     * getTitle resolves the title through this bridge on every call instead of storing the text in
     * the enum.
     */
    private MultiLangEnumBridge multiLangEnumBridge;


    /**
     * Runs once per constant when the enum class initializes; no method reassigns these fields
     * afterwards.
     */
    TaxTypeComboEnum(MultiLangEnumBridge multiLangEnumBridge, String code, String displayControl, String hideControl, String formId, String fields) {
        this.multiLangEnumBridge = multiLangEnumBridge;
        this.code = code;
        this.displayControl = displayControl;
        this.hideControl = hideControl;
        this.formId = formId;
        this.fields = fields;
    }

    /**
     * Constants that build a list return a new one on each call, with labels loaded at that
     * moment; YHS, XFS, QTSF and HJBHS return null.
     */
    public abstract List<TaxVerInfoBean> getFieldInfo();

    public String getFields() {
        return fields;
    }

    /**
     * Many constants return the same tctb_tax_ver_normal id, so the form id alone does not
     * identify a tax type; use getCode for that.
     */
    public String getFormId() {
        return formId;
    }

    /**
     * A single block key, e.g. normalentity for ZZS.
     */
    public String getDisplayControl() {
        return displayControl;
    }

    /**
     * Comma-separated, e.g. ZZS gives four keys that a caller must split on commas to use one by
     * one.
     */
    public String getHideControl() {
        return hideControl;
    }

    public String getTitle() {
        return multiLangEnumBridge.loadKDString();
    }

    public String getCode() {
        return code;
    }

    /**
     * 根据 code 获取枚举
     */
    public static final TaxTypeComboEnum getEnumByCode(String code) {
        // Matching ignores case and stops at the first constant in declaration order, so "ZZS" and
        // "zzs" both give ZZS. A null code matches nothing, because equalsIgnoreCase(null) returns
        // false.
        TaxTypeComboEnum taxTypeComboEnum = Arrays.stream(TaxTypeComboEnum.values()).filter(v -> v.getCode().equalsIgnoreCase(code)).findFirst().orElse(null);
        // Reached with the orElse(null) result whenever no constant's code matched.
        if (EmptyCheckUtils.isEmpty(taxTypeComboEnum)) {
            // The message is the localized prefix with the received code appended, e.g. "abc"
            // yields the prefix followed by abc; throwing here means callers never get null back
            // from this method.
            throw new KDBizException(
                    ResManager.loadKDString("税种未兼容 code = ", "TaxTypeComboEnum_24", "taxc-tctb-common").concat(code));
        }
        return taxTypeComboEnum;
    }

    /**
     * 获取下拉 items
     */
    public static final List<ListboxItem> generalListboxItems() {
        // One item per constant, with getCode as the value and getTitle as the text, collected
        // into a new list on each call, so a new constant appears as an option without other
        // changes.
        return Arrays.stream(TaxTypeComboEnum.values()).map(v -> new ListboxItem(v.getCode(), v.getTitle())).collect(Collectors.toList());
    }
}
