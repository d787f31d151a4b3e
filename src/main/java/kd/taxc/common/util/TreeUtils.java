/*
 * Builds query conditions as lists of values per key, runs the org query on them, and expands a
 * whole TreeView.
 */
package kd.taxc.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.TreeView;
import kd.taxc.common.helper.OrgServiceHelper;

/**
 * 组织树工具类
 */
public class TreeUtils {

    /**
     * 新建查询条件 {key: [value]}
     */
    public static Map<String, List<Object>> convertParam(String key, Object value) {
        return convertParam(key, value, new HashMap<>());
    }

    /**
     * 把value加入map中key的取值列表
     */
    public static Map<String, List<Object>> convertParam(String key, Object value, Map<String, List<Object>> map) {
        // Mutates and returns the given map, so calls can be chained to build one condition. A
        // repeated key gathers its values in call order.
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        return map;
    }

    public static DynamicObjectCollection queryOrgListByCondition(Map<String, List<Object>> condition) {
        return OrgServiceHelper.queryOrgListByCondition(condition);
    }

    /**
     * 展开根节点及其下所有节点
     */
    public static void expandAll(TreeView view, TreeNode root) {
        // Expands the node and then each child, depth first, so every node under root ends up
        // expanded.
        view.expand(root.getId());
        if (root.getChildren() != null) {
            root.getChildren().forEach(child -> expandAll(view, child));
        }
    }
}
