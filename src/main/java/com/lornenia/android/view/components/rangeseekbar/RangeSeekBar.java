/*
 * Custom-drawn two-thumb slider over an int range. The absolute bounds map linearly to x positions
 * between the paddings inset by one thumb radius. valueToX and xToValue convert between values and
 * positions both when drawing and when touching. onTouchEvent picks the nearer thumb on down,
 * moves it with the finger through the clamped setters, and notifies the listener once on release.
 * It also notifies on every move when notifyWhileDragging is set.
 */
package com.lornenia.android.view.components.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornenia.android.R;

/**
 * Two-thumb slider picking an int range (e.g. a price range) between an absolute minimum and maximum.
 * The selected minimum never passes the selected maximum.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangeListener {
        void onRangeChanged(RangeSeekBar rangeSeekBar, int minValue, int maxValue);
    }

    /**
     * pressedThumb takes one of these values. NO_THUMB means no drag is in progress, so move
     * events are ignored.
     */
    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private int absoluteMinValue = 0;
    private int absoluteMaxValue = 100;
    private int selectedMinValue = 0;
    private int selectedMaxValue = 100;
    private boolean notifyWhileDragging;
    private OnRangeChangeListener listener;
    private int pressedThumb = NO_THUMB;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Thumb radius and track thickness are fixed at 10dp and 2dp, converted once using the
        // display density.
        thumbRadius = 10 * density;
        lineHeight = 2 * density;
    }

    /** Sets the absolute range and selects all of it. */
    public void setRange(int minValue, int maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        reset();
    }

    /** Selects the whole absolute range again. */
    public void reset() {
        selectedMinValue = absoluteMinValue;
        selectedMaxValue = absoluteMaxValue;
        invalidate();
    }

    public void setSelectedMinValue(int value) {
        // The new minimum is clamped between the absolute minimum and the current maximum. For
        // example, with bounds 0..100 and a maximum of 60, setSelectedMinValue(80) gives 60.
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        // The mirror of the minimum clamp: the new maximum stays between the current minimum and
        // the absolute maximum.
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue));
        invalidate();
    }

    public int getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public int getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    /** If true the listener is told about every move of a thumb, else only when the thumb is released. */
    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one thumb plus vertical padding. For example, density 2 gives 40px plus
        // padding. The width always takes the size offered by the spec.
        int height = Math.round(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.black26));
        // The grey full track is drawn first, then the blue selection, then the thumbs, so the
        // later layers cover the earlier ones.
        canvas.drawRect(valueToX(absoluteMinValue), centerY - lineHeight / 2, valueToX(absoluteMaxValue), centerY + lineHeight / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.blueOne));
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each thumb's distance to the touch decides which one is grabbed.
                float minDistance = Math.abs(event.getX() - valueToX(selectedMinValue));
                float maxDistance = Math.abs(event.getX() - valueToX(selectedMaxValue));
                // on equal distance take the thumb that can still move towards the touch
                pressedThumb = minDistance < maxDistance || (minDistance == maxDistance && event.getX() < valueToX(selectedMinValue))
                        ? MIN_THUMB : MAX_THUMB;
                if (getParent() != null) {
                    // This stops a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The grabbed thumb jumps to the touch point right away.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    // The thumb moves a last time, then the listener is notified. With
                    // notifyWhileDragging set, this release makes two calls: one from moveThumb
                    // and one here.
                    moveThumb(event.getX());
                    pressedThumb = NO_THUMB;
                    notifyRangeChanged();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        if (pressedThumb == MIN_THUMB) {
            setSelectedMinValue(xToValue(x));
        } else {
            setSelectedMaxValue(xToValue(x));
        }
        if (notifyWhileDragging) {
            notifyRangeChanged();
        }
    }

    private void notifyRangeChanged() {
        if (listener != null) {
            listener.onRangeChanged(this, selectedMinValue, selectedMaxValue);
        }
    }

    private float usableWidth() {
        // One thumb radius is kept free at each end so the thumbs stay fully inside the view. The
        // result is 0, not negative, on a view narrower than that.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float valueToX(int value) {
        // A zero-width range puts every value at fraction 0, which avoids dividing by zero.
        float fraction = absoluteMaxValue == absoluteMinValue ? 0
                : (value - absoluteMinValue) / (float) (absoluteMaxValue - absoluteMinValue);
        // Example: paddingLeft 0, radius 20, usable width 400, bounds 0..100. Value 25 gives 20 +
        // 0.25 * 400 = 120.
        return getPaddingLeft() + thumbRadius + fraction * usableWidth();
    }

    private int xToValue(float x) {
        float width = usableWidth();
        // This inverts valueToX, and the fraction is clamped to 0..1, so touches outside the track
        // snap to the bounds. For example, x 120 maps back to 25 with the numbers above.
        float fraction = width == 0 ? 0 : (x - getPaddingLeft() - thumbRadius) / width;
        fraction = Math.max(0, Math.min(1, fraction));
        return Math.round(absoluteMinValue + fraction * (absoluteMaxValue - absoluteMinValue));
    }
}
