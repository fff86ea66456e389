package com.galvalix.go2;

/**
 * Enum used to identify the tracker that needs to be used for tracking.
 */
public enum TrackerType {
  /**
   * Which analytics tracker an event is reported to.
   */
  APP_TRACKER,
  ECOMMERCE_TRACKER,
  GLOBAL_TRACKER,
}
