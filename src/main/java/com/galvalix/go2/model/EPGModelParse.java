/*
 * One channel's id, display name and screenshot; VTVModelParse lists these in records.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

/**
 * One channel.
 */
public class EPGModelParse extends BaseModel {
    public int id;
    public String display_name;
    public String screenshot;
}
