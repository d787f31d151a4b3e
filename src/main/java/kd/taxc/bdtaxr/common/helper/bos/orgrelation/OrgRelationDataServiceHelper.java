/*
 * Reads bos_org_orgrelation rows from view type "10" to view type "40" for a list of orgs and
 * groups them by the given org. Each group maps the org on the other side to that relation row's
 * values.
 */
package kd.taxc.bdtaxr.common.helper.bos.orgrelation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 组织关系(bos_org_orgrelation)数据服务
 */
public class OrgRelationDataServiceHelper {

    /**
     * 会计视图("10") -> 税务视图("40")的组织关系: for each given org, the orgs on the other side
     * (toorg for accounting orgs, fromorg for tax orgs), each mapped to its relation row's values.
     */
    public static Map<Long, Map<Long, Map<String, Object>>> getOrgRelationAccountToTax(List<Long> orgIds, boolean isAccountOrg) {
        // side is the column matched against orgIds and other is the column used as the inner key.
        // Example: with isAccountOrg true, a row with fromorg 12 and toorg 11 ends up as {12: {11:
        // values}}.
        String side = isAccountOrg ? "fromorg" : "toorg";
        String other = isAccountOrg ? "toorg" : "fromorg";
        Map<Long, Map<Long, Map<String, Object>>> result = new LinkedHashMap<>();
        // Every requested id gets an entry, even with no relations, and LinkedHashMap keeps the
        // input order. Because the query filters side by these same ids, result.get below always
        // finds a map.
        orgIds.forEach(orgId -> result.put(orgId, new LinkedHashMap<>()));
        DynamicObject[] relations = BusinessDataServiceHelper.load("bos_org_orgrelation", "id,fromorg,fromviewtype,toorg,toviewtype",
                new QFilter[]{new QFilter("fromviewtype", "=", "10"), new QFilter("toviewtype", "=", "40"), new QFilter(side, "in", orgIds)});
        for (DynamicObject relation : relations) {
            Map<String, Object> values = new HashMap<>(8);
            values.put("id", relation.getLong("id"));
            values.put("fromorg", relation.getLong("fromorg"));
            values.put("toorg", relation.getLong("toorg"));
            values.put("fromviewtype", relation.getString("fromviewtype"));
            values.put("toviewtype", relation.getString("toviewtype"));
            // Two relations to the same other org share one key, so the later row replaces the
            // earlier one.
            result.get(relation.getLong(side)).put(relation.getLong(other), values);
        }
        return result;
    }
}
