/*
 * Checks that a required text field holds a date in the given format that falls between two
 * bounds, inclusive. The required check runs first. The text is then turned into epoch
 * milliseconds and compared, setting error code 6 when too early, 7 when too late, or -1 when in
 * range.
 */
package com.calnorix.templateproject.validation;

import android.widget.TextView;

import com.calnorix.templateproject.utils.DateTimeUtil;

import java.util.Date;

public class DateRangeVerifier extends RequiredVerifier
{
    private long from;
    private long to;
    private String dateFormat;

    public DateRangeVerifier(TextView _textView, String fieldName, String dateFormat, long from, long to)
    {
        super(_textView, fieldName);

        // Equal bounds are allowed, and then only that one instant passes.
        if (from > to)
        {
            throw new IllegalArgumentException("from date must be less than to date");
        }

        this.dateFormat = dateFormat;
        String message = " must be from " + DateTimeUtil.dateToString(new Date(from), dateFormat) + " to " + DateTimeUtil.dateToString(new Date(to), dateFormat);
        // Codes 6 and 7 share one message naming both bounds, and it is shown after the field
        // name.
        this.setMessage(6, message);
        this.setMessage(7, message);

        this.from = from;
        this.to = to;
    }

    public DateRangeVerifier(TextView _textView, String fieldName, String dateFormat, String from, String to)
    {
        // Both strings are parsed with the same format before the other constructor checks their
        // order.
        this(_textView, fieldName, dateFormat, DateTimeUtil.stringToDate(from, dateFormat).getTime(), DateTimeUtil.stringToDate(to, dateFormat).getTime());
    }

    @Override
    public boolean verify()
    {
        boolean requiredPassed = super.verify();

        if (!requiredPassed) return false;

        //if there is no value the required verifier has already set the errorCode
        long date = DateTimeUtil.stringToDate(getText(), dateFormat).getTime();

        // Example: with from 1000 and to 5000, a date of 500 gives code 6, 6000 gives code 7, and
        // 1000 or 5000 pass.
        if (date < from)
        {
            setErrorCode(6);
            return false;
        }
        else if (date > to)
        {
            setErrorCode(7);
            return false;
        }
        else
        {
            setErrorCode(-1);
            return true;
        }
    }
}
