package com.galvalix.go2.utils;

import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModel;
import com.galvalix.go2.model.VtvItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Time rules of the programme guide and the days of the date strip.
 */
public class ReminderUtils {
    // the strip shows the last week, for recordings, and the next days, for reminders
    private static final int PAST_DAYS = 6;
    private static final int NEXT_DAYS = 2;

    /**
     * Compares a programme with now: below 0 it has not started, 0 it is over, above 0 it is on
     * air (start_time + duration, in seconds, not yet reached).
     */
    public static int compareWithNow(EPGModel.Detail_Model model) {
        // start_time must match "yyyy-MM-dd HH:mm:ss"; duration is in seconds, hence the * 1000L
        // below.
        long start = DateTimeUtil.stringToDate(model.start_time, "yyyy-MM-dd HH:mm:ss").getTime();
        long now = System.currentTimeMillis();
        if (now < start) {
            return -1;
        }
        // Start 20:00 with duration 1800 is on air until 20:30; at exactly 20:30 it counts as
        // over. The long literal keeps large durations from overflowing int.
        return now < start + model.duration * 1000L ? 1 : 0;
    }

    /**
     * Whether a programme is on air, given the one after it: it has started and the next one has
     * not.
     */
    public static boolean isCurrentProgram(EPGModel.Detail_Model model, EPGModel.Detail_Model next) {
        // The end of this programme is taken from the next one's start, not from its own duration.
        return compareWithNow(model) >= 0 && compareWithNow(next) < 0;
    }

    public static String formatTime(long time) {
        // A new formatter on each call, since SimpleDateFormat is not thread safe.
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /** The weekday as the strip shows it: "Thứ 2" to "Thứ 7", "CN" for Sunday. */
    public static String formatDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1, Monday 2 to Saturday 7, so the number is the label as it
        // stands.
        return day == Calendar.SUNDAY ? "CN" : "Thứ " + day;
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd/MM").format(date);
    }

    /** The days of the strip, oldest first; today is the checked one. */
    public static List<VtvItem> getDateItems() {
        List<VtvItem> items = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Start PAST_DAYS back; the loop yields 6 + 1 + 2 = 9 days, with i == 0 on today.
        calendar.add(Calendar.DAY_OF_MONTH, -PAST_DAYS);
        for (int i = -PAST_DAYS; i <= NEXT_DAYS; i++) {
            items.add(new VtvItem(calendar.getTime(), R.drawable.today_bar_focus, R.drawable.today_bar_out_forcus, i == 0));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }
}
