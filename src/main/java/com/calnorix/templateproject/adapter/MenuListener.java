/*
 * Callback interface that is given the View that has become active.
 */
package com.calnorix.templateproject.adapter;

import android.view.View;

public interface MenuListener {

    public void onActiveViewChanged(View v);
}
