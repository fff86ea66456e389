/*
 * Handles each alarm tick by scanning stored wakeup programmes and notifying once for each one
 * that ReminderUtils.compareWithNow reports as positive. It then retires those programmes and
 * broadcasts a timeline refresh. The context from onReceive is kept in a field so the helper
 * methods can reach it, which makes them usable only during that call.
 */
package com.galvalix.go2.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.App;
import com.galvalix.go2.model.EPGModel;
import com.galvalix.go2.utils.ReminderUtils;

import java.util.List;

import unnamed.EpgDatabase;

public class ReminderReceiver extends BroadcastReceiver {

    private Context context;
    private static long TWO_HOURS_MS = 2 * 60 * 60 * 1000;
    private static long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    private static long ONE_HOUR_MS = 60 * 60 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Favorites are checked first so that the timeline broadcast follows any database changes
        // made here.
        checkFavorites();
        sendTimelineUpdate();
    }


    /**
     * gửi sự kiện update timeline
     */
    private void sendTimelineUpdate() {
        Intent intent = new Intent();
        // This broadcast is sent on every tick, whether or not any item changed.
        intent.setAction("timeline");
        context.sendBroadcast(intent);
    }
    /**
     * The text is the title plus the start time as HH:mm, and the time is added only when a title
     * exists; no notification is raised when the text is empty.
     */
    private void showReminder(EPGModel.Detail_Model favoriteModel) {
        String text = "";
        if(!TextUtils.isEmpty(favoriteModel.title)) {
            text += favoriteModel.title;
            if(!TextUtils.isEmpty(favoriteModel.start_time)) {
                text += " " + DateTimeUtil.convertFormat(favoriteModel.start_time,"yyyy-MM-dd HH:mm:ss","HH:mm");
            }
        }
        text = text.trim();
        if (!TextUtils.isEmpty(text)) {
            NotificationHelper.raiseNotification(context, text, favoriteModel);
        }
    }

    private void checkFavorites() {
        // Any exception ends the whole scan, leaving later items for the next tick.
        try {
            List<EPGModel.Detail_Model> list = EpgDatabase.loadWakeups(context);
            if(list.size() > 0)
            {
                for(EPGModel.Detail_Model item : list) {
                    if (!TextUtils.isEmpty(item.start_time)) {
                        // wakelock works as a show-once flag. It is cleared and saved before the
                        // notification is shown, so a later tick does not notify again.
                        if (ReminderUtils.compareWithNow(item)>0
                                && item.wakelock>0) {
                            Log.i("ReminderReceiver","onCheckFavorite (line 52): -----> "+item.title);
                            item.wakelock = 0;
                            EpgDatabase.updateStatus(context, item);
                            showReminder(item);
                        }
                        // This is the same test as above, so in one pass an item is both shown and
                        // retired. isWakeup drops to 0, and its calendar event is deleted only
                        // when App holds a MainActivity. The db::change broadcast tells listeners
                        // to reload.
                        if (ReminderUtils.compareWithNow(item)>0) {
                            item.isWakeup = 0;
                            if(App.getInstance().mainActivity != null) {
                                CalendarReminder.deleteCalendarEvent(App.getInstance().mainActivity, item.event_id);
                            }
                            Intent intent = new Intent();
                            intent.setAction("db::change");
                            EPGModel.Detail_Model.upDateDB(context,item);
                            context.sendBroadcast(intent);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
