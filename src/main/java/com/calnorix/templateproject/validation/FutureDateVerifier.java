/*
 * Checks that a required text field holds a date in the given format that is later than the
 * current time, and sets error code 5 otherwise.
 */
package com.calnorix.templateproject.validation;

import android.widget.TextView;

import com.calnorix.templateproject.utils.DateTimeUtil;

public class FutureDateVerifier extends RequiredVerifier
{
    private String dateFormat;

    public FutureDateVerifier(TextView _textView, String fieldName, String dateFormat)
    {
        super(_textView, fieldName);

        this.dateFormat = dateFormat;
        String message = " must be in future";
        setMessage(5, message);
    }

    @Override
    public boolean verify()
    {
        boolean requiredPassed = super.verify();

        if (!requiredPassed) return false;

        //if there is no value the required verifier has already set the errorCode
        long date = DateTimeUtil.stringToDate(getText(), dateFormat).getTime();

        // The comparison is strict, so a date equal to the current millisecond fails, and the
        // result depends on the clock when verify runs.
        if (date <= System.currentTimeMillis())
        {
            setErrorCode(5);
            return false;
        }
        else
        {
            setErrorCode(-1);
            return true;
        }
    }

}
