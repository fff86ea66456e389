/*
 * One catalogue entry, either a video or a category, read from several replies; result nests child
 * entries, so an entry can carry its own list. The getters return the fields unchanged.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.List;

/**
 * A video or a category of the catalogue; type 0 group, 1 video, 2 "more".
 */
public class PlusModel extends BaseModel {
    public int id;
    public int catid;
    public int type;
    public String title;
    public String image;
    public String vid;
    public String catTitle;
    public String catalog;
    public String liked;
    public String viewed;
    /**
     * Child entries of this one; also the list SearchParce carries.
     */
    public List<PlusModel> result;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getViewedCount() {
        return viewed;
    }

    public String getCatalogy() {
        return catalog;
    }
}
