/*
 * Static facade that forwards org queries to the OrgService of the taxc/tctb app through
 * DispatchServiceHelper.invokeBizService and adapts the replies. Replies that are lists of maps
 * are rebuilt into DynamicObjects of a local entity by copying each map entry into the property of
 * the same name. JSON string replies are parsed with SerializationUtils, and other replies are
 * cast directly. QFilter arguments are sent as JSON strings, and two methods load bos_org rows
 * locally with BusinessDataServiceHelper instead of calling the service.
 */
package kd.taxc.common.helper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 组织体系server调用帮助类
 */
public class OrgServiceHelper {

    public static DynamicObjectCollection getOrgLists(){

        DynamicObjectCollection dynamicObjectCollection = new DynamicObjectCollection();
        // The reply is cast unchecked; a null reply throws NullPointerException on stream() rather
        // than giving an empty collection.
        List<Map<String,Object>> list = (List<Map<String,Object>>)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getOrgLists",new Object[]{});
        list.stream().forEach(map->{
            // Each row becomes a new tctb_org_entity object holding only the keys the service
            // returned.
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("tctb_org_entity");
            map.keySet().stream().forEach(key->{
                dynamicObject.set(key,map.get(key));
            });
            dynamicObjectCollection.add(dynamicObject);
        });
        return dynamicObjectCollection;
    }

    public static DynamicObjectCollection queryOrgListByCondition(Map<String,List<Object>> condition){

        DynamicObjectCollection dynamicObjectCollection = new DynamicObjectCollection();
        // The condition map travels as the single service argument; rows are converted the same
        // way as in getOrgLists.
        List<Map<String,Object>> list = (List<Map<String,Object>>)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","queryOrgListByCondition",new Object[]{condition});
        list.stream().forEach(map->{
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("tctb_org_entity");
            map.keySet().stream().forEach(key->{
                dynamicObject.set(key,map.get(key));
            });
            dynamicObjectCollection.add(dynamicObject);
        });
        return dynamicObjectCollection;
    }

    /**
     * 查询组织申报计划
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static DynamicObject getOrgDeclarePlan(Long orgid, Date startDate, Date endDate) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("tctb_org_group_latest");
        // The plan arrives as one JSON object string, and its top-level keys are copied into a new
        // tctb_org_group_latest object.
        String result = (String)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getOrgDeclarePlan",new Object[]{orgid,startDate,endDate});
        Map<String, Object> map = SerializationUtils.fromJsonString(result, Map.class);
        map.keySet().stream().forEach(key->{
            dynamicObject.set(key,map.get(key));
        });
        return dynamicObject;
    }

    /**
     * 根据汇总表id，组织，开始，结束时间查询汇总共享数据
     * @param type
     * @param shareid
     * @param orgid
     * @param startdate
     * @param enddate
     * @return
     */
    public static String queryOrgGroupDetailForAggregator(String type, String shareid, String orgid, Date startdate, Date enddate) {
        // Returns the service's string without parsing it.
        return (String)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","queryOrgGroupDetailForAggregator",new Object[]{type,shareid,orgid,startdate,enddate});

    }

    /**
     * 根据组织id获取组织名称
     * @param orgid
     * @return
     */
    public static String getOrgNameById(String orgid) {
        return (String)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getOrgNameById",new Object[]{orgid});
    }

    /**
     * 根据组织id获取组织状态
     * @param orgid
     * @return
     */
    public static String getOrgStatusById(String orgid) {
        return (String)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getOrgStatusById",new Object[]{orgid});
    }

    /**
     * 获取默认组织架构id
     * @return
     */
    public static Long getDefaultViewSchemaInfoId() {
        return (Long)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getDefaultViewSchemaInfoId",new Object[]{});
    }

    /**
     * 获取默认组织架构id
     * @return
     */
    public static Long getLocalDefaultViewId() {
        return (Long)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getLocalDefaultViewId",new Object[]{});
    }

    /**
     * 合并组织id
     * @param idList 组织id
     * @param status 状态
     * @return
     */
    public static List<Long> mergeOrgIds( List<Long> idList, String status) {
        // The service does the merging; the ids and status are passed through as given.
        return (List<Long>)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","mergeOrgIds",new Object[]{idList, status});
    }

    /**
     * 获取申报组织节点信息
     * @param appNumber
     * @param entityId
     * @param type
     * @return
     */
    public static List<TreeNode> getAllPermNodes(String appNumber, String entityId, String type) {
        String result = (String)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getAllPermNodes",new Object[]{appNumber, entityId, type});
        // The reply is a JSON array string, deserialised into TreeNode objects.
        return SerializationUtils.fromJsonStringToList(result, TreeNode.class);
    }

