/*
 * Maps a field-description key such as "yeardesc" to the property classes a field may have to fill
 * that role. getClassTypeByfieldType performs the lookup, matching the key without regard to case.
 */
package kd.taxc.enums;

import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.OrgProp;
import kd.bos.entity.property.TextProp;

public enum FieldTypeEnum {
    ORG_TYPE("orgdesc",new Class[]{OrgProp.class}),
    DATE_TYPE("datedesc",new Class[]{DateTimeProp.class}),
    YEAR_TYPE("yeardesc",new Class[]{TextProp.class, ComboProp.class}),
    MONTH_TYPE("monthdesc",new Class[]{TextProp.class, ComboProp.class}),
    /**
     * A primary-key field may be text, basedata or long, so one key can accept three different
     * property types.
     */
    PK_TYPE("pkdesc", new Class[]{TextProp.class, BasedataProp.class, LongProp.class}),
    ;
    private String fieldType;
    private Class[] classType;

    FieldTypeEnum(String fieldType,Class[] classType) {
        this.fieldType = fieldType;
        this.classType = classType;
    }

    public String getFieldType()
    {
        return this.fieldType;
    }

    public Class[] getClassType()
    {
        return this.classType;
    }

    /**
     * Returns the shared array held by the constant itself. It returns null when no key matches or
     * the key is null.
     */
    public static Class[] getClassTypeByfieldType(String fieldType) {
        for (FieldTypeEnum fieldTypeEnum : FieldTypeEnum.values()) {
            if (fieldTypeEnum.getFieldType().equalsIgnoreCase(fieldType)) {
                return fieldTypeEnum.getClassType();
            }
        }
        return null;
    }
}
