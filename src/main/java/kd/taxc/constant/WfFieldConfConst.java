/*
 * Names the msmod_wfmanual_fieldconf entity with its entry, sub-entry, field and confirm-box keys,
 * all as literal String constants. WFFIELD_CONF_CONFIRM_CB carries the class-name prefix
 * WfFieldConfConst_, which keeps it distinct from MatchRuleConst's write-off-type confirm key,
 * whose prefix is MatchRuleConst_.
 */
package kd.taxc.constant;

public class WfFieldConfConst {
    //核销字段配置
    public static final String MSMOD_WFMANUAL_FIELDCONF = "msmod_wfmanual_fieldconf";

    /**
     * 核销类型
     */
    public static final String WRITEOFF_TYPE = "writeofftype";

    /**
     * 核销单据
     */
    public static final String WRITEOFF_BILL = "writeoffbill";

    /**
     * 核销任务
     */
    public static final String WF_BILL = "wfbill";

    /**
     * 启/禁用
     */
    public static final String ENABLE = "enable";

    /**
     * 字段名称
     */
    public static final String FIELD_NAME = "fieldname";

    /**
     * 字段key
     */
    public static final String FIELD_KEY = "fieldkey";

    /**
     * 显示列配置
     */
    public static final String SHOW_COLUMN = "showcolumn";

    /**
     * 核销类型是否确定框key
     */
    public static final String WFFIELD_CONF_CONFIRM_CB = "WfFieldConfConst_writeofftypeconfirmCB";

    /**
     * 核销字段配置分录实体
     */
    public static final String ENTRYENTITY = "entryentity";

    /**
     * 核销字段配置分录子分录
     */
    public static final String SUB_ENTRY_ENTITY = "subentrentity";




}
