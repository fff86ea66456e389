package com.calnorix.templateproject.validation;

/**
 * A check of one input field, with an error code and message when it fails.
 */
public interface IVerifier
{
    String getFieldName();

    int getErrorCode();

    String getErrorMessage();

    String getErrorMessage(int errorCode);

    /**
     * True when the field passes. After a false result, the error code and message describe the
     * failure.
     */
    boolean verify();
}
