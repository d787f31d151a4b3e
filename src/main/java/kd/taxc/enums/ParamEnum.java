/*
 * Lists business parameters, each identified by an application id and a parameter key, with a
 * multilingual display name for each. getParamName resolves that pair to the name text. The same
 * parameter key can appear under different applications, so a lookup needs both parts.
 */
package kd.taxc.enums;

/**
 * @Desc: 业务参数编码和名称
 */
public enum ParamEnum {
    TDM_DATASRC("tdm","datasrc", new MultiLangEnumBridge("同步报表.集成系统", "ParamEnum_0", "taxc-tctb-common")),
    TDM_ASSET_DATASRC("tdm","asset_datasrc", new MultiLangEnumBridge("同步资产折旧信息.集成系统", "ParamEnum_1", "taxc-tctb-common")),
    TOTF_ZERODECLARE("totf","zerodeclare", new MultiLangEnumBridge("水利建设基金.核定零申报", "ParamEnum_2", "taxc-tctb-common")),
    TOTF_ZERODECLARE_GHJF("totf","zerodeclare_ghjf", new MultiLangEnumBridge("工会经费.核定零申报", "ParamEnum_3", "taxc-tctb-common")),
    TOTF_ZERODECLARE_GHCBJ("totf","zerodeclare_ghcbj", new MultiLangEnumBridge("工会筹备金.核定零申报", "ParamEnum_4", "taxc-tctb-common")),
    TOTF_ZERODECLARE_CZLJCL("totf","zerodeclare_czljcl", new MultiLangEnumBridge("城镇垃圾处理费.核定零申报", "ParamEnum_5", "taxc-tctb-common")),
    TOTF_INPERIOD_CZLJCL("totf","claim_period_filing", new MultiLangEnumBridge("城镇垃圾处理费.属期内申报", "ParamEnum_8", "taxc-tctb-common")),
    TOTF_INPERIOD_CJRJYBZJ("totf","inperiod_cjrjybzj", new MultiLangEnumBridge("残疾人就业保障金.属期内申报", "ParamEnum_9", "taxc-tctb-common")),

    TOTF_ZERODECLARE_WHJSSYF("totf","zerodeclare_whjssyf", new MultiLangEnumBridge("文化建设事业费.核定零申报", "ParamEnum_7", "taxc-tctb-common")),
    /**
     * Shares the key "zerodeclare" with TOTF_ZERODECLARE. Only the appId ("tcret" rather than
     * "totf") tells the two apart.
     */
    TCRET_ZERODECLARE_YHS("tcret","zerodeclare", new MultiLangEnumBridge("印花税.核定零申报", "ParamEnum_6", "taxc-tctb-common")),

    ;
    private String appId;
    private String paramKey;
    private MultiLangEnumBridge paramName;

    ParamEnum(String appId, String paramKey, MultiLangEnumBridge paramName) {
        this.appId = appId;
        this.paramKey = paramKey;
        this.paramName = paramName;
    }

    public String getAppId() {
        return appId;
    }

    public String getParamKey() {
        return paramKey;
    }

    /**
     * Both appId and paramKey must match exactly. For example, ("tcret","zerodeclare") yields the
     * stamp-duty entry, not the water-conservancy one. The name text comes from the bridge's
     * loadKDString. The method returns null when no pair matches, including when either argument
     * is null.
     */
    public static String getParamName(String appId, String paramKey) {
        for (ParamEnum value : ParamEnum.values()) {
            if(value.getAppId().equals(appId) && value.getParamKey().equals(paramKey)){
                return value.paramName.loadKDString();
            }
        }
        return null;
    }
}
