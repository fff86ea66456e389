/*
 * The help page reply: result is a Help whose single string field holds the help content.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;

import java.io.Serializable;

/**
 * Reply of api/app/getHelpPage.
 */
public class HelpModel extends BaseModel {
    public Help result;

    public static class Help implements Serializable {
        public String help;
    }
}
