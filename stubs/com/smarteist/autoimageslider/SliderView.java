// Stand-in for the smarteist auto image slider (not served): a small working SliderView that shows the adapter's
// pages one at a time and, while auto-cycle is on, moves on to the next page every scrollTimeInSec seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNext;
    private SliderViewAdapter<? extends SliderViewAdapter.ViewHolder> adapter;
    private int position;
    private int direction;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<? extends SliderViewAdapter.ViewHolder> adapter) {
        this.adapter = adapter;
        position = 0;
        show();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** 0 goes back through the pages; any other value goes forward. */
    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) handler.removeCallbacks(next);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(next);
        if (autoCycle) handler.postDelayed(next, scrollTimeInSec * 1000L);
    }

    private void showNext() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0) {
            position = (position + (direction == 0 ? count - 1 : 1)) % count;
            show();
        }
        startAutoCycle();
    }

    private void show() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        addView(adapter.page(this, position));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
