/*
 * Names the tctb_wf_scene entity and the keys of its fields, entries, sub-entries, buttons, cache
 * entries and confirm boxes. Many values recur in other constant classes, among them writeofftype,
 * srcbilltype, targetbilltype, ispreset, newentry, deleteentry, pluginenabled, name, number and
 * description, so a key matched through this class also matches the constant of another. Keys
 * ending in _tag belong to description fields, and several keys ending in CB are documented as
 * confirm-box keys. Two members carry @Deprecated, so code that uses them draws a compiler
 * warning.
 */
package kd.taxc.constant;

/**
 * <h1>核销场景参数实体常量类</h1>
 **/
public class WfSceneConst {

    /**
     * 实体
     */
    public static final String TCTB_WRITEOFF_SCENE = "tctb_wf_scene";


    /**
     * 核销类型
     */
    public static final String WRITEOFF_TYPE = "writeofftype";


    /**
     * 费用共享
     */
    public static final String IS_FEE_SHARE = "isfeeshare";


    /**
     * 主营业务收入共享
     */
    public static final String IS_MAIN_SHARE = "ismainshare";


    /**
     * 取值方法
     */
    public static final String VALUE_METHOD = "valuemethod";

    /**
     * 核销公式
     */
    public static final String WFFIELD_FORMULA = "wffieldformula";

    /**
     * 核销取值计算公式说明
     */
    @Deprecated
    public static final String CAL_FORMULA_DESC = "calformuladesc";

    /**
     * Deprecated like CAL_FORMULA_DESC above; its value is that key followed by "_tag".
     */
    @Deprecated
    public static final String CAL_FORMULA_DESC_TAG = "calformuladesc_tag";


    /**
     * 核销取值取值方法实现插件
     */
    public static final String WFFIELD_PIUGIN = "wffieldplugin";


    /**
     * 源票据过滤条件视图数据
     */
    public static final String FILTERCONDITION_VIEW = "filterconditionview";

    /**
     * 目标票据过滤条件视图数据
     */
    public static final String CFILTERCONDITION_VIEW = "cfilterconditionview";


    /**
     * 是否删除过滤条件
     */
    public static final String IS_DELETE_FILTER = "isdeletefilter";

    /**
     * 是否删除过滤条件的描述
     */
    public static final String IS_DELETE_FILTER_DESC_TAG = "isdeletefilterdesc_tag";

    /**
     * 是否删除过滤条件确认框标识key
     */
    public static final String ISDELETEFILTER_CB_KEY = "isdeletefilterCB";

    /**
     * 是否删除过滤条件缓存key
     */
    public static final String IS_DELETE_FILTER_CACHE_KEY = "isdeletefiltercachekey";

    /**
     * 是否删除过滤条件所属分录行号
     */
    public static final String IS_DELETE_ENTRYROW_INDEX = "isdeleteentryrowindex";


    /**
     * 源票据筛选条件描述 的tag
     */
    public static final String FILTERCONDITION_DESC_TAG = "filterconditiondesc_tag";

    /**
     * 源票据筛选条件描述 的递增key
     */
    public static final String FILTERCONDITION_CB_KEY = "filterconditionCB";

    /**
     * 目标票据筛选条件描述 的tag
     */
    public static final String CFILTERCONDITION_DESC_TAG = "cfilterconditiondesc_tag";

    /**
     * 目标票据筛选条件描述 的递增key
     */
    public static final String CFILTERCONDITION_CB_KEY = "cfilterconditionCB";


    /**
     * BUTTON_KEY_CB and RE_BUTTON_KEY_CB differ only by the leading "re" in the value, which keeps
     * the two keys apart.
     */
    public static final String BUTTON_KEY_CB = "buttonKeyCB";

    public static final String RE_BUTTON_KEY_CB = "rebuttonKeyCB";


    /**
     * 缓存记录剔除重复的原票据 记录分录的key
     * <p>
     * 用于释放的情况
     */
    public static final String FILTERCONDITION_ENTITY_NUM_KEY = "entitynumbercachekey";

    /**
     * 源票据筛选条件行号
     */
    public static final String ENTRYROW_INDEX = "entryrowindex";

    /**
     * 核销自动点选后，需要对票保存后跳转到核销界面的相同分录行号
     */
    public static final String ENTRYROW_WF_INDEX = "entryrowindexWF";

    /**
     * 释放自动点选后，需要对票保存后跳转到释放界面的相同分录行号
     */
    public static final String ENTRYROW_REWF_INDEX = "entryrowindexReWf";

    /**
     * 是否自动生成
     */
    public static final String ISAUTOGENERATE = "isautogenerate";


    /**
     * WRITEOFF_BILLTYPE is its own key, distinct from SRC_BILL_TYPE and TARGET_BILL_TYPE below and
     * from WfFieldConfConst.WRITEOFF_BILL.
     */
    public static final String WRITEOFF_BILLTYPE = "writeoffbilltype";