    /**
     * 获取可用的申报组织
     * @param orgViewSchemaId
     * @return
     */
    public static Map<String, DynamicObject> getAllOrgByView(Long orgViewSchemaId, QFilter qFilter) {
        Map<String, DynamicObject> orgTreeMap = new HashMap<>();
        String qFilterJson = null;
        // A null filter is sent as null instead of being serialised.
        if(null!=qFilter) {
            qFilterJson =  SerializationUtils.toJsonString(qFilter);
        }
        List<Long> ids = (List<Long>)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getAllOrgByView",new Object[]{orgViewSchemaId,qFilterJson});
        // A null or empty id list skips the load and returns an empty map.
        if(ObjectUtils.isNotEmpty(ids)) {
            QFilter orgIdFilter = new QFilter("id", "in", ids);
            // Loads six bos_org fields for the returned ids, and each object is keyed by its id as
            // a string.
            DynamicObject[] orgDynamicObjects = BusinessDataServiceHelper.load("bos_org", "id,uniformsocialcreditcode,orgpattern,registeredcapital,establishmentdate,frepresentative",new QFilter[]{orgIdFilter});
            if (Objects.nonNull(orgDynamicObjects) && orgDynamicObjects.length > 0){
                for (DynamicObject dynamicObject : orgDynamicObjects){
                    String orgId = dynamicObject.getString("id");
                    orgTreeMap.put(orgId, dynamicObject);
                }
            }
        }
        return orgTreeMap;
    }

    /**
     * 根据组织架构id获取组织信息
     * @param orgViewSchemaId
     * @param qFilter
     * @return
     */
    public static Map<String, Map<String, String>> getAllOrgByViewId(Long orgViewSchemaId, QFilter qFilter) {
        String qFilterJson = null;
        if(null!=qFilter) {
            qFilterJson =  SerializationUtils.toJsonString(qFilter);
        }
        String result = (String)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","getAllOrgByViewId",new Object[]{orgViewSchemaId,qFilterJson});
        // The reply is parsed as a raw Map, so the inner values take whatever types the JSON
        // parser produces, whatever the declared generic types say.
        return SerializationUtils.fromJsonString(result, Map.class);
    }

    /**
     * 验证组织下所有人员是否必录
     * @param formView
     * @param orgId
     * @param name
     * @param needErrorMsg
     * @return
     */
    public static boolean validationTaxOrgMustInput(IFormView formView, Long orgId, String name, boolean needErrorMsg) {
        Map<String,String> map = (Map<String,String>)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","validationTaxOrgMustInput",new Object[]{orgId,name,needErrorMsg});
        // A reply whose code is "true", in any letter case, makes this return true; any other code
        // returns false and shows nothing.
        if (StringUtils.equalsIgnoreCase(map.get("code"), "true")) {
            // The failInfo text is shown only when the caller asks for messages and passes a view.
            if (needErrorMsg && null != formView) {
                formView.showErrorNotification(map.get("failInfo"));
            }
            return true;
        }
        return false;
    }

    public static DynamicObjectCollection queryEnableOrgs(String selectFields, QFilter filter) {
        DynamicObjectCollection dynamicObjectCollection = new DynamicObjectCollection();
        // The filter is serialised only when StringUtils.isNotBlank accepts it; otherwise null is
        // sent.
        String filterStr = StringUtils.isNotBlank(filter)? SerializationUtils.toJsonString(filter):null;
        List<Map<String,Object>> list = (List<Map<String,Object>>)DispatchServiceHelper.invokeBizService("taxc", "tctb", "OrgService","queryEnableOrgs",new Object[]{selectFields,filterStr});
        list.stream().forEach(map->{
            // Rows are rebuilt as bastax_taxorg objects holding the keys the service returned.
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("bastax_taxorg");
            map.keySet().stream().forEach(key->{
                dynamicObject.set(key,map.get(key));
            });
            dynamicObjectCollection.add(dynamicObject);
        });
        return dynamicObjectCollection;
    }

    public static DynamicObject[] getOrgListByIds (List<Long> orgIds) {
        // Loads id, name and number straight from bos_org with an id in-filter, without going
        // through OrgService.
        return BusinessDataServiceHelper.load("bos_org", "id,name,number", new QFilter[]{new QFilter("id", "in", orgIds)});
    }
}
