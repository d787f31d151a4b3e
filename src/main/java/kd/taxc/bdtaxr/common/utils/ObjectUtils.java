/*
 * Returns the negation of the platform's isEmpty check.
 */
package kd.taxc.bdtaxr.common.utils;

/**
 * 对象判空工具类
 */
public class ObjectUtils {

    /**
     * Not null, and not an empty text, collection, map or array.
     */
    public static boolean isNotEmpty(Object obj) {
        return !kd.bos.dataentity.utils.ObjectUtils.isEmpty(obj);
    }
}