    /**
     * 源单据类型
     */
    public static final String SRC_BILL_TYPE = "srcbilltype";


    /**
     * 目标单据类型
     */
    public static final String TARGET_BILL_TYPE = "targetbilltype";


    /**
     * 核销单据分录
     */
    public static final String WRITEOFFBILL_ENTRY = "writeoffbillentry";

    /**
     * 自动编码规则分录
     */
    public static final String AUTOGENEBILL_ENTRY = "autogenebillentry";


    /**
     * WFFIELD_SUB_ENTRY shares the wffield prefix with WFFIELD_FORMULA and WFFIELD_PIUGIN above,
     * whose value is wffieldplugin.
     */
    public static final String WFFIELD_SUB_ENTRY = "wffieldsubentry";


    /**
     * 参与botp
     */
    public static final String ISINVOLVED = "isinvolved";


    /**
     * 参与botp,botp规则标识
     */
    public static final String BOTP_RULE = "botprule";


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
     * NEWENTRY_A and DELETEENTRY_A hold the same strings as the same-named constants in
     * MatchRuleConst.
     */
    public static final String NEWENTRY_A = "newentry_a";
    public static final String DELETEENTRY_A = "deleteentry_a";

    /**
     * MatchRuleConst has no _sub pair; it has DELETEENTRY_P instead.
     */
    public static final String NEWENTRY_SUB = "newentry_sub";
    public static final String DELETEENTRY_SUB = "deleteentry_sub";


    /**
     * Unlike the pairs above, this delete key has no new-entry counterpart in this class.
     */
    public static final String DELETEENTRYPLUGIN = "deleteentryplugin";


    /**
     * 整项默认取值
     */
    public static final String WRITEOFF_WHOLE_FIELD_NAME = "wholefieldname";


    /**
     * 整项默认取值key
     */
    public static final String WRITEOFF_WHOLE_FIELD_KEY = "wholefieldkey";


    /**
     * 核销字段
     */
    public static final String WRITEOFF_FIELDNAME = "writeofffieldname";


    /**
     * 核销字段key
     */
    public static final String WRITEOFF_FIELDKEY = "writeofffieldkey";


    /**
     * 核销计算字段, 用于隐藏字段防御值
     */
    public static final String WRITEOFF_CALCFIELD = "writeoffcalcfield";

    /**
     * 计算规则
     */
    public static final String CALCULATION_RULE = "calculationrule";


    /**
     * 核销场景名称
     */
    public static final String NAME = "name";

    /**
     * 核销单据名称
     */
    public static final String WRITEOFF_BILL_NAME = "writeoffbillname";

    /**
     * 核销单据编码
     */
    public static final String WRITEOFF_BILL_NUMBER = "writeoffbillnumber";


    /**
     * 核销类型编码
     */
    public static final String WRITEOFF_TYPE_NUMBER = "writeofftypenumber";


    public static final String ALIAS = "alias";

    /**
     * NUMBER equals MatchRuleConst.NUMBER and ProvistonConstant.NUMBER.
     */
    public static final String NUMBER = "number";

    /**
     * 核销记录表单
     */
    public static final String WRITEOFF_RECORD_BILL = "writeoffrecordbill";

    /**
     * Same value as MatchRuleConst.DESCRIPTION.
     */
    public static final String DESCRIPTION = "description";

    /**
     * WRITE_OFF_PLUGIN (writeoffplugin) is a different key from WFFIELD_PIUGIN (wffieldplugin) and
     * AUTO_PLUGIN (autoplugin).
     */
    public static final String WRITE_OFF_PLUGIN = "writeoffplugin";

    /**
     * 是否删除自动生成单据
     */
    public static final String IS_DELETEL_AUTO_BILL = "isdeletelautobill";

    /**
     * 自动编码插件
     */
    public static final String AUTO_PLUGIN = "autoplugin";

    /**
     * 插件-实体
     */
    public static final String PLUGIN_ENTITY = "pluginentity";

    /**
     * 插件-插件类型
     */
    public static final String PLUGIN_TYPE = "plugintype";

    /**
     * 插件-class name
     */
    public static final String PLUGIN_CLASS = "pluginclass";

    /**
     * 插件-是否启用
     */
    public static final String PLUGIN_ENABLED = "pluginenabled";

    /**
     * 核销任务映射实体
     */
    public static final String WFMAPPING = "wfmapping";

    /**
     * 核销任务映射预制
     */
    public static final String WFBEISPRESET = "wfbeispreset";

    /**
     * 核销取值公式预制
     */
    public static final String PEISPRESET = "peispreset";

    /**
     * 核销类型编码
     */
    public static final String RB_WRITE_OFF = "rbwriteoff";

    /**
     * 核销任务编码
     */
    public static final String RB_WF_MAPPING = "rbwfmapping";

    /**
     * 核销任务标准单据类型别名
     */
    public static final String WF_BILL_ALIAS = "wfbillalias";


}
