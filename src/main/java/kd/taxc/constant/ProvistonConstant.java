/*
 * Collects the field, entity, button and property-path keys used around the provision plan
 * entities and their tax entries and vouchers. Dotted values such as taxsystem.id or
 * taxesentryentity.seq are paths made of a base key plus a sub-field, and many of them reuse a
 * plain key defined here. SEPARATOR is the only member that is not a literal: it is read from the
 * line.separator system property when the class initialises, so it is not inlined into callers,
 * and it differs by platform ("\n" on Unix-like systems, "\r\n" on Windows).
 */
package kd.taxc.constant;

public class ProvistonConstant {

//计提计划
    public static final String ID = "id";
    /**
     * BILLNO, NAME and NUMBER hold the same generic strings as same-named constants elsewhere, for
     * example MatchRuleConst.NAME and MatchRuleConst.NUMBER.
     */
    public static final String BILLNO = "billno";
    public static final String NAME = "name";
    public static final String NUMBER = "number";

    //已挂接费用项目
    public static final String BILLLISTAP = "billlistap";

    //税费种
    public static final String TAX_SYSTEM = "taxsystem";
    public static final String TAX_TYPE = "taxtype";

    //计提方式
    public static final String METHOD = "method";

    //是否启用
    public static final String ENABLE = "enable";

    //计提周期
    public static final String CYCLE = "cycle";

    //计提预提计划实体
    public static final String ITP_PROVISTON_PLAN = "itp_proviston_plan";
    /**
     * ITP_PROVISTON_ITEM is a different key from PROVISTON_ITEM further down, whose value has
     * neither the prefix nor the underscore.
     */
    public static final String ITP_PROVISTON_ITEM = "itp_proviston_item";

    //税费种item
    public static final String TAX_SYSTEM_ID = "taxsystem.id";
    /**
     * TAX_SYSTEM_ID, TAX_SYSTEM_NUMBER and TAX_SYSTEM_NAME are TAX_SYSTEM followed by a dot and
     * the sub-field, so they must follow any change to TAX_SYSTEM's value; TAX_TYPE_* are built
     * the same way from TAX_TYPE.
     */
    public static final String TAX_SYSTEM_NUMBER = "taxsystem.number";
    public static final String TAX_SYSTEM_NAME = "taxsystem.name";
    //税费类型
    public static final String TAX_TYPE_ID = "taxtype.id";
    public static final String TAX_TYPE_NUMBER = "taxtype.number";
    public static final String TAX_TYPE_NAME = "taxtype.name";
    //税费种编码
    public static final String TAX_SYS_NUM = "taxSysNum";
    /**
     * These two values are camel-case, unlike the lowercase keys elsewhere in this class, and
     * since String comparison is case-sensitive they only match with that exact casing.
     */
    public static final String TAX_TYPE_NUM = "taxTypeNum";

    //计提地区
    public static final String TAX_AREA = "taxarea";
    /**
     * Built the same way as the other .id paths: TAX_AREA plus ".id".
     */
    public static final String TAX_AREA_ID = "taxarea.id";

    /**
     * ITP is the bare prefix at the start of ITP_PROVISTON_PLAN, ITP_PROVISTON_ITEM and
     * ITP_PROVISTON_TAXES.
     */
    public static final String ITP = "itp";

    public static final String ITP_PROVISTON_TAXES = "itp_proviston_taxes";

    //企业所得季节性计算表单预提
    public static final String TCCIT_SEASONAL_DG_BILL = "tccit_seasonal_dg_bill";

    //企业所得季节性申报预提
    public static final String TCCIT_SEASONAL_DECLARE = "tccit_seasonal_declare";

    //水电煤附加计提
    public static final String TCRET_YHS_ACCCRUAL = "tcret_yhs_acccrual";


    /**
     * 计提方案实体
     */
    public static final String PROVISTON_ITEM = "provistonitem";

    /**
     * 计提计划-所属期间
     */
    public static final String PERIOD = "period";

    /**
     * 计提计划-所属期间-开始日期
     */
    public static final String PERIOD_START_DATE="startdate";

    /**
     * 计提计划-所属期间-结束日期
     */
    public static final String PERIOD_END_DATE="enddate";

    /**
     * 落账日期
     */
    public static final String ENTRY_DATE="entrydate";

    /**
     * 金额币别
     */
    public static final String COINS="coins";

    /**
     * 计提金额
     */
    public static final String TOTAL = "total";

    /**
     * 凭证状态
     */
    public static final String BILL_STATUS = "billstatus";

    /**
     * 凭证id
     */
    public static final String CREDENTIAL="credential";

