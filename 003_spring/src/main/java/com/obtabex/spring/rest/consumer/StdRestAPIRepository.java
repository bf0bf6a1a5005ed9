/*
 * Maps configured API keys to base URLs and tracks which key is current, falling back to the
 * default key until one is set. StdBasicRestConsumer reads getCurrentAPIUrl from this bean when it
 * has no fixed URL.
 */
package com.obtabex.spring.rest.consumer;

import com.obtabex.utils.log.StdLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Repository of available external API and the current API to use
 */
public class StdRestAPIRepository {
    
    private static final StdLogger logger = StdLogger.get(StdRestAPIRepository.class);
    
    @Getter
    private final String defaultAPIKey;
    /**
     * Keeps configuration order, so getAvailableAPIKeys lists the keys as given. A repeated key
     * keeps its first position but takes the last URL.
     */
    private final Map<String, String> apiUrlMap;
    @Setter
    private String currentAPIKey;
    
    public StdRestAPIRepository(String defaultAPIKey, List<String> apiKeys, List<String> apiUrls) {
        this.defaultAPIKey = defaultAPIKey;
        apiUrlMap = new LinkedHashMap<>();
        // Keys and URLs are paired by index. When there are no keys or the sizes differ, the map
        // stays empty and every URL lookup returns null.
        if (apiKeys.isEmpty() || apiKeys.size() != apiUrls.size()) {
            logger.error("Invalid API url configuration : properties 'std.rest.api.multi-keys' and 'std.rest.api.multi-urls' must be define as list with the same size");
        } else {
            for (int i = 0; i < apiKeys.size(); i++) {
                apiUrlMap.put(apiKeys.get(i), apiUrls.get(i));
            }
        }
    }
    
    /**
     * Setting the current key back to null makes the next call return the default key again.
     */
    public String getCurrentAPIKey() {
        if (currentAPIKey == null) {
            currentAPIKey = defaultAPIKey;
        }
        return currentAPIKey;
    }
    
    /**
     * Returns null when the current key has no entry in the map.
     */
    public String getCurrentAPIUrl() {
        return apiUrlMap.get(getCurrentAPIKey());
    }
    
    public List<String> getAvailableAPIKeys() {
        return new ArrayList<>(apiUrlMap.keySet());
    }
    
    public String getDefaultAPIUrl() {
        return apiUrlMap.get(getDefaultAPIKey());
    }
    
}
