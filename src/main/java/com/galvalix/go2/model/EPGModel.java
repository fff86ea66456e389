package com.galvalix.go2.model;

import android.content.Context;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.List;

import unnamed.EpgDatabase;

/**
 * One day's programme guide of a channel.
 */
public class EPGModel extends BaseModel {
    public List<Detail_Model> details;

    /**
     * One programme; vote is 0 playable, 1 not yet on air, 2 on air.
     */
    public static class Detail_Model extends BaseModel {
        // the calendar event of this programme's reminder
        public long event_id;
        public int id;
        public String title;
        public String detail;
        public String start_time;
        public int duration;
        public int vote;
        public int isWakeup;
        public int wakelock;
        public String channel_url;
        public long date;
        public int liveID;
        public String liveTitle;

        /**
         * Stores the reminder row: an unset one is deleted, a new one is inserted, a stored one
         * gets its status updated.
         */
        public static void saveDB(Context context, Detail_Model model) {
            // isWakeup 0 means the reminder is off, so the row is removed by id.
            if (model.isWakeup == 0) {
                EpgDatabase.deleteById(context, model.id);
            } else if (EpgDatabase.exists(context, model)) {
                EpgDatabase.updateStatus(context, model);
            } else {
                EpgDatabase.save(context, model);
            }
        }

        /**
         * Only updates the status. Unlike saveDB, it never inserts or deletes a row.
         */
        public static void upDateDB(Context context, Detail_Model model) {
            EpgDatabase.updateStatus(context, model);
        }
    }
}
