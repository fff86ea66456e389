package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.List;

/**
 * One entry of the other-apps grid; the reply of api/app/getOtherApps holds them in result.
 */
public class VTVMore extends BaseModel {
    public String image;
    public String title;
    public String link;
    /**
     * The same class serves as both reply and entry: the reply uses result, and an entry uses
     * image, title and link.
     */
    public List<VTVMore> result;
}
