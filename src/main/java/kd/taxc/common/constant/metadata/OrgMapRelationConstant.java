/*
 * Holds the entity name and field keys of the org mapping relation entity as string constants,
 * covering header fields, the group reference, the using org and the service org entry rows. Entry
 * fields come in two forms: a dotted "entryentity.x" path for querying across the entry, and a
 * bare name for reading a value inside one entry row. QueryFiled joins the header keys and the
 * dotted forms into one select list.
 */
package kd.taxc.common.constant.metadata;

/**
 * 组织映射关系的字段映射
 */
public class OrgMapRelationConstant {

    public static final String SPLIT = ",";//分隔号
    public static final String ENTITYNAME = "tctb_orgmaprelation";//实体名称
    public static final String ID = "id";
    public static final String NUMBER = "number";
    public static final String NAME = "name";
    public static final String STATUS = "status";
    public static final String CREATOR = "creator";
    public static final String MODIFIER = "modifier";
    public static final String ENABLE = "enable";
    public static final String CREATETIME = "createtime";
    public static final String MODIFYTIME = "modifytime";
    public static final String MASTERID = "masterid";

    //集团
    public static final String GROUP = "group";
    /**
     * Dotted paths step from the group field into its mapped object's id, number and name, so a
     * select list can name them directly.
     */
    public static final String GROUP_MAPOBJECT_ID = "group.mapobject.id";
    public static final String GROUP_MAPOBJECT_NUMBER = "group.mapobject.number";
    public static final String GROUP_MAPOBJECT_NAME = "group.mapobject.name";

    //组织
    public static final String USEORG = "useorg";
    //服务组织分录
    public static final String ENTRYENTITY = "entryentity";
    /**
     * Each dotted entry key has a bare counterpart below; the dotted form is for queries and the
     * bare form is for a single entry row.
     */
    public static final String ENTRYENTITY_SEQ = "entryentity.seq";
    public static final String ENTRYENTITY_BUSINESSNUMBER = "entryentity.businessnumber";//业务号
    public static final String BUSINESSNUMBER = "businessnumber";//业务号
    public static final String ENTRYENTITY_BUSINESSNAME = "entryentity.businessname";
    public static final String BUSINESSNAME = "businessname";
    public static final String ENTRYENTITY_BUSINESSID = "entryentity.businessid";
    public static final String BUSINESSID = "businessid";
    public static final String ENTRYENTITY_STARTDATE = "entryentity.startdate";
    public static final String STARTDATE = "startdate";
    public static final String ENTRYENTITY_ENDDATE = "entryentity.enddate";
    public static final String ENDDATE = "enddate";
    public static final String ENTRYENTITY_TAXCATEGORY = "entryentity.taxcategory";
    public static final String ENTRYENTITY_ISDEFAULT = "entryentity.isdefault";
    public static final String TAXCATEGORY = "taxcategory";
    public static final String TAXCATEGORYNUBMER = "taxcategorynumber";
    public static final String TAXCATEGORYNAME = "taxcategoryname";
    public static final String APPLYTAXTYPE = "applytaxtype";
    /**
     * Comma-joined select list of 24 keys: the ten header fields, the group with its three
     * mapped-object paths, the using org, and the entry with its eight dotted fields. It starts
     * "id,number,name,status" and leaves out the bare entry names, the tax category number and
     * name, applytaxtype and iscontainlower.
     */
    public static final String QueryFiled = ID+","+NUMBER+","+NAME+","+STATUS+","+CREATOR+","+MODIFIER+","+ENABLE+","
            +CREATETIME+","+MODIFYTIME+","+MASTERID + "," + GROUP+","+GROUP_MAPOBJECT_ID+","+GROUP_MAPOBJECT_NUMBER+","+GROUP_MAPOBJECT_NAME+","
            + USEORG + "," + ENTRYENTITY + "," + ENTRYENTITY_SEQ + "," + ENTRYENTITY_BUSINESSNUMBER + "," + ENTRYENTITY_BUSINESSNAME + "," + ENTRYENTITY_BUSINESSID + "," + ENTRYENTITY_STARTDATE +","+ ENTRYENTITY_ENDDATE +","+ ENTRYENTITY_TAXCATEGORY +","+ ENTRYENTITY_ISDEFAULT;
    public static final String ISCONTAINLOWER="iscontainlower";
    /**
     * Single-letter status codes, named for the new, submitted and audited states.
     */
    public static final String STATUS_NEWADD = "A";
    public static final String STATUS_SUBMIT = "B";
    public static final String STATUS_AUDIT = "C";
    public static final String OPT_ENTRY_DELETE = "delentry";
}
