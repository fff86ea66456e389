/*
 * Abstract Activity that leaves progress updates, download hooks and the ProgressBar to
 * subclasses.
 */
package com.calnorix.templateproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

public abstract class SplashAction extends Activity {

    public abstract void onPregressUpdateTask(Integer... values);
    public abstract void onPrepareDownload();
    public abstract void onDownloadCompleted();
    public abstract ProgressBar getProgress();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate to be called, or the Activity fails to start.
        super.onCreate(savedInstanceState);
    }
}
