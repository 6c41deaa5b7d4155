package mahi.gallery.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Pages change only through setCurrentItem; touch never moves them.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setMyScroller();
    }


    /**
     * Returning false here keeps touches for child views rather than the pager.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never allow swiping to switch between pages
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Never allow swiping to switch between pages
        return false;
    }

    // Replaces the pager's internal scroller field (looked up by its name)
    private void setMyScroller() {
        try {
            Class<?> viewpager = ViewPager.class;
            // The field name must match the pager's internal scroller field in the bundled
            // library; if it is absent or renamed, the exception is caught and the default
            // scroller stays.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class FixedScroller extends Scroller {

        public FixedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        /**
         * Zero duration makes every page change jump with no animation.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead

            super.startScroll(startX, startY, dx, dy, 0);
        }
    }
}
