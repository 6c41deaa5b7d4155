/*
 * A plain TextView subclass that adds no behaviour; its constructor lets layouts inflate it.
 */
package mahi.gallery.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextview extends TextView {


    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
