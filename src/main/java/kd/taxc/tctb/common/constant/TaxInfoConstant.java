/*
 * Gathers the string keys the tax information pages share: entity and dialog form ids, field keys,
 * operation keys, single-letter bill status codes, cache keys and dotted organization field paths.
 * Only two methods hold logic, and both turn an operation into a localized success message with
 * ResManager.loadKDString. Each message is looked up by a resource id in the taxc-tctb-common
 * project.
 */
package kd.taxc.tctb.common.constant;

import kd.bos.dataentity.resource.ResManager;

public class TaxInfoConstant {
    /**
     * Entity key of the main record, with the same tctb prefix as the app code TCTB and the dialog
     * keys below.
     */
    public static final String MAIN_ENTITY = "tctb_tax_main";

    /**
     * 应用编码
     */
    public static final String TCTB = "tctb";

    /**
     * 保存
     */
    public static final String KEY_SAVE = "save";
    /**
     * 删除
     */
    public static final String KEY_DELETE = "delete";
    /**
     * This operation key has no branch in getSuccessOperate, so passing it yields an empty
     * message.
     */
    public static final String KEY_DONOTHING = "donothing";
    /**
     * 提交
     */
    public static final String KEY_SUBMIT = "submit";
    /**
     * 撤销
     */
    public static final String KEY_UNSUBMIT = "unsubmit";
    /**
     * 审核
     */
    public static final String KEY_AUDIT = "audit";
    /**
     * 反审核
     */
    public static final String KEY_UNAUDIT = "unaudit";
    /**
     * 单据状态：暂存
     */
    public static final String STATUS_UNSUBMIT = "A";
    /**
     * Codes B and C are named after the submit and audit operations and follow A, the saved draft.
     * They are one-letter strings, so a check must compare them with equals, not with a char.
     */
    public static final String STATUS_SUBMIT = "B";
    public static final String STATUS_AUDIT = "C";


    public static final String KEY_PAGEID = "pageid";

    /**
     * 税种认定实体
     */
    public static final String ENTRY_ENTITY_CATEGORY = "categoryentryentity";
    /**
     * 资质认定实体
     */
    public static final String ENTRY_ENTITY_APITUDE = "apitudeentryentity";

    /**
     * 资质认定 弹框
     */
    public static final String ENTITY_APITUDE_DIALOG = "tctb_apitude_dialog";
    /**
     * 版本变更 弹框
     */
    public static final String TAX_VER_DIALOG = "tctb_tax_ver_changlist";
    /**
     * 税种明细 正常弹框
     */
    public static final String ENTITY_CATEGORY_DIALOG = "tctb_category_dialog";
    /**
     * 税种明细 附加弹框
     */
    public static final String ENTITY_CATEGORY_ADDTIONAL_DIALOG = "tctb_addtional_tax_dialog";
    /**
     * 印花税弹框
     */
    public static final String ENTITY_CATEGORY_YHS_DIALOG = "tctb_yhs_dialog";
    /**
     * 消费税弹框
     */
    public static final String ENTITY_CATEGORY_XFS_DIALOG = "tctb_xfs_dialog";
    /**
     * 房产城镇土地使用税弹框
     */
    public static final String ENTITY_CATEGORY_FCS_DIALOG = "tctb_fcscztdsys_dialog";
    /**
     * 环境保护税弹框
     */
    public static final String ENTITY_CATEGORY_HJBHS_DIALOG = "tctb_hjbhs_dialog";
    /**
     * 水资源费弹框
     */
    public static final String ENTITY_CATEGORY_SZYS_DIALOG = "tctb_szys_dialog";
    /**
     * 业务定义弹框
     */
    public static final String ENTITY_TCCIT_BIZDEF = "tpo_tccit_bizdef_entry";
    /**
     * 其他收费弹框
     */
    public static final String ENTITY_CATEGORY_QTSF_DIALOG = "tctb_qtsf_dialog";
    /**
     * 个人所得税弹框
     */
    public static final String ENTITY_CATEGORY_GRSDS_DIALOG = "tctb_grsds_dialog";
    /**
     * 申报项弹框
     */
    public static final String ENTITY_CATEGORY_SBX_DIALOG = "tctb_sbx_dialog";

    /**
     * 扫描影像按钮
     */
    public static final String KEY_IMAGE = "newcreate";

    /**
     * 资质认定类型
     */
    public static final String KEY_APITUDE_TYPE = "apitudetype";
    /**
     * 公司类型
     */
    public static final String KEY_COMPANY_TYPE = "companytype";
    /**
     * 出口退税类型
     */
    public static final String KEY_EXPORT_TYPE = "exporttype";
    /**
     * 起始时间
     */
    public static final String KEY_START_DATE = "apitudestartdate";
    /**
     * 终止时间
     */
    public static final String KEY_END_DATE = "apitudeenddate";
    /**
     * 享受优惠不属于项目
     */
    public static final String KEY_YXSY = "yxsy";
    /**
     * 申报项目所属年度
     */
    public static final String KEY_PROFIT_YEAR = "profitmyear";

