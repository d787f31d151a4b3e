/*
 * Holds the custom parameters for the field selection page and turns them into its parameter map.
 */
package kd.taxc.common.colsAssist;

import java.util.HashMap;
import java.util.Map;

/**
 * 字段选择页面(tctb_colstree_select)的自定义参数
 */
public class SelectParams {

    /**
     * 是否多选
     */
    private Boolean multi;

    /**
     * 字段树JSON
     */
    private String jsonTree;

    public void setMulti(Boolean multi) {
        this.multi = multi;
    }

    public void setJsonTree(String jsonTree) {
        this.jsonTree = jsonTree;
    }

    /**
     * The map keys are "multi" and "jsontree" in lower case. Fields that were never set are put in
     * as null values.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("multi", multi);
        map.put("jsontree", jsonTree);
        return map;
    }
}
