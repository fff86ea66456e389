/*
 * Tests ReminderUtils' time helpers with programmes placed relative to the current clock:
 * compareWithNow against start and duration, isCurrentProgram against the following programme's
 * start, and the day strip with its day and date labels.
 */
package com.galvalix.go2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.model.VtvItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderUtilsTest {

    /**
     * A programme starting in 5 minutes compares negative. One that started 10 minutes ago and
     * lasts 30 compares positive. One that started 40 minutes ago, and so ended 10 minutes ago,
     * compares zero.
     */
    @Test
    public void programmeIsComparedWithNowByItsStartAndDuration() {
        assertTrue(ReminderUtils.compareWithNow(programme(5, 30)) < 0);
        assertTrue(ReminderUtils.compareWithNow(programme(-10, 30)) > 0);
        assertEquals(0, ReminderUtils.compareWithNow(programme(-40, 30)));
    }

    @Test
    public void programmeIsOnAirUntilTheNextOneStarts() {
        // the duration does not count here: the next programme's start ends it
        assertTrue(ReminderUtils.isCurrentProgram(programme(-70, 30), programme(10, 60)));
        // Started 70 minutes ago, but the next programme began 10 minutes ago, so it is over. The
        // following assert covers a programme that has not started yet.
        assertFalse(ReminderUtils.isCurrentProgram(programme(-70, 60), programme(-10, 60)));
        assertFalse(ReminderUtils.isCurrentProgram(programme(10, 60), programme(70, 60)));
    }

    /**
     * Each day must compare as 1 against the day before. Only today may be checked, and the strip
     * must start before today and end after it.
     */
    @Test
    public void dayStripRunsFromPastDaysToNextDaysWithTodayChecked() {
        List<VtvItem> items = ReminderUtils.getDateItems();
        Date today = new Date();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                assertEquals(1, DateTimeUtil.compare(items.get(i).date, items.get(i - 1).date));
            }
            assertEquals(DateTimeUtil.compare(items.get(i).date, today) == 0, items.get(i).isChecked());
        }
        assertTrue(DateTimeUtil.compare(items.get(0).date, today) < 0);
        assertTrue(DateTimeUtil.compare(items.get(items.size() - 1).date, today) > 0);
        // Calendar months count from 0, so 0 is January. 7 January 2024 is a Sunday and 8 January
        // a Monday, and formatDate gives day/month.
        assertEquals("CN", ReminderUtils.formatDay(new GregorianCalendar(2024, 0, 7).getTime()));
        assertEquals("Thứ 2", ReminderUtils.formatDay(new GregorianCalendar(2024, 0, 8).getTime()));
        assertEquals("08/01", ReminderUtils.formatDate(new GregorianCalendar(2024, 0, 8).getTime()));
    }

    /**
     * Builds a programme whose start_time is now plus startInMinutes, in yyyy-MM-dd HH:mm:ss form,
     * with duration in seconds. For example, programme(-10, 30) started ten minutes ago and lasts
     * 1800 s. The 60000L keeps the arithmetic in long.
     */
    private static Detail_Model programme(int startInMinutes, int minutes) {
        Detail_Model programme = new Detail_Model();
        programme.start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + startInMinutes * 60000L));
        programme.duration = minutes * 60;
        return programme;
    }
}
