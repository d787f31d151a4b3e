/*
 * Calls PageShowHelper against a form view that records every form it shows. Each test opens a
 * parent view, calls one show method, then inspects the show parameter of the child at that index:
 * form id, caption, close callback, modal style, and custom params holding JSON trees and function
 * XML. Some helpers also read and write the parent's page cache, so repeat calls can reuse what an
 * earlier call stored.
 */
package kd.taxc.common.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.form.FormView;
import kd.taxc.HostFixture;
import kd.taxc.common.strategy.NoLowerAttrStategy;

class PageShowHelperTest {

    /**
     * The plug-in class name expected on the formula form when the parent is tctb_wf_type.
     */
    private static final String FE = "kd.taxc.common.plugin.FormulaEdit";
    private final CloseCallBack cb = new CloseCallBack(null, "cb");

    @BeforeEach
    void setUp() {
        HostFixture.reset();
    }

    /**
     * Children are indexed in the order the helper showed them, so index 0 is the first show call
     * in a test.
     */
    private static FormView child(FormView v, int i) {
        return v.getShownForms().get(i);
    }

    private static FormShowParameter param(FormView v, int i) {
        return child(v, i).getFormShowParameter();
    }

    private static Object custom(FormView v, int i, String key) {
        return param(v, i).getCustomParams().get(key);
    }

    /**
     * Custom params hold trees as JSON strings. Parsing them back allows node lookups by dotted
     * id.
     */
    private static TreeNode tree(Object json) {
        return SerializationUtils.fromJsonString((String) json, TreeNode.class);
    }

    @Test
    void colsTreePage() {
        FormView v = HostFixture.open("any_form");
        PageShowHelper.showColsTreePage(v, "tst_fields", null, cb, "选字段");
        // The six-argument form sets multi to true; the five-argument form leaves multi false. An
        // empty caption comes back as null.
        PageShowHelper.showColsTreePage(v, "tst_fields", new NoLowerAttrStategy(), cb, "", true);
        FormShowParameter p = param(v, 0);
        assertEquals("tctb_colstree_select", p.getFormId());
        assertEquals("选字段", p.getCaption());
        assertSame(cb, p.getCloseCallBack());
        assertEquals(ShowType.Modal, p.getOpenStyle().getShowType());
        // With a null strategy, the tree still holds entry fields but leaves out link and
        // mat.masterid.
        assertEquals(false, custom(v, 0, "multi"));
        TreeNode t = tree(custom(v, 0, "jsontree"));
        assertNotNull(t.getTreeNode("entry.sub.stxt"));
        assertNull(t.getTreeNode("link"));
        assertNull(t.getTreeNode("mat.masterid"));
        assertNull(param(v, 1).getCaption());
        assertEquals(true, custom(v, 1, "multi"));
        // NoLowerAttrStategy keeps mat.masterid, so the strategy passed in shapes the tree stored
        // in jsontree.
        assertNotNull(tree(custom(v, 1, "jsontree")).getTreeNode("mat.masterid"));
    }

    @Test
    void formulaPage() {
        FormView v = HostFixture.open("tctb_wf_type");
        // Opening from tctb_wf_type adds the FormulaEdit plug-in and hides the function list. From
        // any other form there is no custom plug-in and the list stays visible.
        PageShowHelper.showFormulaPage(v, "tst_fields", "{f}", cb);
        FormShowParameter p = param(v, 0);
        assertEquals("botp_formula", p.getFormId());
        assertEquals("{f}", custom(v, 0, "formula"));
        assertEquals("tst_fields", custom(v, 0, "entitynumber"));
        TreeNode t = tree(custom(v, 0, "treenodes"));
        assertNotNull(t.getTreeNode("entry.qty"));
        assertNotNull(t.getTreeNode("id"));
        String xml = (String) custom(v, 0, "functiontypes");
        // The formula form's function XML includes DATEDIFF and ABS but not GETPARAM. The filter
        // condition form below has GETPARAM and no DATEDIFF.
        assertTrue(xml.contains("DATEDIFF") && xml.contains("ABS") && !xml.contains("GETPARAM"));
        assertSame(cb, p.getCloseCallBack());
        assertEquals(ShowType.Modal, p.getOpenStyle().getShowType());
        assertEquals(List.of(FE), p.getCustPlugins());
        assertFalse(child(v, 0).isVisible("functionlist"));
        FormView other = HostFixture.open("any_form");
        PageShowHelper.showFormulaPage(other, "tst_fields", "{f}", cb);
        assertTrue(param(other, 0).getCustPlugins().isEmpty());
        assertTrue(child(other, 0).isVisible("functionlist"));
    }

