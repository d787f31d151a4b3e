/*
 * Holds the string keys for the msmod_matchrule entity and its entries, fields, buttons and
 * confirm boxes. Every member is a literal public static final String, so Java compiles its value
 * into each caller, and changing a value requires recompiling those callers. Several values, such
 * as ispreset, newentry and deleteentry, also appear in WfSceneConst, so constants from either
 * class match the same key.
 */
package kd.taxc.constant;

public class MatchRuleConst {

    /**
     * 实体
     */
    public static final String MSMOD_MATCHRULE = "msmod_matchrule";

    /**
     * 预制
     */
    public static final String ISPRESET = "ispreset";


    /**
     * 新增分凭证分录
     */
    public static final String NEWENTRY = "newentry";

    /**
     * 删除分凭证分录
     */
    public static final String DELETEENTRY = "deleteentry";

    /**
     * The suffixed variants keep their strings distinct from NEWENTRY and DELETEENTRY;
     * DELETEENTRY_P has no NEWENTRY_P partner in this class.
     */
    public static final String NEWENTRY_A = "newentry_a";
    public static final String DELETEENTRY_A = "deleteentry_a";
    public static final String DELETEENTRY_P = "deleteentry_p";

    /**
     * 单据类型是否无条件匹配
     */
    public static final String IS_UNCONDITION_MATCH = "isunconditionmatch";

    /**
     * 匹配关系
     */
    public static final String MATCHRELATE_ENTRY = "matchrelateentry";


    /**
     * 匹配条件子分录
     */
    public static final String MATCHCDIT_SUB_ENTRY = "matchcditsubentry";

    /**
     * 其他票据类型
     */
    public static final String SRCBILLTYPE = "srcbilltype";

    /**
     * 内部单据类型
     */
    public static final String TARGETBILLTYPE = "targetbilltype";

    /**
     * 其他单据字段
     */
    public static final String SRC_BILL_FIELDNAME = "srcbillfieldname";

    /**
     * 内部单据字段
     */
    public static final String TARGET_BILL_FIELDNAME = "targetbillfieldname";

    /**
     * 其他单据字段key
     */
    public static final String SRC_BILL_FIELDKEY = "srcbillfieldkey";

    /**
     * 内部单据字段key
     */
    public static final String TARGET_BILL_FIELDKEY = "targetbillfieldkey";

    /**
     * 核销类型
     */
    public static final String WRITEOFF_TYPE = "writeofftype";

    /**
     * 单据类型无条件匹配是否确认框识别key
     */
    public static final String IS_UNCONDIT_MATCH_CONFIRM_CB = "isunconditionmatchconfirmCB";


    public static final String COMPARISON = "comparison";



    /**
     * EQ holds the equals sign itself rather than a field key.
     */
    public static final String EQ = "=";

    /**
     * 核销类型是否确认框识别key
     */
    public static final String WRITEOFF_TYPE_CONFIRM_CB = "MatchRuleConst_writeofftypeconfirmCB";

    /**
     * 空等于空
     */
    public static final String EMPTY_EQUAL = "emptyequal";
    
    public static final String NUMBER = "number";
    
    public static final String NAME = "name";

    public static final String MATCH_PLUGIN_ENTRY = "matchpluginentry";

    public static final String MATCH_PLUGIN = "matchplugin";

    public static final String PLUGIN_ENABLED = "pluginenabled";

    //源头预设标识
    public static final String MSEISPRESET = "mseispreset";

    /**
     * MSEISPRESET and MPEISPRESET are separate keys, and both differ from ISPRESET.
     */
    public static final String MPEISPRESET = "mpeispreset";

    public static final String HINT = "hint";
    
    public static final String DESCRIPTION = "description";
}
