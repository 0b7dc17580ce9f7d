/*
 * Hands objects between screens through one static map shared by the whole process; every access
 * locks the map.
 */
package com.base.tenfei.cache.transfer;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面间传递对象的进程内缓存（不写入磁盘）
 */
public class TransferCacheUtils {

    private static final Map<String, Object> sCache = new HashMap<>();

    public static void putTransferData(String key, Object data) {
        synchronized (sCache) {
            sCache.put(key, data);
        }
    }

    /**
     * 没有存过该key时返回null
     */
    public static Object getTransferData(String key) {
        synchronized (sCache) {
            // Reading leaves the entry in place, so callers remove it when done.
            return sCache.get(key);
        }
    }

    public static void removeTransferData(String key) {
        synchronized (sCache) {
            sCache.remove(key);
        }
    }
}
