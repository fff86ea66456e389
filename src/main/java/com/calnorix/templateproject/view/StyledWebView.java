/*
 * Declares an empty public class in the view package, with no members at all.
 */
package com.calnorix.templateproject.view;

public class StyledWebView
{
}
