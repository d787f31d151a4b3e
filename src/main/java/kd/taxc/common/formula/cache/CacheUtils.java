/*
 * Keeps the inputs and results of a formula data fetch for a form page in two stores: the page
 * cache holds the query parameters, the template id and the original result, and a per-account
 * distributed cache holds the working result. setParamsValue writes the org, period and formula
 * type plus a derived parameter JSON. buildTemplateId then looks up the template from those same
 * entries. The result setters and getters key their entries with getCacheKeySuffix. deleteCache
 * removes the period, parameter, template and result entries from both stores but leaves the org
 * entry.
 */
package kd.taxc.common.formula.cache;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.form.IPageCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.taxc.common.formula.utils.JsonUtils;
import kd.taxc.common.template.TemplateUtils;
import kd.taxc.common.util.DateUtils;
import kd.taxc.common.util.StringUtil;

public class CacheUtils {

    private static Log logger = LogFactory.getLog(CacheUtils.class);

    /**
     * Single shared instance; the constructor is private, so callers go through getInstance, and
     * the object keeps no state of its own.
     */
    private static CacheUtils instance = new CacheUtils();
    public static final String GROUPID = "groupid";
    public static final String ORGID = "orgid";
    public static final String STARTDATA = "startDate";
    public static final String ENDDATA = "endDate";
    public static final String PRE_STARTDATA = "prestartDate";
    public static final String PRE_ENDDATA = "preendDate";
    public static final String FORMULATYPE = "formulaType";
    private static final String TAXLIMIT = "taxlimit";
    private static final String TAXPERIOD = "taxperiod";
    public static final String YEAR = "year";
    public static final String MOTH = "moth";
    public static final String DJLX = "djlx";
    private static final String PARAM = "param";
    private static final String CACHERESULT = "cacheResult";
    private static final String ORGINALCACHERESULT = "orginalcacheresult";
    public static final String DEADLINE = "deadline";

    /**
     * Keys that deleteCache removes. The two result keys are base names that get the page's suffix
     * appended. ORGID and GROUPID are not in the list, and TAXLIMIT and TAXPERIOD exist only
     * inside the PARAM JSON.
     */
    private static final String[] deleteKey = {DEADLINE, STARTDATA, ENDDATA, PRE_STARTDATA, PRE_ENDDATA, FORMULATYPE, YEAR, MOTH, PARAM, CACHERESULT, ORGINALCACHERESULT,"templateid"};

    //清除缓存
    public void deleteCache(IPageCache cache) {
        // The snapshot is read once, so the suffix for both result keys is built from the entries
        // as they were before any removal.
        Map<String, String> cacheData = cache.getAll();
        String pageId = cache.getPageId();
        for (String key : deleteKey) {
            // Only the two result keys are stored per page; for example, cacheResult becomes
            // cacheResult followed by the suffix from getCacheKeySuffix.
            if(key.equals(CACHERESULT)||key.equals(ORGINALCACHERESULT)){
                key = key+ getCacheKeySuffix(cacheData, pageId);
            }
            // setDataResult keeps the formula result in the distributed cache.
            if(key.startsWith(CACHERESULT)){
                getDataResultCache().remove(key);
            }

            cache.remove(key);
        }
    }

    private CacheUtils() {
    }

    public static CacheUtils getInstance() {
        return instance;
    }

    private void setCacheValue(IPageCache cache, String key, String value) {
        cache.put(key, value);
    }

    public void setParamsValue(IPageCache cache, String orgId, String startData,String endData, String formulaType, Map<String, String> selfParams) {
        setCacheValue(cache, ORGID, orgId);
        setCacheValue(cache, STARTDATA, startData);
        setCacheValue(cache, ENDDATA, endData);
        setCacheValue(cache, FORMULATYPE, formulaType);
        Map<String, String> param = new HashMap<>();
        param.put(FORMULATYPE, formulaType);
        param.put(ORGID, orgId);
        param.put(STARTDATA, startData);
        param.put(ENDDATA, endData);
        // Tax period is the start date's year and month as yyyy-MM, later split on the hyphen into
        // YEAR and MOTH, so startData must be a string DateUtils.stringToDate accepts.
        String taxperiod = DateUtils.format(DateUtils.stringToDate(startData),"yyyy-MM");
        param.put(TAXPERIOD,taxperiod);
        param.put(YEAR,taxperiod.split("-")[0]);
        param.put(MOTH,taxperiod.split("-")[1]);
        String taxLimit = DateUtils.getTaxLimit(DateUtils.stringToDate(startData), DateUtils.stringToDate(endData));
        param.put(TAXLIMIT,taxLimit);
        // Only the first two dates of the list are used, as the previous period's start and end.
        List<Date> dates = DateUtils.getPreDate(DateUtils.stringToDate(startData), DateUtils.stringToDate(endData));
        param.put(PRE_STARTDATA,DateUtils.format(dates.get(0)));
        param.put(PRE_ENDDATA,DateUtils.format(dates.get(1)));
        // Caller parameters are written last, so a key such as orgid in selfParams replaces the
        // derived value of the same name.
        if(null != selfParams) {
            for(Map.Entry<String, String> entry:selfParams.entrySet()){
                param.put(entry.getKey(),entry.getValue());
            }
        }
        // The whole map is stored as one JSON string under PARAM; getParam parses it back.
        cache.put(PARAM,JsonUtils.mapToStr(param));
    }

