/*
 * Defines the keys of the tctb_license_from entity, the license status codes A to D, and the
 * string forms of true and false. QueryFIELD joins the twelve field keys from id through taxsys,
 * password included, into one comma-separated select list.
 */
package kd.taxc.constant;

public class TaxcLicenseConstant {

    //状态 A:激活 B:锁定(欠费等情况) C:冻结 D:废弃
    public static final String STATUS_A = "A";
    public static final String STATUS_B = "B";
    public static final String STATUS_C = "C";
    public static final String STATUS_D = "D";

    /**
     * result_false and result_true equal what Boolean.toString returns, so they compare directly
     * with String.valueOf of a boolean.
     */
    public static final String result_false = "false";
    public static final String result_true = "true";
    /**
     * 实体名称 字段
     */
    public static final String ENTITYNAME = "tctb_license_from";

    public static final String ID = "id";

    /**
     * 纳税人识别号
     */
    public static final String UNIFIEDSOCIALCODE = "unifiedsocialcode";

    /**
     * 激活用户id
     */
    public static final String ACTIVEUSERID = "activeuserid";

    /**
     * 冻结用户id
     */
    public static final String CANCELUSERID = "canceluserid";

    /**
     * 激活时间
     */
    public static final String ACTIVEDATE = "activedate";

    /**
     * 冻结时间
     */
    public static final String CANCELDATE = "canceldate";

    /**
     * 加密密码
     */
    public static final String PW = "password";

    /**
     * 定时激活控制群组（A/B/C/D=0，激活/锁定/冻结=1
     */
    public static final String GROUP = "group";

    /**
     * 状态A/B/C/D
     */
    public static final String LICENSESTATUS = "licensestatus";

    /**
     * 组织
     */
    public static final String ORGID = "orgid";

    /**
     * ORG_ID and TAXSYS_ID are ORGID and TAXSYS followed by ".id".
     */
    public static final String ORG_ID = "orgid.id";

    /**
     * 许可限制版本
     */
    public static final String VER = "ver";

    /**
     * 税费种
     */
    public static final String TAXSYS = "taxsys";

    public static final String TAXSYS_ID = "taxsys.id";

    /**
     * 查询字段
     */
    public static final String QueryFIELD = "id,unifiedsocialcode,activeuserid,canceluserid,activedate,canceldate,password,group,licensestatus,orgid,ver,taxsys";

    /**
     * Declared as a boxed Long; comparing it with a primitive long unboxes it.
     */
    public static final Long GROUP_TAXB = 38L;
}
