/*
 * Holds the streaming reply's list of Stream entries in result; each Stream carries one stream_url
 * string.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the streaming URL requests.
 */
public class Stream_Parse extends BaseModel {
    public List<Stream> result;

    public static class Stream implements Serializable {
        public String stream_url;
    }
}
