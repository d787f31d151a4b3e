/*
 * Org lookups that pass straight through to OrgServiceHelper with the same arguments and results.
 * They add no logic of their own.
 */
package kd.taxc.common.util;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.taxc.common.helper.OrgServiceHelper;

/**
 * 组织工具类, 委托OrgServiceHelper
 */
public class OrgUtils {

    public static Map<String, DynamicObject> getAllOrgByView(Long orgViewSchemaId, QFilter qFilter) {
        return OrgServiceHelper.getAllOrgByView(orgViewSchemaId, qFilter);
    }

    public static Long getDefaultViewSchemaInfoId() {
        return OrgServiceHelper.getDefaultViewSchemaInfoId();
    }

    public static Long getLocalDefaultViewId() {
        return OrgServiceHelper.getLocalDefaultViewId();
    }
}
