/*
 * Runs OrgServiceHelper queries against the org data built by orgs(). It covers org lists with
 * parent and status, orgs by view schema as rows or plain maps, name and status lookups, declare
 * plans by date, group detail JSON, id merging, permission trees and the must-input check on tax
 * orgs. rows joins selected fields of each row with colons, so one string compares both order and
 * values.
 */
package kd.taxc.common.helper;

import static kd.taxc.HostFixture.*;
import static kd.taxc.common.helper.OrgServiceHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.taxc.common.util.TreeUtils;

class OrgServiceHelperTest {

    @BeforeEach
    void setUp() {
        reset();
        orgs();
    }

    private static String rows(List<DynamicObject> rows, String... fields) {
        return rows.stream().map(r -> Arrays.stream(fields).map(r::getString).collect(Collectors.joining(":")))
                .collect(Collectors.toList()).toString();
    }

    @Test
    void orgLists() {
        // HQ's parentid is 0 because it has no parent row. SH's status "0" matches the disabled
        // tax org that orgs saved for it.
        assertEquals("[101:HQ:总部:0:1, 102:BJ:北京分公司:101:1, 103:SH:上海分公司:101:0]",
                rows(getOrgLists(), "id", "number", "name", "parentid", "status"));
        assertEquals("[101:HQ, 102:BJ]", rows(queryOrgListByCondition(TreeUtils.convertParam("status", "1")), "id", "number"));
        // Only HQ and BJ are enabled. A filter on org narrows the result to BJ.
        assertEquals("[总部:1, 北京分公司:1]", rows(queryEnableOrgs("org,status", null), "org.name", "status"));
        assertEquals("[北京分公司]", rows(queryEnableOrgs("org", new QFilter("org", "=", BJ)), "org.name"));
        assertEquals("[HQ, SH]", rows(Arrays.asList(getOrgListByIds(List.of(HQ, SH))), "number"));
    }

    @Test
    void orgsByView() {
        // Keys are org ids as strings. View 1 holds all three orgs, and each row carries bos_org
        // fields such as the credit code.
        Map<String, DynamicObject> all = getAllOrgByView(1L, null);
        assertEquals("[101, 102, 103]", new TreeMap<>(all).keySet().toString());
        assertEquals("总部", all.get("101").getString("name"));
        assertEquals("[102]", getAllOrgByView(1L, new QFilter("org.id", "=", BJ)).keySet().toString());
        assertEquals("91110000MA00000001", all.get("102").getString("uniformsocialcreditcode"));
        assertEquals("李四", all.get("102").getString("frepresentative"));
        // SH is not in view 2, so filtering on it there gives an empty map.
        assertTrue(getAllOrgByView(2L, new QFilter("org.id", "=", SH)).isEmpty());
        Map<String, Map<String, String>> byId = getAllOrgByViewId(2L, null);
        assertEquals("[101, 102]", new TreeMap<>(byId).keySet().toString());
        assertEquals("{id=102, name=北京分公司, number=BJ, parentid=101}", new TreeMap<>(byId.get("102")).toString());
        assertEquals("[103]", getAllOrgByViewId(1L, new QFilter("org.id", "=", SH)).keySet().toString());
        // The default schema id is 1 and the local default view id is 2, matching the tree types
        // "10" and "40" of the two schema rows.
        assertEquals(1L, getDefaultViewSchemaInfoId());
        assertEquals(2L, getLocalDefaultViewId());
    }

    @Test
    void otherOrgCalls() {
        assertEquals("北京分公司", getOrgNameById("102"));
        assertEquals("0", getOrgStatusById("103"));
        // A group row starting 2024-01-01 gives BJ a plan for April to June 2024. For 2023 the
        // result is a row without an org, not null.
        save("tctb_org_group_latest", "org", BJ, "parent", HQ, "startdate", date("2024-01-01"));
        DynamicObject plan = getOrgDeclarePlan(BJ, date("2024-04-01"), date("2024-06-30"));
        assertEquals("北京分公司", plan.getString("org.name"));
        assertEquals("总部", plan.getString("parent.name"));
        assertEquals(date("2024-01-01"), plan.getDate("startdate"));
        assertNull(getOrgDeclarePlan(BJ, date("2023-04-01"), date("2023-06-30")).get("org"));
        // The aggregator JSON lists BJ as the only org under 101 for that period.
        assertEquals("{\"type\":\"1\",\"shareid\":\"s\",\"orgid\":\"101\",\"orgids\":[102]}",
                queryOrgGroupDetailForAggregator("1", "s", "101", date("2024-04-01"), date("2024-06-30")));
        // The duplicate HQ is dropped and SH is left out. The remaining ids keep their first-seen
        // order.
        assertEquals(List.of(HQ, BJ), mergeOrgIds(List.of(HQ, SH, HQ, BJ), "1"));
        save("perm_orgperm", "user", USER, "entity", "tctb_org_group_latest", "permitem", "p", "org", BJ);
        // A permission on BJ alone gives a single node under its parent. A second row with no org
        // widens the result to all three orgs.
        List<TreeNode> nodes = getAllPermNodes("tctb", "tctb_org_group_latest", "p");
        assertEquals("[101:102:北京分公司]", nodes.stream().map(n -> n.getParentid() + ":" + n.getId() + ":" + n.getText())
                .collect(Collectors.toList()).toString());
        save("perm_orgperm", "user", USER, "entity", "tctb_org_group_latest", "permitem", "p");
        assertEquals(3, getAllPermNodes("tctb", "tctb_org_group_latest", "p").size());
    }

    @Test
    void mustInput() {
        save("bos_org", "id", 104L, "number", "GZ", "name", "广州分公司");
        save("bastax_taxorg", "org", 104L);
        FormView view = open("any");
        // HQ's tax org has a status, so the check returns false. GZ's tax org has none, so the
        // check returns true. Only a last argument of true adds an error notification, and a null
        // view still returns true without failing.
        assertFalse(validationTaxOrgMustInput(view, HQ, "status", true));
        assertTrue(validationTaxOrgMustInput(view, 104L, "status", false));
        assertTrue(view.getErrorNotifications().isEmpty());
        assertTrue(validationTaxOrgMustInput(null, 104L, "status", true));
        assertTrue(validationTaxOrgMustInput(view, 104L, "status", true));
        assertEquals(List.of("税务组织“广州分公司”的“status”未填写。"), view.getErrorNotifications());
    }
}
