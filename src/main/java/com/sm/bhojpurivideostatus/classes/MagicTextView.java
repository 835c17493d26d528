/*
 * A TextView whose setSimpleCustomText sets the text and a font from an asset path, creating the
 * Typeface anew on every call.
 */
package com.sm.bhojpurivideostatus.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSimpleCustomText(String text, String fontAssetPath) {
        setText(text);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontAssetPath));
    }
}
