// Stand-in for the host platform: app parameters, kept in memory per app id and org id.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {

    private static final Map<String, Map<String, Object>> PARAMS = new ConcurrentHashMap<>();

    public static Object loadAppParameterFromCache(AppParam param, String key) {
        return PARAMS.getOrDefault(param.getAppId() + "/" + param.getOrgId(), Map.of()).get(key);
    }

    public static void saveAppParameter(AppParam param, Map<String, Object> values) {
        PARAMS.computeIfAbsent(param.getAppId() + "/" + param.getOrgId(), key -> new HashMap<>()).putAll(values);
    }

    /** The parameters of each org, keyed by the org id as text. */
    public static Map<String, Map<String, Object>> loadBatchAppParameterByOrgFromCache(AppParam param, List<Long> orgIds) {
        Map<String, Map<String, Object>> result = new HashMap<>();
        for (Long orgId : orgIds) {
            result.put(String.valueOf(orgId), new HashMap<>(PARAMS.getOrDefault(param.getAppId() + "/" + orgId, Map.of())));
        }
        return result;
    }
}
