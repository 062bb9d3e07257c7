/*
 * Declares a single callback, loadDiary, that any implementing class must provide.
 */
package com.valbeza.android.unity.ui.interfaces;

public interface CallBackFragment {
    void loadDiary();
}
