/*
 * Resolves the organizations a user holds a permission for, or whether the user holds it, by
 * turning a form view or an app number plus entity id into the application id and entity id that
 * PermissionServiceHelper expects. The methods that take a view read the app number from the
 * view's show parameter. When that number is not blank they look up its id in AppMetadataCache,
 * and if the lookup throws they use the entity's own app id from EntityMetadataCache; a blank app
 * number leaves the app id null. The current request user is used unless getAllPermOrgsByUserId is
 * given a user id. getDefaultOrgId picks an organization through TreeUtils queries, and
 * putTempFilePermissionCache stores a temp file's app, entity and permission item in the
 * distributed cache.
 */
package kd.taxc.common.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.form.IFormView;
import kd.bos.mvc.list.ListView;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.lang3.StringUtils;

/**
 * 权限工具支持类
 */
@SdkDeprecated
public class PermissionUtils {

    /**
     * 获取权限内的组织
     *
     * @param view 当前页面对象
     * @return 有权限的组织
     */
    public static HasPermOrgResult getAllPermOrgs(IFormView view) {
        // Delegates to the view-and-permission overload with a fixed permission item code, so the
        // result depends only on the view's app and entity.
        return getAllPermOrgs(view, "47150e89000000ac");
    }

    /**
     * 获取当前用户的指定权限内的组织的树形前端参数,可用于组织过滤
     *
     * @param appNumber 应用编码
     * @param entityid  实体
     * @param perm      权限编码
     * @return
     */
    public static HasPermOrgResult getAllPermOrgs(String appNumber, String entityid, String perm) {
        // The request context returns the user id as a string; parseLong throws
        // NumberFormatException if it is not a decimal long, before any permission lookup happens.
        long userId = Long.parseLong(RequestContext.get().getUserId());
        return getAllPermOrgsByUserId(appNumber, entityid, perm, userId);
    }


