/*
 * A horizontal picker that draws its items side by side, the selected one centred and three item
 * widths across the view, leaving each item's drawing to a subclass. Dragging shifts every item by
 * moveLength, clamped so the row cannot run past its first or last item; lifting the finger turns
 * the shift, or a tap's distance from the centre, into a position. select clears the shift and
 * reports it; setSelectedPosition and setData change the selection without reporting.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of items with the selected one in the middle. Dragging moves the row and it settles on the
 * nearest item; tapping an item selects it. Every selection made by the user is reported to the
 * OnSelectedListener.
 */
public abstract class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }

    private static final int VISIBLE_ITEM_COUNT = 3;

    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    /**
     * Horizontal drag shift in pixels, added to every item's centre; zero at rest.
     */
    private float moveLength;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;
    private OnSelectedListener onSelectedListener;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Draws one item centred on (centerX, centerY); relative is its distance in items from the
     * selected one, so 0 is the selected item.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relative, float centerX, float centerY);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Keeps the selection inside the new list, 0 when it is empty; the list is kept by
        // reference.
        selectedPosition = Math.min(selectedPosition, Math.max(0, this.data.size() - 1));
        moveLength = 0;
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        selectedPosition = position;
        moveLength = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    protected float getItemWidth() {
        return getWidth() / (float) VISIBLE_ITEM_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float itemWidth = getItemWidth();
        // Every item is drawn, off-screen ones included; relative is negative for items left of
        // the selection.
        for (int i = 0; i < data.size(); i++) {
            int relative = i - selectedPosition;
            float centerX = getWidth() / 2f + relative * itemWidth + moveLength;
            drawItem(canvas, data, i, relative, centerX, getHeight() / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining here also keeps the divisions by the item width below from dividing by zero.
        if (data.isEmpty() || getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts once the finger is beyond the touch slop from the down point and
                // lasts for the rest of the gesture; moves inside the slop do not shift the row.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveLength += event.getX() - lastX;
                    // Keep the first and last items from leaving the middle.
                    float maxMove = selectedPosition * getItemWidth();
                    // E.g. five items, the third selected and an item width of 100 allow a shift
                    // from -200 to 200, which brings the first or last item to the centre.
                    float minMove = -(data.size() - 1 - selectedPosition) * getItemWidth();
                    moveLength = Math.max(minMove, Math.min(maxMove, moveLength));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                int position;
                if (dragging) {
                    // A shift of 160 with an item width of 100 rounds to 2, so the item two to the
                    // left is chosen.
                    position = selectedPosition - Math.round(moveLength / getItemWidth());
                } else {
                    // A tap selects the item under the finger.
                    position = selectedPosition + Math.round((event.getX() - getWidth() / 2f) / getItemWidth());
                }
                // E.g. a tap at x 260 in a 300-wide view gives round(1.1) = 1, the next item; a
                // tap on the selected item is reported too.
                select(position);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture springs back without selecting.
                moveLength = 0;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    private void select(int position) {
        moveLength = 0;
        // A position off either end, e.g. from a tap beside the last item, only resets the shift
        // and reports nothing.
        if (position < 0 || position >= data.size()) {
            invalidate();
            return;
        }
        selectedPosition = position;
        invalidate();
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(this, position);
        }
    }
}
