/*
 * Holds the list of PlusModel entries that the search reply carries in result.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.List;

/**
 * Reply of api/video/searchVideos.
 */
public class SearchParce extends BaseModel {
    public List<PlusModel> result;
}
