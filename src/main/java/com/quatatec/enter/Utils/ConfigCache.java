/*
 * In-memory map from pageCode to config item; save fills it all at once and getConfig reads it.
 */
package com.quatatec.enter.Utils;

import com.quatatec.enter.http.response.ConfigResItem;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务端下发的页面配置（按 pageCode 缓存在内存中）
 */
public class ConfigCache {
    private static final ConfigCache INSTANCE = new ConfigCache();
    private final ConcurrentHashMap<String, ConfigResItem> items = new ConcurrentHashMap<>();

    private ConfigCache() {
    }

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    public void save(List<ConfigResItem> list) {
        // save replaces the whole cache: entries missing from the new list disappear, null items
        // and items without a pageCode are skipped, and a repeated pageCode keeps the last item. A
        // null list throws.
        items.clear();
        for (ConfigResItem item : list) {
            if (item != null && item.pageCode != null) {
                items.put(item.pageCode, item);
            }
        }
    }

    public ConfigResItem getConfig(String pageCode) {
        // The null guard is needed because ConcurrentHashMap rejects null keys.
        return pageCode == null ? null : items.get(pageCode);
    }
}
