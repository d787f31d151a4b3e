// Stand-in for the host platform: a tree control; it keeps its own copy of the nodes it shows.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.events.TreeNodeCheckListener;
import kd.bos.form.control.events.TreeNodeClickListener;
import kd.bos.form.control.events.TreeNodeDragListener;
import kd.bos.form.control.events.TreeNodeEvent;

public class TreeView extends Control {

    private final List<TreeNodeClickListener> clickListeners = new ArrayList<>();
    private final List<TreeNodeCheckListener> checkListeners = new ArrayList<>();
    private final List<TreeNodeDragListener> dragListeners = new ArrayList<>();
    private final TreeState treeState = new TreeState();
    private final List<TreeNode> roots = new ArrayList<>();
    private final Set<String> expandedNodeIds = new LinkedHashSet<>();
    private String focusedNodeId;

    public TreeView(String key) {
        super(key);
    }

    public void addTreeNodeClickListener(TreeNodeClickListener listener) {
        clickListeners.add(listener);
    }

    public void addTreeNodeCheckListener(TreeNodeCheckListener listener) {
        checkListeners.add(listener);
    }

    public void addTreeNodeDragListener(TreeNodeDragListener listener) {
        dragListeners.add(listener);
    }

    public TreeState getTreeState() {
        return treeState;
    }

    /** Shows a copy of the node, with its children, under the shown node whose id is its parentid, else as a root. */
    public void addNode(TreeNode node) {
        // Unlike the platform control, which sends the node to the browser, this stub keeps a deep
        // copy made by a JSON round trip, so later changes to the caller's node are not shown
        // here.
        TreeNode copy = SerializationUtils.fromJsonString(SerializationUtils.toJsonString(node), TreeNode.class);
        TreeNode parent = find(node.getParentid());
        if (parent == null) {
            roots.add(copy);
        } else {
            parent.addChild(copy);
        }
    }

    public void deleteNodes(List<String> nodeIds) {
        for (String id : nodeIds) {
            // Each id is removed as a root and, through deleteChildNode, under every root; on the
            // platform the deletion is sent to the browser instead.
            roots.removeIf(root -> root.getId().equals(id));
            roots.forEach(root -> root.deleteChildNode(id));
        }
    }

    public void deleteAllNodes() {
        roots.clear();
    }

    public void focusNode(TreeNode node) {
        focusedNodeId = node.getId();
    }

    /** Selects the node and tells the click listeners. */
    public void treeNodeClick(String parentId, String nodeId) {
        treeState.selectedNodeId = new ArrayList<>(List.of(nodeId));
        for (TreeNodeClickListener listener : clickListeners) {
            listener.treeNodeClick(new TreeNodeEvent(this, parentId, nodeId));
        }
    }

    public void expand(String nodeId) {
        expandedNodeIds.add(nodeId);
    }

    /** Host side: the user selects these nodes. */
    public void select(String... nodeIds) {
        treeState.selectedNodeId = new ArrayList<>(Arrays.asList(nodeIds));
    }

    /** Host side: the user checks these nodes, and only these. */
    public void check(String... nodeIds) {
        treeState.checkedNodeIds = new ArrayList<>(Arrays.asList(nodeIds));
        for (String id : nodeIds) {
            TreeNode node = find(id);
            for (TreeNodeCheckListener listener : checkListeners) {
                listener.treeNodeCheck(new TreeNodeEvent(this, node == null ? null : node.getParentid(), id));
            }
        }
    }

    /** Host side: the user drops a shown node under another one. */
    public void drag(String nodeId, String newParentId) {
        TreeNode node = find(nodeId);
        deleteNodes(List.of(nodeId));
        node.setParentid(newParentId);
        addNode(node);
        for (TreeNodeDragListener listener : dragListeners) {
            listener.treeNodeDragged(new TreeNodeEvent(this, newParentId, nodeId));
        }
    }

    public List<TreeNode> getRoots() {
        return roots;
    }

    public String getFocusedNodeId() {
        return focusedNodeId;
    }

    public Set<String> getExpandedNodeIds() {
        return expandedNodeIds;
    }

    private TreeNode find(String id) {
        for (TreeNode root : roots) {
            TreeNode node = root.getTreeNode(id);
            if (node != null) {
                return node;
            }
        }
        return null;
    }
}