    /**
     * 获取当前用户的指定权限内的组织的树形前端参数,可用于组织过滤
     *
     * @param appNumber 应用编码
     * @param entityid  实体
     * @param perm      权限编码
     * @param userId    用户
     * @return
     */
    public static HasPermOrgResult getAllPermOrgsByUserId(String appNumber, String entityid, String perm, Long userId) {
        // appid stays null when appNumber is blank, and that null is passed on unchanged as the
        // application id.
        String appid = null;
        if (!StringUtils.isBlank(appNumber)) {
            try {
                appid = AppMetadataCache.getAppInfo(appNumber).getId();
            } catch (Exception ex) {
                ex.getMessage();
                // When the app lookup throws, the entity's metadata supplies the app id; any
                // exception raised by this fallback is not caught and reaches the caller.
                MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityid);
                appid = mainEntityType.getAppId();
            }
        }
        //userId 可能为 空
        userId = EmptyCheckUtils.isEmpty(userId) ? Long.valueOf(RequestContext.get().getUserId()) : userId;
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getAllPermOrgs(userId, appid, entityid, perm);
        return hasPermOrgResult;
    }

    /**
     * 获取权限内的组织
     *
     * @param view
     * @param perm 权限编码
     * @return
     */
    public static HasPermOrgResult getAllPermOrgs(IFormView view, String perm) {
        // The show parameter's app id is treated as an app number here and is converted to the
        // application's real id below.
        String appNumber = view.getFormShowParameter().getAppId();
        String appid = null;
        String entityid = view.getEntityId();
        // For a list view the check uses the list's bill form id instead of the view's own entity
        // id.
        if (view instanceof ListView) {
            entityid = ((ListView) view).getBillFormId();
        }
        if (!StringUtils.isBlank(appNumber)) {
            try {
                appid = AppMetadataCache.getAppInfo(appNumber).getId();
            } catch (Exception ex) {
                ex.getMessage();
                // entityid is resolved before the try block so that this fallback can read the app
                // id from the same entity the permission check uses.
                MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityid);
                appid = mainEntityType.getAppId();
            }
        }

        long userId = Long.parseLong(RequestContext.get().getUserId());
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getAllPermOrgs(userId, appid, entityid, perm);
        return hasPermOrgResult;
    }

    /**
     * 获取权限内的组织
     *
     * @param view
     * @param entityId
     * @param perm     权限编码
     * @return
     */
    public static HasPermOrgResult getAllPermOrgs(IFormView view, String entityId, String perm) {
        // Unlike the overload above, the caller supplies the entity id, so no ListView
        // substitution happens and the fallback resolves the app from that supplied entity.
        String appNumber = view.getFormShowParameter().getAppId();
        String appid = null;
        if (!StringUtils.isBlank(appNumber)) {
            try {
                appid = AppMetadataCache.getAppInfo(appNumber).getId();
            } catch (Exception ex) {
                ex.getMessage();
                MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityId);
                appid = mainEntityType.getAppId();
            }
        }

        long userId = Long.parseLong(RequestContext.get().getUserId());
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getAllPermOrgs(userId, appid, entityId, perm);
        return hasPermOrgResult;
    }

    /**
     * 获取当前用户所在主体中的关联组织的第一个组织 如果无权限则返回 0 id
     *
     * @return
     */
    public static Long getDefaultOrgId() {
        //应该是当前组织ID 这个ID 是 bos_org
        Long orgId = RequestContext.get().getOrgId();
        // The filter requires both id equal to the request's org and status "1"; a non-empty
        // result means the current org passes both and is returned as is.
        Map<String, List<Object>> filter = new HashMap<>(16);
        TreeUtils.convertParam("id", orgId, filter);
        TreeUtils.convertParam("status", "1", filter);
        //判断是否有权限
        DynamicObjectCollection orgCollection = TreeUtils.queryOrgListByCondition(filter);
        if (orgCollection != null && orgCollection.size() > 0) {
            return orgId;
        } else {
            //无权限 或 无效组织 则找第一个组织
            //状态为有效 的 企业
            DynamicObjectCollection validOrgCollection = TreeUtils.queryOrgListByCondition(TreeUtils.convertParam("status", "1"));
            // Otherwise the first row of a status "1" query without an id condition is used, in
            // whatever order the query returns; with no rows at all the result is 0L.
            if (validOrgCollection != null && validOrgCollection.size() > 0) {
                return validOrgCollection.get(0).getLong("id");
            } else {
                return 0L;
            }
        }
    }

    /**
     * 判断是否有该权限
     *
     * @param view
     * @param perm
     * @return
     */
    public static boolean hasSpecificPerm(IFormView view, String perm) {
        String appNumber = view.getFormShowParameter().getAppId();
        String appid = null;
        String entityid = view.getEntityId();
        if (view instanceof ListView) {
            entityid = ((ListView) view).getBillFormId();
        }

        if (!StringUtils.isBlank(appNumber)) {
            try {
                appid = AppMetadataCache.getAppInfo(appNumber).getId();
            } catch (Exception ex) {
                ex.getMessage();
                MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityid);
                appid = mainEntityType.getAppId();
            }
        }

        // getCurrUserId yields the id as a long directly, unlike the other methods, which parse
        // the string from getUserId.
        long userId = RequestContext.get().getCurrUserId();
        return PermissionServiceHelper.hasSpecificPerm(userId, appid, entityid, perm);
    }

    /**
     * 缓存临时对象的appid等参数，供临时文件下载临时使用
     *
     * @param url
     * @param appid
     * @param entityNum
     * @param permissionItemId
     */
    public static void putTempFilePermissionCache(String url, String appid, String entityNum, String permissionItemId) {

        //缓存临时文件id，供后面检查是否存在及权限
        DistributeSessionlessCache distributeCache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache();
        // Takes the text after the "id" parameter name: "...?id=abc" gives "abc",
        // "...?appid=x&id=y" gives "y". A URL without it throws ArrayIndexOutOfBoundsException.
        String tempFileId = url.split("[?&]id=")[1];

        // The three entries keyed entityNum, appId and permissionItemId are serialized together
        // into one JSON string.
        Map<String, Object> refEntityMap = new HashMap<>(2);
        refEntityMap.put("entityNum", entityNum);
        refEntityMap.put("appId", appid);
        refEntityMap.put("permissionItemId", permissionItemId);
        // Stored under "TempFileCheckId:" followed by the extracted id, with 7200 as the expiry
        // argument, so a later check can find it by the same file id.
        distributeCache.put("TempFileCheckId:" + tempFileId, SerializationUtils.toJsonString(refEntityMap), 7200);
    }
}
