/*
 * Converts between a string-to-string map and JSON text using fastjson, in both directions.
 */
package kd.taxc.common.formula.utils;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * 公式参数与取数结果的JSON转换
 */
public class JsonUtils {

    public static String mapToStr(Map<String, String> map) {
        return JSON.toJSONString(map);
    }

    /**
     * Null text gives null.
     */
    public static Map<String, String> strToMap(String json) {
        return json == null ? null : JSON.parseObject(json, new TypeReference<Map<String, String>>() {});
    }
}
