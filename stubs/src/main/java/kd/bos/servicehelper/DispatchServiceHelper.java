// Stand-in for the host platform: calls a business service of another app. Services are objects
// registered in memory under cloud/app/service; a method is found by name and argument count.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.exception.KDBizException;
import standin.tctb.OrgService;

public class DispatchServiceHelper {

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        register("taxc", "tctb", "OrgService", new OrgService());
    }

    public static void register(String cloudId, String appId, String serviceName, Object service) {
        SERVICES.put(cloudId + "/" + appId + "/" + serviceName, service);
    }

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        String key = cloudId + "/" + appId + "/" + serviceName;
        Object service = SERVICES.get(key);
        if (service == null) {
            throw new KDBizException("no service " + key);
        }
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                try {
                    return method.invoke(service, params);
                } catch (ReflectiveOperationException e) {
                    if (e instanceof InvocationTargetException && e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new KDBizException("no method " + methodName + " in service " + key);
    }
}
