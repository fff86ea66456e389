/*
 * Holds the single PlusModel that the video detail reply carries in result.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

/**
 * Reply of api/video/getVideoDetail.
 */
public class ResultModel extends BaseModel {
    public PlusModel result;
}