    /**
     * 申报项目类型
     */
    public static final String KEY_PROFIT_TYPE = "profittype";
    /**
     * 成立时间在上海
     */
    public static final String KEY_SHANG_HAI = "shanghai";
    /**
     * 上级机构
     */
    public static final String PARENT_NUMBER = "parentnumber";
    /**
     * 认定日期
     */
    public static final String ISSUE_DATE = "issuedate";
    /**
     * 优惠事项备案证号
     */
    public static final String CERTIFICATE_NO = "certificateno";

    /**
     * 单据状态 billstatus
     */
    public static final String BILLSTATUS = "billstatus";

    /**
     * 税种
     */
    public static final String KEY_TAX_TYPE = "taxtype";
    /**
     * 征税方式
     */
    public static final String KEY_LEVY_TYPE = "levytype";
    /**
     * 征期
     */
    public static final String KEY_DEADLINE = "deadline";
    /**
     * 纳税人类型
     */
    public static final String KEY_TAXPAYERTYPE = "taxpayertype";
    /**
     * 居民类型
     */
    public static final String KEY_RESIDENTTYPE = "residenttype";
    /**
     * 是否启用
     */
    public static final String KEY_ENABLE = "enable";
    /**
     * 农林牧渔收入扣除类型
     */
    public static final String KEY_FARMDEDUCTTYPE = "farmdeducttype";
    /**
     * 核定征收方式
     */
    public static final String KEY_APPROVEDCOLLECTIONMETHOD = "approvedcollectionmethod";
    /**
     * 应纳税所得率
     */
    public static final String KEY_TAXABLEINCOMETAXRATE = "taxableincometaxrate";

    /**
     * 企业所得税期初余额归属日期
     */
    public static final String KEY_QSYFDATE = "qsyfdate";

    /**
     * 预缴申报时间
     */
    public static final String KEY_DECLAREPERIOD = "declareperiod";

    /**
     * 预缴申报表提交方式
     */
    public static final String KEY_SUBMISSIONFORM = "submissionform";

    /**
     * 起始有效期
     */
    public static final String TAX_STARTDATE = "taxstartdate";
    /**
     * 终止有效期
     */
    public static final String TAX_ENDDATE = "taxenddate";
    /**
     * 纳税人类型 增值税
     */
    public static final String TAXATIONSYS = "taxationsys";
    /**
     * 纳税人类型 非增值税
     */
    public static final String TAXPAYER = "taxpayer";
    /**
     * 业务状态
     */
    public static final String STATUS = "status";
    /**
     * 机构状态 - 停用
     */
    public static final String TAXORGSTATUS_DISABLE = "0";
    /**
     * 机构状态 - 启用
     */
    public static final String ORGSTATUS_ENABLE = "2";
    /**
     * 机构状态 - 停用
     */
    public static final String ORGSTATUS_DISABLE = "3";
    /**
     * 统一社会信用代码
     */
    public static final String UNIFIEDSOCIALCODE = "unifiedsocialcode";
    /**
     * 是否纳税人
     */
    public static final String ISTAXPAYER = "isentity";

    /**
     * 禁用
     */
    public static final String IS_FORBIDDEN = "isForbidden";
    /**
     * 禁用 - 是
     */
    public static final String TRUE = "true";

    /**
     * originalEntryId and mainId are camelCase, unlike most field keys above. String keys compare
     * case-sensitively, so their spelling must stay exactly as written.
     */
    public static final String ORIGINAL_ENTRY_ID = "originalEntryId";
    public static final String MAIN_ID = "mainId";
    public static final String SEQ = "seq";

    /**
     * 初始的征期值
     */
    public static final String ORIGINAL_DEADLINE_VALUE = "originalDeadlineValue";

    /**
     * 初始的纳税人性质
     */
    public static final String ORIGINAL_TAXPAYER_TYPE_VALUE = "originalTaxpayerTypeValue";

    /**
     * 初始的农林牧渔
     */
    public static final String ORIGINAL_FARMDEDUCT_VALUE = "originalFarmDeductValue";


    /**
     * Pairs with KEY_ENABLE among the original-value keys, just as the three documented original
     * keys above pair with KEY_DEADLINE, KEY_TAXPAYERTYPE and KEY_FARMDEDUCTTYPE.
     */
    public static final String ORIGINAL_ENABLE_VALUE = "originalEnableValue";

    /**
     * Pairs with KEY_LEVY_TYPE and completes the set of five original-value keys.
     */
    public static final String ORIGINAL_LEVY_TYPE_VALUE = "originalLevyTypeValue";

    /**
     * Holds primarykey, while PRIMARYKEY below holds maintableid, so the two similar names give
     * different keys.
     */
    public static final String PRIMARY = "primarykey";

