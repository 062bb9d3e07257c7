/*
 * Process-wide cache that loads each font asset once by file name and returns the same Typeface
 * for later requests.
 */
package com.valbeza.android.unity.customui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontFiname, Context context) {
        Typeface typeface = fontCache.get(fontFiname);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontFiname);

            } catch (Exception e) {
                // A failed load returns null and stores nothing, so the next call tries the asset
                // again.
                return null;
            }

            fontCache.put(fontFiname, typeface);
        }

        return typeface;
    }

}
