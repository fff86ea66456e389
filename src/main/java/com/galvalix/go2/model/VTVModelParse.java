/*
 * The channel list sits two levels deep: result.records holds the EPGModelParse entries. Result
 * itself is a plain Serializable holder, not a BaseModel.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/live/getChannels.
 */
public class VTVModelParse extends BaseModel {
    public Result result;

    public static class Result implements Serializable {
        public List<EPGModelParse> records;
    }
}
