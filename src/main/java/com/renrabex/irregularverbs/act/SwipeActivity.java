/*
 * Turns a horizontal fling across the screen into a call to onSwipeRight or onSwipeLeft for the
 * subclass. onCreate builds a GestureDetector. dispatchTouchEvent then feeds it each touch before
 * the normal view dispatch, so the gesture is seen even when a child view handles the touches.
 * When a fling counts as a swipe, the event is rewritten to a cancel before it goes down to the
 * views.
 */
package com.renrabex.irregularverbs.act;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

// turns a horizontal fling across the screen into onSwipeRight() / onSwipeLeft()
public abstract class SwipeActivity extends AppCompatActivity {

    /**
     * Minimum horizontal travel in pixels, and minimum horizontal speed in the pixels per second
     * that GestureDetector reports.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MIN_VELOCITY = 200;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detector must exist before the first touch, because dispatchTouchEvent uses it
        // without a null check.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without a start event there is no distance to measure, so the fling is ignored.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                // A swipe needs at least 120 px across, more horizontal than vertical travel, and
                // at least 200 px/s of horizontal speed. For example, dx 500, dy 40 and velocityX
                // 3000 pass, while dx 100 fails on distance.
                if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())
                        || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) return false;
                if (dx > 0) onSwipeRight();
                else onSwipeLeft();
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean swiped = gestureDetector.onTouchEvent(ev);
        // the views that saw the press still get its end, as a cancel so that nothing is clicked
        if (swiped) ev.setAction(MotionEvent.ACTION_CANCEL);
        // Reports the event as handled if a view consumed it or it completed a swipe.
        return super.dispatchTouchEvent(ev) || swiped;
    }

    protected abstract void onSwipeRight();

    protected abstract void onSwipeLeft();
}
