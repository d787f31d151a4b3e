/*
 * Repeats the tctb_license_from keys of TaxcLicenseConstant without the password key, the status
 * codes or the dotted id paths; its QueryFiled select list also leaves out password.
 */
package kd.taxc.constant;

public class TaxcLicenseFormConstant {
    /**
     * 实体名称
     */
    public static final String ENTITYNAME = "tctb_license_from";

    /**
     * Each key from here through TAXSYS equals the same-named constant in TaxcLicenseConstant, so
     * a change to one needs the same change in the other to keep them matching.
     */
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
     * 许可限制版本
     */
    public static final String VER = "ver";

    /**
     * 税费种
     */
    public static final String TAXSYS = "taxsys";

    /**
     * 查询字段
     */
    public static final String QueryFiled = "id,unifiedsocialcode,activeuserid,canceluserid,activedate,canceldate,,group,licensestatus,orgid,ver,taxsys";

}
