/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.galvalix.go2;

public final class AppConstants {
}
