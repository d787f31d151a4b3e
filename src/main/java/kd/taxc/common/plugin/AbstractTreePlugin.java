/*
 * Keeps a model of each tree in the page cache as JSON, separate from the TreeView control. Every
 * change is a read, modify and write cycle: getRoot deserializes a fresh copy, the caller edits
 * it, and setRoot stores it back. The control is updated on its own where a change must show. The
 * search match list and current match index are cached per tree as well. bind must run before
 * getRoot, the drag listener or search can find a cached root. The search handler then fills the
 * match list that the previous/next clicks step through.
 */
package kd.taxc.common.plugin;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.Control;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.form.control.events.TreeNodeCheckListener;
import kd.bos.form.control.events.TreeNodeClickListener;
import kd.bos.form.control.events.TreeNodeEvent;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * Base plugin for forms with trees. Each tree's root is kept as JSON in the page cache under
 * "treeroot_<treeKey>". A search box "search_<treeKey>" finds nodes by text, and the buttons
 * "searchbefore_<treeKey>" / "searchnext_<treeKey>" step through the matches.
 */
public abstract class AbstractTreePlugin extends AbstractFormPlugin implements TreeNodeClickListener, TreeNodeCheckListener {

    /**
     * These are page cache key prefixes. The tree key is appended, so each tree keeps its own
     * root, match list and match index.
     */
    private static final String ROOT_KEY = "treeroot_";
    private static final String SEARCH_IDS_KEY = "searchids_";
    private static final String SEARCH_INDEX_KEY = "searchindex_";

    @Override
    public void treeNodeClick(TreeNodeEvent e) {
    }

    @Override
    public void treeNodeCheck(TreeNodeEvent e) {
    }

    /**
     * 按parentid把平铺的节点组装成树，缓存并显示在树控件中
     *
     * @param treeKey   树控件标识
     * @param flatNodes 平铺的节点，根节点为第一个上级不在列表中的节点
     */
    public void bind(String treeKey, List<TreeNode> flatNodes) {
        Map<String, TreeNode> nodeMap = new HashMap<>();
        flatNodes.forEach(node -> nodeMap.put(node.getId(), node));
        // findFirst().get() throws NoSuchElementException when the list is empty or every node's
        // parent is in the list. If several nodes are parentless, only the first becomes root and
        // the loop hangs the rest under it.
        TreeNode root = flatNodes.stream().filter(node -> !nodeMap.containsKey(node.getParentid())).findFirst().get();
        for (TreeNode node : flatNodes) {
            if (node != root) {
                // 上级不在列表中的节点挂到根节点下
                nodeMap.getOrDefault(node.getParentid(), root).addChild(node);
            }
        }
        // The cache is written before the control is rebuilt. deleteAllNodes clears what an
        // earlier bind showed, so nodes are not shown twice.
        setRoot(treeKey, root);
        TreeView treeView = getControl(treeKey);
        treeView.deleteAllNodes();
        treeView.addNode(root);
    }

    /**
     * 从页面缓存取树的根节点
     */
    public TreeNode getRoot(String treeKey) {
        // Each call deserializes a new copy, so edits to the returned tree are lost unless they
        // are passed back through setRoot.
        return SerializationUtils.fromJsonString(getPageCache().get(ROOT_KEY + treeKey), TreeNode.class);
    }

    /**
     * 把树的根节点存入页面缓存，不刷新树控件
     */
    public void setRoot(String treeKey, TreeNode root) {
        getPageCache().put(ROOT_KEY + treeKey, SerializationUtils.toJsonString(root));
    }

    /**
     * 从缓存的树中取节点
     */
    public TreeNode getNode(String treeKey, String id) {
        // focus treats a null result from this lookup as a node that is no longer in the tree.
        return getRoot(treeKey).getTreeNode(id);
    }

    /**
     * 在缓存的树和树控件中的上级节点下新增节点
     */
    public void addNode(String treeKey, String parentId, TreeNode node) {
        // parentId must already be in the cached tree. The cache is saved before the control gets
        // the node, so both hold the same child.
        TreeNode root = getRoot(treeKey);
        node.setParentid(parentId);
        root.getTreeNode(parentId).addChild(node);
        setRoot(treeKey, root);
        ((TreeView) getControl(treeKey)).addNode(node);
    }

