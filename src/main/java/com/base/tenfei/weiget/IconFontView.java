package com.base.tenfei.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标字体控件。
 * The app ships no icon font file, so the view shows its text with the default typeface.
 */
public class IconFontView extends TextView {

    /**
     * Adds nothing to TextView. All three constructors only pass their arguments on.
     */
    public IconFontView(Context context) {
        super(context);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
