/*
 * Reads app records from bos_devportal_bizapp, always loading id, name and number, and returns
 * them as records, numbers, an id, a number or a number-to-id map. Each method runs its own query
 * and shares no state. Two methods restrict to cloud TAXC with type 0, one takes any cloud key,
 * and the rest look up by number or id. Every method returns null, not an empty result, when
 * nothing is found.
 */
package kd.taxc.tctb.common.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.taxc.bdtaxr.common.utils.ObjectUtils;

public class DevprotalBizAppUtil {
    /**
     * Arrays.asList wraps the loaded array in a fixed-size list, so adding or removing throws
     * UnsupportedOperationException.
     */
    public static List<DynamicObject> getTaxcAppInfos(){
        QFilter qFilter1 = new QFilter("bizcloud.number", "=", "TAXC");
        QFilter qFilter2 = new QFilter("type", "=", "0");
        DynamicObject[] appObjects = BusinessDataServiceHelper.load("bos_devportal_bizapp", "id,name,number", new QFilter[]{qFilter1, qFilter2});
        if (appObjects == null || appObjects.length == 0) {
            return null;
        }
        return Arrays.asList(appObjects);
    }

    /**
     * @Description 获取所有应用编码
     * @return List<String>
     */
    public static List<String> getTaxcAppIds(){
        QFilter qFilter1 = new QFilter("bizcloud.number", "=", "TAXC");
        QFilter qFilter2 = new QFilter("type", "=", "0");
        DynamicObject[] appObjects = BusinessDataServiceHelper.load("bos_devportal_bizapp", "id,name,number", new QFilter[]{qFilter1, qFilter2});
        if (appObjects == null || appObjects.length == 0) {
            return null;
        }
        // Numbers come out in the order the records were loaded, and duplicates are kept.
        return Arrays.stream(appObjects).map(x->x.getString("number")).collect(Collectors.toList());
    }

    /**
     * @Description 根据编码获取id
     * @return String
     */
    public static String getTaxcAppByNumber(String number) {
        QFilter qFilter1 = new QFilter("number", "=", number);
        DynamicObject[] appObjects = BusinessDataServiceHelper.load("bos_devportal_bizapp", "id,name,number", new QFilter[]{qFilter1});
        if (appObjects == null || appObjects.length == 0) {
            return null;
        }
        // If several records share the number, only the id of the first loaded record is returned.
        return appObjects[0].getString("id");
    }

   /**
    * Numbers with no record are simply absent from the map. If none match at all, the result is
    * null rather than the empty map.
    */
   public static Map<String, String> getTaxcAppByNumbers(List<String> numbers) {
        Map<String, String> resultMap = new HashMap<>(16);
        QFilter qFilter1 = new QFilter("number", "in", numbers);
        DynamicObject[] appObjects = BusinessDataServiceHelper.load("bos_devportal_bizapp", "id,name,number", new QFilter[]{qFilter1});
        if (appObjects == null || appObjects.length == 0) {
            return null;
        }
        if (ObjectUtils.isNotEmpty(appObjects)) {
            for (DynamicObject appObject : appObjects) {
                // put overwrites, so a number loaded twice keeps the id of the later record.
                resultMap.put(appObject.getString("number"), appObject.getString("id"));
            }
        }
        return resultMap;
    }

    public static String getTaxcAppById(String id) {
        // Loads a single record by its primary key.
        DynamicObject bizapp = BusinessDataServiceHelper.loadSingle(id, "bos_devportal_bizapp", "id,name,number");
        if (Objects.isNull(bizapp)) {
            return null;
        }
        return bizapp.getString("number");
    }


    public static List<DynamicObject> getAppInfosByCloud(String cloudKey){
        // Unlike getTaxcAppInfos there is no type filter here, so every app of the cloud is
        // returned. Returns null when none exist.
        QFilter qFilter1 = new QFilter("bizcloud.number", "=", cloudKey);
        DynamicObject[] appObjects = BusinessDataServiceHelper.load("bos_devportal_bizapp", "id,name,number", new QFilter[]{qFilter1});
        if (appObjects == null || appObjects.length == 0) {
            return null;
        }
        return Arrays.asList(appObjects);
    }
}
