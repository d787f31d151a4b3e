// Stand-in for the host platform: the tctb app's OrgService server, a small replacement computed
// from the in-memory store. Base data comes out as ids.
package standin.tctb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.tree.TreeNode;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class OrgService {

    /** The tax orgs: id, number, name, parentid (in the default view, 0 when none), status. */
    public List<Map<String, Object>> getOrgLists() {
        Long viewId = getDefaultViewSchemaInfoId();
        List<Map<String, Object>> list = new ArrayList<>();
        for (DynamicObject taxOrg : BusinessDataServiceHelper.load("bastax_taxorg", "*", null)) {
            DynamicObject node = BusinessDataServiceHelper.loadSingle("bos_org_structure", "parent", new QFilter[]{
                    new QFilter("org", "=", taxOrg.getLong("org")), new QFilter("view", "=", viewId)});
            Map<String, Object> org = org(taxOrg.getDynamicObject("org"), node == null ? 0L : node.getLong("parent"));
            org.put("status", taxOrg.getString("status"));
            list.add(org);
        }
        return list;
    }

    public List<Map<String, Object>> queryOrgListByCondition(Map<String, List<Object>> condition) {
        return getOrgLists().stream().filter(org -> condition.entrySet().stream().allMatch(entry -> entry.getValue().stream()
                .anyMatch(value -> String.valueOf(value).equals(String.valueOf(org.get(entry.getKey()))))))
                .collect(Collectors.toList());
    }

    public String getOrgDeclarePlan(Long orgid, Date start, Date end) {
        DynamicObject[] rows = groups("org", orgid, start, end);
        return SerializationUtils.toJsonString(rows.length == 0 ? Map.of() : values(rows[0],
                rows[0].getDataEntityType().getProperties().stream().map(p -> p.getName()).collect(Collectors.toList())));
    }

    public String queryOrgGroupDetailForAggregator(String type, String shareid, String orgid, Date start, Date end) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("type", type);
        detail.put("shareid", shareid);
        detail.put("orgid", orgid);
        detail.put("orgids", Arrays.stream(groups("parent", orgid, start, end)).map(row -> row.getLong("org")).collect(Collectors.toList()));
        return SerializationUtils.toJsonString(detail);
    }

    public String getOrgNameById(String orgid) {
        DynamicObject org = BusinessDataServiceHelper.loadSingle(orgid, "bos_org", "name");
        return org == null ? null : org.getString("name");
    }

    public String getOrgStatusById(String orgid) {
        DynamicObject taxOrg = taxOrg(orgid);
        return taxOrg == null ? null : taxOrg.getString("status");
    }

    public Long getDefaultViewSchemaInfoId() {
        return viewId(new QFilter("isdefault", "=", "1"));
    }

    /** The default view of the tax view type "40". */
    public Long getLocalDefaultViewId() {
        return viewId(new QFilter("isdefault", "=", "1"), new QFilter("treetype", "=", "40"));
    }

    public List<Long> mergeOrgIds(List<Long> idList, String status) {
        return idList.stream().distinct().filter(id -> status.equals(getOrgStatusById(String.valueOf(id)))).collect(Collectors.toList());
    }

    /** The tax orgs the current user has the permission in, as tree nodes in JSON. */
    public String getAllPermNodes(String appNumber, String entityId, String permItem) {
        AppInfo app = AppMetadataCache.getAppInfo(appNumber);
        HasPermOrgResult perm = PermissionServiceHelper.getAllPermOrgs(RequestContext.get().getCurrUserId(),
                app == null ? null : app.getId(), entityId, permItem);
        return SerializationUtils.toJsonString(getOrgLists().stream()
                .filter(org -> perm.hasAllOrgPerm() || perm.getHasPermOrgs().contains(org.get("id")))
                .map(org -> new TreeNode(String.valueOf(org.get("parentid")), String.valueOf(org.get("id")), (String) org.get("name")))
                .collect(Collectors.toList()));
    }

    public List<Long> getAllOrgByView(Long viewSchemaId, String qFilterJson) {
        return Arrays.stream(structure(viewSchemaId, qFilterJson)).map(row -> row.getLong("org")).collect(Collectors.toList());
    }

    /** The orgs of the view as JSON: org id -> {id, number, name, parentid}, all as text. */
    public String getAllOrgByViewId(Long viewSchemaId, String qFilterJson) {
        Map<String, Map<String, Object>> orgs = new LinkedHashMap<>();
        for (DynamicObject row : structure(viewSchemaId, qFilterJson)) {
            Map<String, Object> org = org(row.getDynamicObject("org"), row.getLong("parent"));
            org.replaceAll((key, value) -> value == null ? null : value.toString());
            orgs.put(row.getString("org.id"), org);
        }
        return SerializationUtils.toJsonString(orgs);
    }

    /** Code "true" with failInfo when the org's tax org holds no value in the property name. */
    public Map<String, String> validationTaxOrgMustInput(Long orgId, String name, boolean needErrorMsg) {
        DynamicObject taxOrg = taxOrg(orgId);
        Object value = taxOrg == null ? null : taxOrg.get(name);
        boolean missing = value == null || "".equals(value) || value instanceof Collection && ((Collection<?>) value).isEmpty();
        Map<String, String> result = new HashMap<>();
        result.put("code", String.valueOf(missing));
        result.put("failInfo", missing ? String.format("税务组织“%s”的“%s”未填写。", getOrgNameById(String.valueOf(orgId)), name) : "");
        return result;
    }

    public List<Map<String, Object>> queryEnableOrgs(String selectFields, String filterJson) {
        List<String> fields = Arrays.stream(selectFields.split(",")).map(String::trim).collect(Collectors.toList());
        return Arrays.stream(BusinessDataServiceHelper.load("bastax_taxorg", selectFields,
                new QFilter[]{new QFilter("status", "=", "1"), filter(filterJson)}))
                .map(row -> values(row, fields)).collect(Collectors.toList());
    }

    private static Map<String, Object> org(DynamicObject org, long parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", org.getLong("id"));
        map.put("number", org.getString("number"));
        map.put("name", org.getString("name"));
        map.put("parentid", parentId);
        return map;
    }

    private static Map<String, Object> values(DynamicObject row, List<String> names) {
        Map<String, Object> map = new HashMap<>();
        for (String name : names) {
            Object value = row.get(name);
            map.put(name, value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value);
        }
        return map;
    }

    /** The tctb_org_group_latest rows whose field holds the org and whose dates cover the period. */
    private static DynamicObject[] groups(String field, Object orgId, Date start, Date end) {
        return BusinessDataServiceHelper.load("tctb_org_group_latest", "*", new QFilter[]{new QFilter(field, "=", orgId),
                new QFilter("startdate", "<=", start), QFilter.isNull("enddate").or("enddate", ">=", end)});
    }

    private static DynamicObject[] structure(Long viewId, String qFilterJson) {
        return BusinessDataServiceHelper.load("bos_org_structure", "org,parent",
                new QFilter[]{new QFilter("view", "=", viewId), filter(qFilterJson)});
    }

    private static QFilter filter(String json) {
        return json == null ? null : SerializationUtils.fromJsonString(json, QFilter.class);
    }

    private static DynamicObject taxOrg(Object orgId) {
        return BusinessDataServiceHelper.loadSingle("bastax_taxorg", "*", new QFilter[]{new QFilter("org", "=", orgId)});
    }

    private static Long viewId(QFilter... filters) {
        DynamicObject view = BusinessDataServiceHelper.loadSingle("bos_org_viewschema", "id", filters);
        return view == null ? null : (Long) view.getLong("id");
    }
}
