/*
 * Tests the org group selection form through its tree_left and tree_right controls. The left tree
 * lists orgs the user may act on. The go button moves the selected left orgs under the one checked
 * right node, subject to permission, tax org status and the overridable per-org check. Group makes
 * validate and goClickValidatorResult return whatever the static fields hold, and setUp resets
 * those fields before opening the form with SH as the only preselected org under root -1.
 * rightTree checks that the shown right tree matches the plug-in's kept root after every action.
 */
package kd.taxc.common.plugin;

import static kd.taxc.HostFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.mvc.form.FormView;

class AbstractOrgGroupSelectPluginTest {

    private static final long GZ = 104L;
    /**
     * These fields are static because the form creates Group itself. The constructor stores that
     * instance in plugin so tests can reach it.
     */
    static boolean valid;
    static Map<String, String> errors;
    static Group plugin;

    /** The caller's form: validate() and the per-org check answer what the test sets. */
    public static class Group extends AbstractOrgGroupSelectPlugin {

        public Group() {
            plugin = this;
        }

        @Override
        public boolean validate() {
            return valid;
        }

        @Override
        protected Map<String, String> goClickValidatorResult(List<String> selectIds) {
            return errors;
        }
    }

    private FormView v;
    private TreeView left, right;

    /** orgs() plus GZ (广州分公司): an enabled tax org whose CHN entry is disabled; the right tree holds SH. */
    @BeforeEach
    void setUp() {
        reset();
        orgs();
        valid = true;
        errors = null;
        save("bos_org", "id", GZ, "number", "GZ", "name", "广州分公司");
        save("bos_org_structure", "org", GZ, "view", 1L, "parent", HQ);
        taxOrg(GZ, "1", "0");
        // listNode passes the starting right tree as JSON. Its parentid of -1 puts SH under the
        // summary root.
        v = open("tst_orggroup", "listNode", new JSONArray(List.of(new JSONObject(Map.of(
                "orgid", "103", "orgname", "上海分公司", "orgcode", "SH", "parentid", "-1")))));
        left = v.getControl("tree_left");
        right = v.getControl("tree_right");
    }

    /**
     * With no arguments, one permission row is saved with a null org, which here gives access to
     * every org. With arguments, one row is saved per org.
     */
    private static void grant(Long... orgs) {
        for (Long org : orgs.length == 0 ? new Long[]{null} : orgs) {
            save("perm_orgperm", "user", USER, "entity", "tctb_org_group_latest", "permitem", "47150e89000000ac", "org", org);
        }
    }

    /**
     * Renders a node as its id followed by its children in parentheses, for example "-1(103,102)",
     * so tree shape and child order are compared as text.
     */
    private static String s(TreeNode n) {
        List<TreeNode> c = n.getChildren();
        return n.getId() + (c == null || c.isEmpty() ? "" : c.stream().map(AbstractOrgGroupSelectPluginTest::s).collect(Collectors.joining(",", "(", ")")));
    }

    /** The right tree as shown, checked against the plug-in's kept root. */
    private String rightTree() {
        String shown = right.getRoots().stream().map(AbstractOrgGroupSelectPluginTest::s).collect(Collectors.joining("|"));
        assertEquals(shown, s(plugin.getRoot("tree_right")));
        return shown;
    }

    /**
     * Selects on the left, checks one right node and clicks btngo, which is the usual move path.
     */
    private void go(String leftId, String rightId) {
        left.select(leftId);
        right.check(rightId);
        v.click("btngo");
    }

    @Test
    void movesOrgAndSubmits() {
        grant();
        // GZ appears on the left even though its CHN entry is disabled; it is only checked when it
        // is moved.
        assertEquals("101(102,104)", s(left.getRoots().get(0)));
        assertEquals("-1(103)", rightTree());
        assertEquals("汇总组织", right.getRoots().get(0).getText());
        // Moving BJ under the root appends it after SH and expands the root node.
        go("102", "-1");
        assertEquals("-1(103,102)", rightTree());
        assertTrue(right.getExpandedNodeIds().contains("-1"));
        // Submit needs a tax main row for every org on the right. With both rows present, the form
        // closes without tips.
        save("tctb_tax_main", "orgid", BJ);
        save("tctb_tax_main", "orgid", SH);
        v.click("submit");
        assertTrue(v.isClosed());
        assertEquals(List.of(), v.getTipNotifications());
    }

