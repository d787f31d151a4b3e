/*
 * Thin static wrapper over a distributed sessionless cache region named from the current request's
 * account id plus "_taxc". Each call resolves the region again, so entries are scoped to the
 * account of the calling request.
 */
package kd.taxc.common.helper;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;

/**
 * 分布式缓存
 */
public class DistributeCacheHelper {

    public static DistributeSessionlessCache getCache(){
        return CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache(RequestContext.get().getAccountId() + "_" + "taxc");
    }
    public static void put(String key,String content,int timeOut){
        getCache().put(key, content,timeOut);
    }
    public static void put(String key,String content){
        getCache().put(key, content);
    }
    public static String get(String key){
        return getCache().get(key);
    }

    public static void remove(String key){
        getCache().remove(key);
    }

}
