/*
 * Checks that MetaHelper turns the fields of the tst_fields entity into a tree of nodes whose ids
 * are dotted property paths. It also checks that each column-select strategy narrows that tree as
 * expected. Trees are flattened into a sorted, space-joined id string, so comparisons ignore child
 * order. The JSON variant is parsed back and compared the same way.
 */
package kd.taxc.common.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.tree.TreeNode;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.taxc.HostFixture;
import kd.taxc.common.strategy.DefaultSelectStrategy;
import kd.taxc.common.strategy.FilterStrategy;
import kd.taxc.common.strategy.IColsSelectStrategy;
import kd.taxc.common.strategy.NoLowerAttrStategy;
import kd.taxc.common.strategy.SimpleStrategy;
import kd.taxc.common.strategy.TypeSelectStategy;

class MetaHelperTest {

    /**
     * Entry ids shared by several expected trees. The leading space lets the string be appended
     * straight onto another id list.
     */
    static final String ENTRIES = " entry entry.qty entry.eorg sub entry.sub.stxt";
    /**
     * The field map is read once per test instance. It supplies the single properties passed to
     * TypeSelectStategy and filterPro.
     */
    private final Map<String, IDataEntityProperty> f = MetadataServiceHelper.getDataEntityType("tst_fields").getAllFields();

    @BeforeEach
    void setUp() {
        HostFixture.reset();
    }

    /**
     * Walks the tree depth-first, collecting the node and all its descendants. A null child list
     * ends the recursion at that node.
     */
    static List<TreeNode> nodes(TreeNode n) {
        List<TreeNode> all = new ArrayList<>(List.of(n));
        if (n.getChildren() != null) {
            n.getChildren().forEach(c -> all.addAll(nodes(c)));
        }
        return all;
    }

    static String ids(TreeNode n) {
        return nodes(n).stream().map(TreeNode::getId).sorted().collect(Collectors.joining(" "));
    }

    /**
     * Sorts an expected id list so it can be compared with the output of ids, which is sorted too.
     */
    static String sorted(String ids) {
        return Arrays.stream(ids.split(" ")).sorted().collect(Collectors.joining(" "));
    }

    private static String tree(IColsSelectStrategy s) {
        return ids(new MetaHelper(s, "tst_fields").buildTree());
    }

    @Test
    void defaultTree() {
        TreeNode root = new MetaHelper("tst_fields").buildTree();
        // The default tree adds name and number nodes under base data fields such as org, mat, bd,
        // item and entry.eorg, but not under flex. "0" is the root id.
        String all = sorted("0 id txt amt lng org org.name org.number mat mat.name mat.number bd bd.name bd.number flex item"
                + " item.name item.number entry.eorg.name entry.eorg.number link link.lk" + ENTRIES);
        assertEquals(all, ids(root));
        assertEquals("字段", root.getText());
        assertEquals("组织.名称", root.getTreeNode("org.name").getText());
        assertEquals("分录.公司.编码", root.getTreeNode("entry.eorg.number").getText());
        assertEquals("分录.子.说明", root.getTreeNode("entry.sub.stxt").getText());
        // Nested entry fields hang under the entry node's id without its parent prefix. So stxt's
        // parent is "sub", and sub is the third child of entry.
        assertEquals("sub", root.getTreeNode("entry.sub.stxt").getParentid());
        assertSame(root.getTreeNode("sub"), root.getTreeNode("entry").getChildren().get(2));
        assertEquals(all, ids(SerializationUtils.fromJsonString(new MetaHelper("tst_fields").buildTree2JSON(), TreeNode.class)));
    }

    @Test
    void strategies() {
        // SimpleStrategy keeps the fields without their name and number children and drops link.
        // FilterStrategy removes the listed ids; with true it also removes everything inside the
        // filtered entry.
        assertEquals(sorted("0 id txt amt lng org mat bd flex item" + ENTRIES), tree(new SimpleStrategy()));
        assertEquals(sorted("0 amt lng org mat bd flex item link link.lk" + ENTRIES),
                tree(new FilterStrategy(List.of("id", "txt", "entry"))));
        assertEquals(sorted("0 amt lng org mat bd flex item link link.lk"), tree(new FilterStrategy(List.of("id", "txt", "entry"), true)));
        // NoLowerAttrStategy keeps mat.masterid but drops the name and number children.
        assertEquals(sorted("0 id txt amt lng org mat mat.masterid bd flex item link link.lk" + ENTRIES), tree(new NoLowerAttrStategy()));
        // TypeSelectStategy keeps the fields it accepts plus the entry containers that lead to
        // them. For txt it keeps txt, lng and the stxt field inside sub.
        assertEquals(sorted("0 txt lng entry sub entry.sub.stxt"), tree(new TypeSelectStategy(f.get("txt"))));
        assertEquals(sorted("0 item mat mat.masterid bd entry sub"), tree(new TypeSelectStategy(f.get("mat"))));
        assertEquals(sorted("0 entry sub"), tree(new TypeSelectStategy(f.get("orgs"))));
        // Returning false from filterBaseDataPro drops every base data field together with its
        // children. Only plain fields, link and the entries remain.
        assertEquals(sorted("0 id txt amt lng link link.lk entry entry.qty sub entry.sub.stxt"), tree(new DefaultSelectStrategy() {
            @Override
            public boolean filterBaseDataPro(BasedataProp pro) {
                return false;
            }
        }));
    }

    @Test
    void typeSelectFilterPro() {
        // For base data fields, item accepts org but not txt. org accepts eorg, item and bos_org's
        // id, but not bd, mat or plain fields.
        TypeSelectStategy s = new TypeSelectStategy(f.get("item"));
        assertTrue(s.filterPro(f.get("org")));
        assertFalse(s.filterPro(f.get("txt")));
        s = new TypeSelectStategy(f.get("flex"));
        assertTrue(s.filterPro(f.get("flex")));
        assertFalse(s.filterPro(f.get("org")));
        s = new TypeSelectStategy(f.get("org"));
        assertTrue(s.filterPro(f.get("eorg")));
        assertTrue(s.filterPro(f.get("item")));
        assertFalse(s.filterPro(f.get("bd")));
        assertFalse(s.filterPro(f.get("mat")));
        assertTrue(s.filterPro(MetadataServiceHelper.getDataEntityType("bos_org").getFields().get("id")));
        assertFalse(s.filterPro(f.get("id")));
        assertFalse(s.filterPro(f.get("txt")));
        // Passing false as the second argument makes org stop accepting item.
        assertFalse(new TypeSelectStategy(f.get("org"), false).filterPro(f.get("item")));
        // For lng only lng itself matches; amt and txt do not.
        s = new TypeSelectStategy(f.get("lng"));
        assertTrue(s.filterPro(f.get("lng")));
        assertFalse(s.filterPro(f.get("txt")));
        assertFalse(s.filterPro(f.get("amt")));
    }
}
