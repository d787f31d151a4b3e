/*
 * Static helpers that read and save application parameters. Each one turns an app number into an
 * app id through AppMetadataCache and puts it in an AppParam before it calls
 * SystemParamServiceHelper. The single-org read and the save take the organization from the
 * current RequestContext unless one is passed in. isOverseasTaxOrg asks a remote business service
 * first, and if that fails or gives no Boolean it falls back to the local tctb parameter read
 * through the same helpers.
 */
package kd.taxc.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 系统参数工具类
 */
public class SystemParamUtil {
	/**
	 * 查询系统参数（当前组织）
	 * @param appNumber
	 * @param paramKey
	 * @return
	 */
    public static Object getAppParameter(String appNumber, String paramKey) {
    	// Uses the organization of the current request and delegates to the overload that takes an
    	// explicit org.
    	long orgId = RequestContext.get().getOrgId();
    	return getAppParameter(appNumber,paramKey,orgId);
    }
    
    /**
	 * 查询系统参数（作用到某组织）
	 * @param appNumber
	 * @param paramKey
	 * @param orgId
	 * @return
	 */
    public static Object getAppParameter(String appNumber, String paramKey,long orgId) {
    	// 获得应用ID
        AppInfo appInfo = AppMetadataCache.getAppInfo(appNumber);
        // The numeric org goes on the AppParam, and the cached lookup picks that org's value for
        // paramKey.
        String appId = appInfo.getId();
        // 设置参数绑定的组织
        AppParam apm = new AppParam();
        apm.setAppId(appId);
        apm.setOrgId(orgId);
        // 根据参数名称，查询参数值
        return SystemParamServiceHelper.loadAppParameterFromCache(apm, paramKey);
    }
    
    /**
     * 保存系统参数
     * @param appNumber 应用标识
     * @param paramMap
     */
    public static void saveAppParameter(String appNumber, Map<String,Object> paramMap) {
    	// 获得应用ID
        AppInfo appInfo = AppMetadataCache.getAppInfo(appNumber);
        String appId = appInfo.getId();
        long orgId = RequestContext.get().getOrgId();
        // 设置参数绑定的组织
        AppParam apm = new AppParam();
        apm.setAppId(appId);
        apm.setOrgId(orgId);
        apm.setViewType("40");
        // 保存参数
        SystemParamServiceHelper.saveAppParameter(apm, paramMap);
    }
    
    /**
	 * 查询系统参数（作用到多组织）
	 * @param appNumber
	 * @param paramKey
	 * @return
	 */
    public static Map<Long,Object> getAppParameterBatch(String appNumber, String paramKey, List<Long> orgIds) {
    	// 获得应用ID
        AppInfo appInfo = AppMetadataCache.getAppInfo(appNumber);
        String appId = appInfo.getId();
        // No organization is set here; the organizations go to the batch call as a list instead.
        AppParam apm = new AppParam();
        apm.setAppId(appId);
        // 按组织批量查询参数值
        Map<String,Map<String,Object>> orgFromCache = SystemParamServiceHelper.loadBatchAppParameterByOrgFromCache(apm, orgIds);
        Map<Long,Object> map = new HashMap<>();
        // The service keys its result by org id as text, and each key is parsed back to a Long. A
        // non-numeric key throws NumberFormatException. An org whose parameters lack paramKey maps
        // to null.
        orgFromCache.forEach((k, v)->{
        	map.put(Long.parseLong(k), v.get(paramKey));
        });
        return map;
    }
    
    /**
     * 通过OverseaTaxParamService服务判断是否为开启境外税源的组织，调用失败时按本地参数判断
     * @param orgId
     * @return
     */
    public static boolean isOverseasTaxOrg(Long orgId) {
        try {
            // Calls isOverseasTaxOrg on the OverseaTaxParamService of the bamp cloud's bastax app,
            // passing the org id as its only argument.
            Object result = DispatchServiceHelper.invokeBizService("bamp", "bastax", "OverseaTaxParamService", "isOverseasTaxOrg", new Object[]{orgId});
            // A null or non-Boolean result, like any exception from the call, leads to the local
            // parameter check below.
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Exception e) {
        }
        return isOverseasTaxOrgByLocalParam(orgId);
    }

    /**
     * True only when the enableoverseastax parameter of app tctb for this org is a Boolean true. A
     * null, a missing value or the string "true" all give false.
     */
    private static boolean isOverseasTaxOrgByLocalParam(Long orgId) {
        boolean isEnable = false;
        Object overseasTax = SystemParamUtil.getAppParameter("tctb", "enableoverseastax", orgId);
        if (overseasTax instanceof Boolean && (Boolean) overseasTax) {
            isEnable = true;
        }
        return isEnable;
    }
}
