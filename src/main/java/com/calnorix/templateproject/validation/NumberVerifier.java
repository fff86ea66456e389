package com.calnorix.templateproject.validation;

import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Adds code 4 to the required check for text that does not parse fully as a number.
 */
public class NumberVerifier extends RequiredVerifier
{
    public NumberVerifier(TextView _textView, String fieldName)
    {
        super(_textView, fieldName);

        this.setMessage(4, " must be number");
    }

    @Override
    public boolean verify()
    {
        boolean requiredPassed = super.verify();

        if (!requiredPassed) return false;

        //if there is no value the required verifier has already set the errorCode
        boolean isNumber = false;

        try
        {
            ParsePosition position = new ParsePosition(0);
            // This overload does not throw. On failure the index stays 0. Separators follow the
            // device's default locale.
            NumberFormat.getInstance().parse(this.getText(), position);
            // The whole text must be the number, not only its leading digits.
            if (position.getIndex() == 0 || position.getIndex() < this.getText().trim().length())
            {
                throw new ParseException(this.getText(), position.getIndex());
            }
            isNumber = true;
        }
        catch (ParseException ignored)
        {

        }


        if (isNumber)
        {
            setErrorCode(-1);
            return true;
        }
        else
        {
            setErrorCode(4);
            return false;
        }
    }
}
