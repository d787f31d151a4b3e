// Stand-in for the host platform: permission checks, from the perm_orgperm rows (user, entity,
// permission item, org; a row with no org grants all orgs). The app id is not used.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PermissionServiceHelper {

    public static HasPermOrgResult getAllPermOrgs(long userId, String appId, String entityId, String permItemId) {
        boolean all = false;
        List<Long> orgs = new ArrayList<>();
        for (DynamicObject grant : grants(userId, entityId, permItemId)) {
            if (grant.get("org") == null) {
                all = true;
            } else if (!orgs.contains(grant.getLong("org"))) {
                orgs.add(grant.getLong("org"));
            }
        }
        return new HasPermOrgResult(all, orgs);
    }

    public static boolean hasSpecificPerm(long userId, String appId, String entityId, String permItemId) {
        return grants(userId, entityId, permItemId).length > 0;
    }

    private static DynamicObject[] grants(long userId, String entityId, String permItemId) {
        return BusinessDataServiceHelper.load("perm_orgperm", "org", new QFilter[]{new QFilter("user", "=", userId),
                new QFilter("entity", "=", entityId), new QFilter("permitem", "=", permItemId)});
    }
}
