package br.com.cylefen.extranoticias.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in one of the Roboto faces, the system font. Faces are numbered by weight, upright
 * then italic: 0 thin, 2 light, 4 regular, 6 medium, 8 bold, 10 black; one more is the italic,
 * so 9 is bold italic.
 */
public class RobotoTextView extends TextView {

    private static final String[] FAMILIES = {
            "sans-serif-thin", "sans-serif-light", "sans-serif", "sans-serif-medium", "sans-serif", "sans-serif-black"
    };

    public RobotoTextView(Context context) {
        super(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeTypeface(int typeface) {
        int style = (typeface / 2 == 4 ? Typeface.BOLD : Typeface.NORMAL) | (typeface % 2 == 1 ? Typeface.ITALIC : Typeface.NORMAL);
        setTypeface(Typeface.create(FAMILIES[typeface / 2], style));
    }
}
