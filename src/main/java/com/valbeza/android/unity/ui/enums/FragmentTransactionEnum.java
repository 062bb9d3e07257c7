package com.valbeza.android.unity.ui.enums;

/**
 *  Java Enum for available fragment transaction.
 */

public enum FragmentTransactionEnum{
    /**
     * No fragment transaction
     */
    NONE
}
