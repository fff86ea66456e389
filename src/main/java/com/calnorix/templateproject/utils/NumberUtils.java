/*
 * Formats a value as currency text through NumberFormat's currency instance for a locale; the
 * one-argument form uses the device's default locale.
 */
package com.calnorix.templateproject.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {

    public static final String getCurrency(final Object number){
        return getCurrency(number, Locale.getDefault());
    }

    public static final String getCurrency(final Object number , Locale locale){
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);
        return currencyFormatter.format(number);
    }

}
