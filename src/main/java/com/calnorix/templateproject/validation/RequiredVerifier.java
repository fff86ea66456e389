/*
 * Holds a text field with its display name and checks that it is not blank, recording the outcome
 * as an integer error code where -1 means no error. Messages are kept in a map by code. The
 * subclasses shown add their own codes and call this verify before their own checks.
 * getErrorMessage joins the field name with the message for the current code.
 */
package com.calnorix.templateproject.validation;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class RequiredVerifier implements IVerifier
{
    private TextView field;
    private String fieldName;
    private int errorCode;

    /**
     * Package-visible map from error code to message text, where code 0 holds the required
     * message.
     */
    Map<Integer, String> messages;

    private boolean isRequired;

    public RequiredVerifier(TextView _textView, String fieldName)
    {
        this.field = _textView;
        this.fieldName = fieldName;
        messages = new HashMap<Integer, String>();
        messages.put(0, "is required");
        errorCode = -1;
        setRequired(true);
    }

    public TextView getField()
    {
        return this.field;
    }

    public String getText()
    {
        return this.getField().getText().toString();
    }

    @Override
    public String getFieldName()
    {
        return this.fieldName;
    }

    @Override
    public int getErrorCode()
    {
        return errorCode;
    }

    @Override
    public String getErrorMessage()
    {
        return getErrorMessage(getErrorCode());
    }

    @Override
    public String getErrorMessage(int errorCode)
    {
        return this.getFieldName() + " " + messages.get(errorCode);
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    protected void setRequired(boolean required)
    {
        isRequired = required;
    }

    public void setMessage(int errorCode, String message)
    {
        messages.put(errorCode, message);
    }

    @Override
    public boolean verify()
    {
        if (!isRequired)
        {
            setErrorCode(-1);
            return true;
        }

        // The text is trimmed first, so a value of only whitespace counts as empty and fails with
        // code 0.
        boolean passed = !(getText().trim().length() == 0);

        if (passed)
        {
            setErrorCode(-1);
            return true;
        }

        this.errorCode = 0;

        return false;
    }
}
