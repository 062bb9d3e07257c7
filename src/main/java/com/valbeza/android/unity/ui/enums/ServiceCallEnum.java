package com.valbeza.android.unity.ui.enums;

/**
 * Java ENUM for service call from the actual server.
 */

public enum ServiceCallEnum {
}
