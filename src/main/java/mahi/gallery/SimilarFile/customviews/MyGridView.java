/*
 * GridView meant for a wrap_content height. onMeasure swaps the height spec for a very large
 * AT_MOST bound so the grid measures to the full height of its rows instead of a scrolling area.
 */
package mahi.gallery.SimilarFile.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content, measure at full height so every row is laid out
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // MeasureSpec stores its mode in the top two bits, so the size is shifted right by two
            // to fit: Integer.MAX_VALUE >> 2 = 536870911.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
