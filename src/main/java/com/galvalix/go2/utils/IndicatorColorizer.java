/*
 * Supplies an int color for each given position.
 */
package com.galvalix.go2.utils;

public interface IndicatorColorizer {
    int getColor(int position);
}