    /**
     * 展开节点
     */
    public void expand(String treeKey, String nodeId) {
        ((TreeView) getControl(treeKey)).expand(nodeId);
    }

    /**
     * 拖动节点后，在缓存的树中把节点移到新的上级下
     */
    public void addTreeNodeDragListener(String treeKey) {
        ((TreeView) getControl(treeKey)).addTreeNodeDragListener(e -> {
            // On each drop, the node is taken from a fresh copy of the cached tree, cut from its
            // old place, given the drop target as its parent and added under it. Then the copy is
            // written back.
            TreeNode root = getRoot(treeKey);
            TreeNode node = root.getTreeNode(e.getNodeId());
            root.deleteChildNode(e.getNodeId());
            node.setParentid(e.getParentNodeId());
            root.getTreeNode(e.getParentNodeId()).addChild(node);
            setRoot(treeKey, root);
        });
    }

    /**
     * 为每棵树的搜索框注册回车查询，并注册上一个/下一个按钮
     */
    public void addEnterListener(String... treeKeys) {
        // Enter in search_<treeKey> runs search. Both step buttons are routed to click below.
        for (String treeKey : treeKeys) {
            ((Search) getControl("search_" + treeKey)).addEnterListener(e -> search(treeKey, e.getText()));
            addClickListeners("searchbefore_" + treeKey, "searchnext_" + treeKey);
        }
    }

    /**
     * 上一个/下一个：在查询结果中循环移动并定位节点
     */
    @Override
    public void click(EventObject evt) {
        String key = ((Control) evt.getSource()).getKey();
        // The tree key is everything after the first underscore, so tree keys may contain
        // underscores: searchnext_tree_left gives tree_left.
        String treeKey = key.substring(key.indexOf('_') + 1);
        List<String> ids = SerializationUtils.fromJsonStringToList(getPageCache().get(SEARCH_IDS_KEY + treeKey), String.class);
        // 未查询或无匹配节点时不处理
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // floorMod wraps in both directions. With 3 matches, previous from index 0 gives 2, and
        // next from index 2 gives 0. The index is always cached by then, because ids are only
        // non-empty after search has called focus.
        int step = key.startsWith("searchnext_") ? 1 : -1;
        int index = Math.floorMod(Integer.parseInt(getPageCache().get(SEARCH_INDEX_KEY + treeKey)) + step, ids.size());
        focus(treeKey, ids, index);
    }

    private void search(String treeKey, String text) {
        List<String> ids = new ArrayList<>();
        // Matches are collected node before children from the cached tree, so previous/next follow
        // the tree from top to bottom. The list is stored even when empty, which turns a later
        // click into a no-op instead of stepping through an older search.
        collectMatches(getRoot(treeKey), text, ids);
        getPageCache().put(SEARCH_IDS_KEY + treeKey, SerializationUtils.toJsonString(ids));
        if (!ids.isEmpty()) {
            focus(treeKey, ids, 0);
        }
    }

    private void collectMatches(TreeNode node, String text, List<String> ids) {
        // This is a case-sensitive substring test. Nodes without text never match, and an empty
        // search text matches every node that has text.
        if (node.getText() != null && node.getText().contains(text)) {
            ids.add(node.getId());
        }
        if (node.getChildren() != null) {
            node.getChildren().forEach(child -> collectMatches(child, text, ids));
        }
    }

    private void focus(String treeKey, List<String> ids, int index) {
        // The index is saved before the lookup, so the next step counts from here even if this
        // node has since left the tree.
        getPageCache().put(SEARCH_INDEX_KEY + treeKey, String.valueOf(index));
        TreeNode node = getNode(treeKey, ids.get(index));
        // 查询后被移除的节点不再定位
        if (node != null) {
            ((TreeView) getControl(treeKey)).focusNode(node);
        }
    }
}
