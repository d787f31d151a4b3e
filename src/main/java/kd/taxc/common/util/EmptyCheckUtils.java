/*
 * Returns the platform's ObjectUtils.isEmpty result for any object, unchanged.
 */
package kd.taxc.common.util;

import kd.bos.dataentity.utils.ObjectUtils;

/**
 * 判空工具类
 */
public class EmptyCheckUtils {

    /**
     * null, empty text, empty collection, empty map or empty array.
     */
    public static boolean isEmpty(Object obj) {
        return ObjectUtils.isEmpty(obj);
    }
}
