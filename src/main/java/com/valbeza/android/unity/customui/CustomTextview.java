/*
 * Text view that sets its typeface from the FontType styleable attribute. Each constructor that
 * gets attributes reads the first attribute of that set as a font name and maps it to a Titillium
 * asset through FontCache. "bold", "italic" and "light" match case-insensitively, and null or any
 * other value falls back to the regular face. The constructor that takes only a Context always
 * uses the regular face.
 */
package com.valbeza.android.unity.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.valbeza.android.unity.R;

public class CustomTextview extends AppCompatTextView {
    /**
     * Holds the styled attributes only during construction; they are recycled right after the font
     * name is read.
     */
    TypedArray attributes;

    public CustomTextview(Context context) {
        super(context);
        applyCustomFont(context, "normal");


    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);


        CustomTextview.this.attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontType);
        if (CustomTextview.this.attributes != null) {
            // Index 0 is the first attribute in the FontType set; an unset attribute yields null,
            // which selects the regular face.
            String font = CustomTextview.this.attributes.getString(0);
            applyCustomFont(context, font);
            CustomTextview.this.attributes.recycle();
        } else {
            applyCustomFont(context, "normal");

            CustomTextview.this.attributes.recycle();
        }



    }

    public CustomTextview(Context context,
                          AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        CustomTextview.this.attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontType);
        if (CustomTextview.this.attributes != null) {
            String font = CustomTextview.this.attributes.getString(0);
            applyCustomFont(context, font);
            CustomTextview.this.attributes.recycle();
        } else {
            applyCustomFont(context, "normal");

            CustomTextview.this.attributes.recycle();
        }


    }

    /**
     * For example "BOLD" matches the bold branch and loads Titillium_Bold.ttf, while "medium"
     * falls through to the regular face. If FontCache returns null, null is passed to setTypeface,
     * which gives the default face.
     */
    private void applyCustomFont(Context context, String fontType) {

        Typeface customFont = null;
        if (fontType == null) {
            customFont = FontCache.getTypeface("Titillium_Regular.ttf", context);
            setTypeface(customFont);
        } else if (fontType.equalsIgnoreCase("bold")) {
            customFont = FontCache.getTypeface("Titillium_Bold.ttf", context);
            setTypeface(customFont);
        } else if (fontType.equalsIgnoreCase("italic")) {
            customFont = FontCache.getTypeface("Titillium_Italic.ttf", context);
            setTypeface(customFont);
        } else if (fontType.equalsIgnoreCase("light")) {
            customFont = FontCache.getTypeface("Titillium_Light.ttf", context);
            setTypeface(customFont);
        } else {
            customFont = FontCache.getTypeface("Titillium_Regular.ttf", context);
            setTypeface(customFont);
        }

    }
}
