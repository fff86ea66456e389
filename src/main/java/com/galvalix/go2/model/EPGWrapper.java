package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.HashMap;

/**
 * The programme guides already loaded, keyed by day and channel id.
 */
public class EPGWrapper extends BaseModel {
    private HashMap<String, EPGParse> parses = new HashMap<String, EPGParse>();

    public EPGParse get(String key) {
        // Returns null when that day and channel have not been loaded yet.
        return parses.get(key);
    }

    public void add(String key, EPGParse parse) {
        // Adding under an existing key replaces the cached guide.
        parses.put(key, parse);
    }
}
