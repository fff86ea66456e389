/*
 * Holds one EPGModel in result; EPGWrapper caches these by key.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

/**
 * Reply of api/live/getChannelEpg.
 */
public class EPGParse extends BaseModel {
    public EPGModel result;
}