    @Test
    void filterConditionForm() {
        FormView v = HostFixture.open("any_form");
        IPageCache pc = v.getPageCache();
        PageShowHelper.showFilterConditionForm(v, "tst_fields", "[c]", cb, pc);
        FormShowParameter p = param(v, 0);
        assertEquals("botp_valbycondition", p.getFormId());
        assertEquals("[c]", custom(v, 0, "crvalbyconditions"));
        assertEquals("tst_fields", custom(v, 0, "entitynumber"));
        assertNotNull(tree(custom(v, 0, "treenodes")).getTreeNode("entry.qty"));
        assertSame(cb, p.getCloseCallBack());
        assertEquals(ShowType.Modal, p.getOpenStyle().getShowType());
        String xml = (String) custom(v, 0, "functiontypes");
        assertTrue(xml.contains("ABS") && xml.contains("GETPARAM") && !xml.contains("DATEDIFF"));
        // The XML is also stored in the page cache under functiontypes. A later call reuses a
        // non-blank cached value as it is, as "<x/>" shows, and rebuilds the XML when the cached
        // value is blank.
        assertEquals(xml, pc.get("functiontypes"));
        pc.put("functiontypes", "<x/>");
        PageShowHelper.showFilterConditionForm(v, "tst_fields", "[c]", cb, pc);
        assertEquals("<x/>", custom(v, 1, "functiontypes"));
        pc.put("functiontypes", " ");
        PageShowHelper.showFilterConditionForm(v, "tst_fields", "[c]", cb, pc);
        assertEquals(xml, custom(v, 2, "functiontypes"));
    }

    @Test
    void entryFieldFilterForm() {
        FormView v = HostFixture.open("tctb_wf_type");
        AbstractFormPlugin plugin = new AbstractFormPlugin() {
        };
        plugin.setView(v);
        IPageCache pc = v.getPageCache();
        // The row index is cached as a string, and the entry field tree is cached under
        // entryfieldnodes. The close callback binds to the plug-in with the given action id.
        PageShowHelper.showEntryFieldFilterForm(plugin, "tst_fields", 3, "{c}", "act");
        FormShowParameter p = param(v, 0);
        assertEquals("botp_condition", p.getFormId());
        assertEquals("{c}", custom(v, 0, "formula"));
        assertEquals("tst_fields", custom(v, 0, "entitynumber"));
        assertNotNull(tree(custom(v, 0, "treenodes")).getTreeNode("entry.qty"));
        assertEquals(pc.get("entryfieldnodes"), custom(v, 0, "treenodes"));
        assertEquals("3", pc.get("entryrowindex"));
        assertSame(plugin, p.getCloseCallBack().getPlugin());
        assertEquals("act", p.getCloseCallBack().getActionId());
        assertFalse(child(v, 0).isVisible("functionlist"));
        // A cached tree is reused while the entity stays the same. Switching to bos_org rebuilds
        // it and records the entity under entitynumbercachekey. Switching back rebuilds it again
        // with the tst_fields root.
        pc.put("entryfieldnodes", "X");
        PageShowHelper.showEntryFieldFilterForm(plugin, "tst_fields", 5, "{c}", "act");
        assertEquals("X", custom(v, 1, "treenodes"));
        assertEquals("5", pc.get("entryrowindex"));
        PageShowHelper.showEntryFieldFilterForm(plugin, "bos_org", 0, "{c}", "act");
        assertEquals("bos_org", tree(custom(v, 2, "treenodes")).getId());
        assertEquals("bos_org", pc.get("entitynumbercachekey"));
        PageShowHelper.showEntryFieldFilterForm(plugin, "tst_fields", 0, "{c}", "act");
        assertEquals("tst_fields", tree(custom(v, 3, "treenodes")).getId());
    }

    @Test
    void allFields() {
        // Keys are dotted paths in a fixed order: top-level fields first, then entry and link
        // fields. Values are display names joined by dots. An unknown entity gives an empty map.
        Map<String, String> m = PageShowHelper.getAllFields("tst_fields");
        assertEquals(List.of("id", "txt", "amt", "lng", "org", "orgs", "mat", "bd", "flex", "item", "entry.qty", "entry.eorg", "link.lk"),
                List.copyOf(m.keySet()));
        assertEquals("文本", m.get("txt"));
        assertEquals("分录.数量", m.get("entry.qty"));
        assertEquals("关联.源", m.get("link.lk"));
        assertTrue(PageShowHelper.getAllFields("no_such").isEmpty());
    }
}