    @Test
    void goNeedsSelectionAndOneParent() {
        grant();
        // Each failed go adds a tip, in this order: nothing selected on the left, nothing checked
        // on the right, then two nodes checked on the right. The right tree is left unchanged.
        v.click("btngo");
        left.select("102");
        v.click("btngo");
        right.check("-1", "103");
        v.click("btngo");
        assertEquals(List.of("请选择左树节点。", "请在右侧选择一个组织作为上级。", "右树最多选择一个组织作为上级，请修改。"), v.getTipNotifications());
        assertEquals("-1(103)", rightTree());
    }

    @Test
    void goSkipsRejectedOrgs() {
        // HQ has no permission and GZ's CHN entry is disabled, so both are rejected with errors,
        // while BJ is still moved under SH.
        grant(BJ, GZ);
        left.select("101", "102", "104");
        right.check("103");
        v.click("btngo");
        assertEquals(List.of("当前用户无组织“总部”的操作权限。", "组织编码:GZ组织名称:广州分公司已禁用，如需设为汇总组织，请先在税务组织中启用。"),
                v.getErrorNotifications());
        assertEquals("-1(103(102))", rightTree());
        // When goClickValidatorResult returns a message for an org id, that org is rejected and
        // the message is shown as an error. The tree stays as it was.
        errors = Map.of("102", "不可汇总");
        go("102", "-1");
        assertEquals("不可汇总", v.getErrorNotifications().get(2));
        assertEquals("-1(103(102))", rightTree());
    }

    @Test
    void removeNodeAndRoot() {
        grant();
        go("102", "-1");
        right.select("103");
        // Removing SH moves the selection to the root. Removing the root clears its children but
        // keeps the root node and its text, so a later go still works.
        v.click("btnback");
        assertEquals("-1(102)", rightTree());
        assertEquals(List.of("-1"), right.getTreeState().getSelectedNodeId());
        v.click("btnback");
        assertEquals("-1", rightTree());
        assertEquals("汇总组织", right.getRoots().get(0).getText());
        go("102", "-1");
        assertEquals("-1(102)", rightTree());
    }

    @Test
    void searchBothTrees() {
        ((Search) v.getControl("search_tree_left")).enter("分公司");
        // Search focuses the first match. Next wraps from the last match back to the first, and
        // before wraps the other way. A search with no match leaves the focus where it was, and
        // each tree keeps its own focus.
        assertEquals("102", left.getFocusedNodeId());
        v.click("searchnext_tree_left");
        assertEquals("104", left.getFocusedNodeId());
        v.click("searchnext_tree_left");
        assertEquals("102", left.getFocusedNodeId());
        v.click("searchbefore_tree_left");
        assertEquals("104", left.getFocusedNodeId());
        ((Search) v.getControl("search_tree_left")).enter("无此组织");
        v.click("searchnext_tree_left");
        assertEquals("104", left.getFocusedNodeId());
        assertEquals("-1", right.getFocusedNodeId());
        grant();
        go("102", "-1");
        ((Search) v.getControl("search_tree_right")).enter("分公司");
        assertEquals("103", right.getFocusedNodeId());
        v.click("searchbefore_tree_right");
        assertEquals("102", right.getFocusedNodeId());
        assertEquals("104", left.getFocusedNodeId());
    }

    @Test
    void searchNextAfterRemovingFoundNode() {
        grant();
        go("102", "-1");
        ((Search) v.getControl("search_tree_right")).enter("北京");
        right.select("102");
        v.click("btnback");
        // After the found node is removed, searchnext must not fail on the stale match.
        assertDoesNotThrow(() -> v.click("searchnext_tree_right"));
    }

    @Test
    void dragKeepsRootInStep() {
        grant();
        go("102", "-1");
        // Dragging BJ onto SH nests it in the kept root as well. Removing SH afterwards takes BJ
        // with it.
        right.drag("102", "103");
        assertEquals("-1(103(102))", rightTree());
        right.select("103");
        v.click("btnback");
        assertEquals("-1", rightTree());
    }

    @Test
    void submitNeedsTaxInfoAndValidate() {
        grant();
        go("102", "-1");
        // The tip lists every org that lacks a tax main row, and the form stays open. With the
        // rows present but validate returning false, the form still stays open and no new tip is
        // added.
        v.click("submit");
        assertEquals(List.of("上海分公司、北京分公司请先在“基础设置>税务组织管理>纳税主体信息”中完善税务信息。"), v.getTipNotifications());
        assertFalse(v.isClosed());
        save("tctb_tax_main", "orgid", BJ);
        save("tctb_tax_main", "orgid", SH);
        valid = false;
        v.click("submit");
        assertFalse(v.isClosed());
        assertEquals(1, v.getTipNotifications().size());
    }
}