    /**
     * Same text as the number field that DevprotalBizAppUtil reads from app records, although that
     * class uses the literal instead of this constant.
     */
    public static final String NUMBER = "number";

    /**
     * 缓存区域
     */
    public static final String CACHE_REGION = "taxc";
    /**
     * 组织实体
     */
    public static final String BOS_ORG = "bos_org";

    /**
     * 主键
     */
    public static final String PRIMARYKEY = "maintableid";
    /**
     * 申报税种
     */
    public static final String CATEGORYENTRYENTITY = "categoryentryentity";
    /**
     * 组织
     */
    public static final String ORGID = "orgid";
    /**
     * Generic keys. id is the same text as the id field that DevprotalBizAppUtil loads from app
     * records.
     */
    public static final String ID = "id";
    public static final String INDEX = "index";
    public static final String PERIOD = "period";
    public static final String DECLARESTATUS = "declarestatus";
    /**
     * Entity key in the tctb_ namespace, next to TCTB_TAX_VER_NORMAL and TAX_VER_DIALOG.
     */
    public static final String TCTB_TAX_CHANGE_RECORD = "tctb_tax_change_record";
    public static final String SORTED = "sorted";
    public static final String ALL_SIZE = "allSize";
    public static final String TCTB_TAX_VER_NORMAL = "tctb_tax_ver_normal";
    public static final String TYPE = "type";
    /**
     * Audit field keys. creater is spelled as shown, and any other spelling would be a different
     * key.
     */
    public static final String CREATEDATE = "createdate";
    public static final String MODIFYDATE = "modifydate";
    public static final String CREATER = "creater";
    public static final String MODIFIER = "modifier";
    /**
     * Separators. FULLPOINT is the dot that joins a reference to its field in paths such as
     * taxorg.status in the arrays below.
     */
    public static final String COMMA = ",";
    public static final String FULLPOINT = ".";
    public static final String SORTED_TIME = "sortedTime";
    public static final String LAST_DEAD_LINE = "lastDeadLine";

    /**
     * Four dotted paths under taxorg, in this order: istaxpayer, taxpayer, unifiedsocialcode,
     * status. The path uses istaxpayer even though ISTAXPAYER above holds isentity, so that
     * constant cannot build these paths.
     */
    public static final String[] TAXORG_FILEDS = new String[]{"taxorg.istaxpayer", "taxorg.taxpayer", "taxorg.unifiedsocialcode", "taxorg.status"};
    /**
     * Index-aligned with TAXORG_FILEDS, each entry_ field under taxorgentry sits at the same index
     * as its taxorg counterpart. For example, index 3 pairs taxorg.status with
     * taxorgentry.entry_status.
     */
    public static final String[] TAXORGENTRY_FILEDS = new String[]{"taxorgentry.entry_istaxpayer", "taxorgentry.entry_taxpayer", "taxorgentry.entry_unifiedsocialcode", "taxorgentry.entry_status"};
    /**
     * Uses resource id TaxInfoConstant_0, the same one as the save branch of getSuccessOperate, so
     * both methods return the same text for a save.
     */
    public static String getSuccessSave(){
    	   return ResManager.loadKDString("保存成功。", "TaxInfoConstant_0", "taxc-tctb-common", new Object[0]);
    }

    /**
     * Compares the key against the literal values of KEY_SAVE through KEY_UNAUDIT, and each branch
     * has its own resource id, e.g. "unsubmit" maps to TaxInfoConstant_3. A null key matches
     * nothing because equals is called on the literal, not on the key.
     */
    public static String getSuccessOperate(String operateKey) {
        // The empty string stays as the result whenever no branch matches, including for
        // KEY_DONOTHING.
        String operateResult = "";
        if ("save".equals(operateKey)) {
        	operateResult = ResManager.loadKDString("保存成功。", "TaxInfoConstant_0", "taxc-tctb-common", new Object[0]);
        } else if ("delete".equals(operateKey)) {
        	operateResult = ResManager.loadKDString("删除成功。", "TaxInfoConstant_1", "taxc-tctb-common", new Object[0]);
        } else if ("submit".equals(operateKey)) {
        	operateResult = ResManager.loadKDString("提交成功。", "TaxInfoConstant_2", "taxc-tctb-common", new Object[0]);
        } else if ("unsubmit".equals(operateKey)) {
        	operateResult = ResManager.loadKDString("撤销成功。", "TaxInfoConstant_3", "taxc-tctb-common", new Object[0]);
        } else if ("audit".equals(operateKey)) {
        	operateResult = ResManager.loadKDString("审核成功。", "TaxInfoConstant_4", "taxc-tctb-common", new Object[0]);
        } else if ("unaudit".equals(operateKey)) {
        	operateResult = ResManager.loadKDString("反审核成功。", "TaxInfoConstant_5", "taxc-tctb-common", new Object[0]);
        }

        return operateResult;
    }
}
