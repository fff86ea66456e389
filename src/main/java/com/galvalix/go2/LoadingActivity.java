/*
 * Checks the network when the splash opens: with a connection it posts LoadingTimeoutTask to run
 * after SPLASH_DELAY, and without one it shows TryAgainDialog, whose action repeats the same
 * check. onDestroy removes the pending task.
 */
package com.galvalix.go2;

import android.os.Bundle;
import android.os.Handler;

import com.galvalix.go2.utils.NetworkChecker;

import unnamed.BaseActivity;
import unnamed.TryAgainAction;
import unnamed.TryAgainDialog;

/**
 * The splash: after a short delay LoadingTimeoutTask opens MainActivity; without a network it
 * asks to try again.
 */
public class LoadingActivity extends BaseActivity {
    /**
     * Splash length in milliseconds before LoadingTimeoutTask runs.
     */
    static final long SPLASH_DELAY = 2000L;

    private Handler handler = new Handler();
    private Runnable loadingTimeoutTask = new LoadingTimeoutTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        startLoading();
    }

    final void startLoading() {
        if (new NetworkChecker(this).isConnected()) {
            // The Handler is created with the activity on the main thread, so the task later runs
            // on that thread.
            handler.postDelayed(loadingTimeoutTask, SPLASH_DELAY);
        } else {
            TryAgainDialog.getInstance(this).setMessage(getString(R.string.network_error))
                    .setAction(new TryAgainAction() {
                        @Override
                        public void execute() {
                            // Each press of the dialog's action checks again, so the dialog can
                            // come back until a connection exists.
                            startLoading();
                        }
                    }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the queued task so it cannot fire after the splash has been destroyed.
        handler.removeCallbacks(loadingTimeoutTask);
        TryAgainDialog.reset();
    }
}
