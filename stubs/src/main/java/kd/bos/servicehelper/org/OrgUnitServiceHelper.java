// Stand-in for the host platform: org relations between views, from the bos_org_orgrelation rows.
package kd.bos.servicehelper.org;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OrgUnitServiceHelper {

    /** The orgs of view type fromViewType that relate to the org toOrgId of view type toViewType. */
    public static List<Long> getFromOrgs(String toViewType, Long toOrgId, String fromViewType) {
        return related("fromorg", "toorg", toOrgId, fromViewType, toViewType);
    }

    /** The orgs of view type toViewType that the org fromOrgId of view type fromViewType relates to. */
    public static List<Long> getAllToOrg(String fromViewType, String toViewType, Long fromOrgId) {
        return related("toorg", "fromorg", fromOrgId, fromViewType, toViewType);
    }

    private static List<Long> related(String wanted, String given, Long orgId, String fromViewType, String toViewType) {
        return Arrays.stream(BusinessDataServiceHelper.load("bos_org_orgrelation", wanted, new QFilter[]{
                new QFilter(given, "=", orgId), new QFilter("fromviewtype", "=", fromViewType),
                new QFilter("toviewtype", "=", toViewType)}))
                .map(row -> row.getLong(wanted)).distinct().collect(Collectors.toList());
    }
}
