/*
 * Text view that reports itself as focused whenever its ellipsize mode is marquee, so TextView's
 * marquee scrolling, which needs focus or selection, can run without real focus.
 */
package com.lanrolor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExtTextView extends TextView {
    
    public ExtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        if (getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
            return true;
        }
        return super.isFocused();
    }

}