    /**
     * 设置数据结果并记录原始取数结果
     *
     * @param cache
     * @param map
     */
    public void setDataAndOrginalResult(IPageCache cache, Map<String, String> map) {

        // Serialised once here for the page-cache copy; setDataResult serialises the same map
        // again for the distributed copy.
        String json = JsonUtils.mapToStr(map);

        //分布式存公式取数结果
        setDataResult(cache, map);

        //原始取数结果记录
        setCacheValue(cache, ORGINALCACHERESULT+getCacheKeySuffix(cache), json);

    }
    /**
     * 单个模块的公式取数结果记录 , 需手工调用setOrginalDataResult方法
     *
     * @param cache
     * @param map
     */
    public void setDataResult(IPageCache cache, Map<String, String> map) {
        long start=System.currentTimeMillis();
        DistributeSessionlessCache disCache = getDataResultCache();
        String key = CACHERESULT + getCacheKeySuffix(cache);
        // The entry expires after 3600 seconds. Its key carries the page suffix, so pages with
        // different pages, orgs or periods do not share it unless a groupid is set.
        disCache.put(key, JsonUtils.mapToStr(map),3600);
        // The logged value is read back through getDataResult, which costs a second
        // distributed-cache read on each call.
        logger.info("【CacheUtils】setDataResult 耗时={}, key={},value={}",System.currentTimeMillis()-start,key,getDataResult(cache));
    }

    private static DistributeSessionlessCache getDataResultCache() {
        // Region name is the tenant account id followed by "_tctb_taxc", separate from the "_taxc"
        // region used by DistributeCacheHelper.
        return CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache(RequestContext.get().getAccountId() + "_" + "tctb"+"_"+ "taxc");
    }

    public Map<String, String> getDataResult(IPageCache cache) {
        DistributeSessionlessCache disCache = getDataResultCache();
        String key=CACHERESULT + getCacheKeySuffix(cache);
        return JsonUtils.strToMap(disCache.get(key));
    }


    public void setOrginalDataResult(IPageCache cache, String json) {
        setCacheValue(cache, ORGINALCACHERESULT+getCacheKeySuffix(cache), json);
    }

    public Map<String, String> getOrginalDataResult(IPageCache cache) {
        return JsonUtils.strToMap(cache.get(ORGINALCACHERESULT+getCacheKeySuffix(cache)));
    }

    public String getStartData(IPageCache cache) {
        return cache.get(STARTDATA);
    }

    public String getEndData(IPageCache cache) {
        return cache.get(ENDDATA);
    }

    public String getOrgid(IPageCache cache) {
        return cache.get(ORGID);
    }

    public String getTemplateId(IPageCache cache) {
        return cache.get("templateid");
    }
    public void setTemplateId(IPageCache cache, String templateId) {
        cache.put("templateid", templateId);
    }
    public String getFormulaType(IPageCache cache) {
        return cache.get(FORMULATYPE);
    }

    public Map<String, String> getParam(IPageCache cache) {
        return JsonUtils.strToMap(cache.get(PARAM));
    }
    public String getCacheKeySuffix(IPageCache cache) {
        return this.getCacheKeySuffix(cache.getAll(), cache.getPageId());
    }
    public String getCacheKeySuffix(Map<String,String> cacheData, String cachePageId) {
        // 根pageid为主
        String pageId = cacheData.get("rootPageId");
        if(StringUtil.isBlank(pageId)) {
            pageId = cachePageId;
        }

        // 模板类型
        String templateType = cacheData.get("templatetype");

        // Six parts joined by underscores: the env.type system property, page id, orgid,
        // templatetype, skssqq and skssqz; String.format writes any missing value as "null".
        String key = String.format("%s_%s_%s_%s_%s_%s",
                System.getProperty("env.type"),
                pageId,
                cacheData.get("orgid"),
                templateType,
                cacheData.get("skssqq"),
                cacheData.get("skssqz")
        );
        // With a non-blank groupid the result is just groupid followed directly by orgid, for
        // example "G1" and "100" give "G1100". The page, template and period then no longer take
        // part, so every page with that pair shares the same result entries.
        return StringUtils.isBlank(cacheData.get("groupid")) ? key : cacheData.get("groupid") + cacheData.get("orgid");
    }

    /**
     * Precondition: setParamsValue has stored the formula type, org and both dates, which are
     * parsed here as yyyy-MM-dd. A template id already in the cache skips the lookup.
     */
    public static void buildTemplateId(IPageCache cache) {
        String templateId=CacheUtils.getInstance().getTemplateId(cache);
        if(StringUtil.isEmpty(templateId)){
            String type=  getInstance().getFormulaType(cache);
            String startData = getInstance().getStartData(cache);
            String endData = getInstance().getEndData(cache);
            String orgid = getInstance().getOrgid(cache);
            DynamicObject dynamicObject= TemplateUtils.getTemplateObjectByConfig(type,orgid, DateUtils.stringToDate(startData,"yyyy-MM-dd"),DateUtils.stringToDate(endData,"yyyy-MM-dd"));
            if(null==dynamicObject){
                // Thrown when no template is configured for the org and period.
                throw new KDBizException(ResManager.loadKDString("当前组织属期无可用模板","CacheUtils_0","taxc-tctb-common", new Object[0]));
            }
            // Stored so later calls reuse it; deleteCache clears it together with the other listed
            // keys.
            templateId=dynamicObject.getString("id");
            getInstance().setTemplateId(cache, templateId);
        }
    }
}
