/*
 * Holds one quote text, filled by Gson from the "quote" key; null when that key is absent.
 */
package com.valbeza.android.unity.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the quote call.
 */
public class Qoute {
    @SerializedName("quote")
    private String quote;

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }
}