    /**
     * 凭证号
     */
    public static final String CREDENTIAL_NUMBER="credentialnumber";

    /**
     * 实体类型
     */
    public static final String ENTITY_TYPE="entitytype";

    /**
     * 实体编号
     */
    public static final String ENTITY_NUMBER="entitynumber";

    /**
     * 创建人
     */
    public static final String CREATOR="creator";

    /**
     * 创建时间
     */
    public static final String CREATE_TIME="createtime";

    /**
     * 修改人
     */
    public static final String MODIFIER="modifier";

    /**
     * 修改时间
     */
    public static final String MODIFY_TIME="modifytime";

    /**
     * 是否生成凭证
     */
    public static final String IS_VOUCHER="isvoucher";

    /**
     * 业财一体化系统中的凭证实体
     */
    public static final String ENTITY="tctb_draft_main";

    /**
     * GL_VOUCHER is an entity key separate from ENTITY, whose value is tctb_draft_main.
     */
    public static final String GL_VOUCHER="gl_voucher";

    /**
     * 凭证编码
     */
    public static final String VOUCHER_NO="voucherno";

    /**
     * 查看凭证
     */
    public static final String SEEPAPERS="seepapers";

    public static final String BD_TAXATION_SYS = "bd_taxationsys";

    public static final String SYSTEM_SET = "systemset";

    /**
     * 按钮标识-保存
     */
    public static final String SAVE="save";

    /**
     * 组织
     */
    public static final String ORGID="orgid";

    /**
     * 生成凭证
     */
    public static final String BUTTONAP="buttonap";

    /**
     * 核算体系类型
     */
    public static final String ACCOUNTSETTYPE="accountsettype";

    /**
     * 生成凭证时使用的凭证模板类型
     */
    public static final String SOURCEDRAFTTYPE="sourcedrafttype";



    /**
     * 凭证模版中是否解析维度
     */
    public static final String IS_DIMPROVISION="isdimprovision";

    /**
     * 解析维度
     */
    public static final String PROVISIONDIMENSION="provisiondimension";

    /**
     * 业务维度
     */
    public static final String BUSINESSDIMENSION="businessdimension";


    /**
     * 业务维度id
     */
    public static final String BUSINESSDIMENSION_ID="businessdimension.fbasedataid.id";

    /**
     * 分隔符
     */
    public static final String SEPARATOR = System.getProperty("line.separator");

    /**
     * 绑定组织类型id
     */
    public static final String TAX_ORG="taxorg";
    /**
     * ACCOUNT_ORG and BOS_ORG belong to the same group as TAX_ORG under the
     * bound-organization-type comment above.
     */
    public static final String ACCOUNT_ORG="accountorg";

    public static final String BOS_ORG="bos_org";

    /**
     * 核算体系
     */
    public static final String FIS_ACCOUNT_ING="fisaccounting";


    /**
     * 共享组织
     */
    public static final String SPECIFIED_SHARING="specified_sharing";

    /**
     * The TAXESENTRYENTITY_* paths are TAXESENTRYENTITY plus a dot and one of the plain keys SEQ,
     * BIZDIMENSIONTYPE, BIZDIMENSIONNAME, BIZDIMENSIONID, TAXITEM and JTSJ defined after them;
     * renaming a field means changing both the path and the plain key.
     */
    public static final String TAXESENTRYENTITY = "taxesentryentity";

    public static final String TAXESENTRYENTITY_SEQ = "taxesentryentity.seq";

    public static final String TAXESENTRYENTITY_BIZDIMENSIONTYPE = "taxesentryentity.bizdimensiontype";

    public static final String TAXESENTRYENTITY_BIZDIMENSIONNAME = "taxesentryentity.bizdimensionname";

    public static final String TAXESENTRYENTITY_BIZDIMENSIONID = "taxesentryentity.bizdimensionid";

    public static final String TAXESENTRYENTITY_TAXITEM = "taxesentryentity.taxitem";

    public static final String TAXESENTRYENTITY_JTSJ = "taxesentryentity.jtsj";

    /**
     * These are the plain forms of the entry fields, without the taxesentryentity prefix.
     */
    public static final String SEQ = "seq";

    public static final String BIZDIMENSIONTYPE = "bizdimensiontype";

    public static final String BIZDIMENSIONNAME = "bizdimensionname";

    public static final String BIZDIMENSIONID = "bizdimensionid";

    public static final String TAXITEM = "taxitem";

    public static final String JTSJ = "jtsj";

    public static final String TAXPLAN = "taxplan";

}
