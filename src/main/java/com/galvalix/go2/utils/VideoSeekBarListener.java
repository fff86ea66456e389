/*
 * Seeks the controller's player while the user drags its seek bar, holding back handler message 2
 * during the drag and sending it again once the drag ends.
 */
package com.galvalix.go2.utils;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoControllerView controller;

    VideoSeekBarListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        controller.show(3600000);
        controller.dragging = true;
        // Drops pending messages with what 2, which onStopTrackingTouch sends again.
        controller.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (controller.player == null || !fromuser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        long duration = controller.player.getDuration();
        // Progress counts thousandths of the duration, in long math: duration 120000 and progress
        // 250 give 30000.
        long newposition = (duration * progress) / 1000L;
        controller.player.seekTo((int) newposition);
        if (controller.currentTimeView != null)
            controller.currentTimeView.setText(controller.formatTime((int) newposition));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.dragging = false;
        controller.updateProgress();
        controller.show(VideoControllerView.DEFAULT_TIMEOUT);
        controller.handler.sendEmptyMessage(2);
    }
}
