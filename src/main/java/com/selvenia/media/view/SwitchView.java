/*
 * A horizontal two-item mode switcher: a container holding two item views sits inside this group,
 * which is scrolled by dragging and then animated to one of two resting offsets. Touch events
 * inside a centered band feed a GestureDetector that updates scrollOffset and calls scrollTo
 * directly. On finger-up the offset snaps to 0 or to minus the container width, and the Scroller
 * animates there through computeScroll. Taps on either item report index 0 or 1 to the optional
 * select listener.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.selvenia.media.util.DisplayUtil;
import com.selvenia.media.view.widget.ItemView;
import com.selvenia.media.view.widget.SwitchContainer;

public class SwitchView extends ViewGroup {

    private SwitchContainer container;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private ItemView photoItem, scanItem;
    /**
     * scrollOffset is the target horizontal scroll of this view, kept within minus the container's
     * measured width to 0; leftLimit and rightLimit bound the touch band set in onLayout.
     */
    private int scrollOffset, itemWidth, screenWidth, leftLimit, rightLimit;
    private float downX, lastDeltaX;
    private OnSelectListener selectListener;

    public SwitchView(Context context) {
        super(context);
        initViews();
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        container = new SwitchContainer(getContext());
        addView(container);
        scroller = new Scroller(getContext());
        photoItem = new ItemView(getContext());
        // The second argument is the item's index, matching the value reported by its click
        // listener.
        photoItem.showUi("拍照模式", 0);
        scanItem = new ItemView(getContext());
        scanItem.showUi("扫码模式", 1);

        addToContainer(photoItem);
        addToContainer(scanItem);

        setListeners();
        // Fixed item width in pixels used by onLayout to place both items around the screen
        // center.
        itemWidth = 180;
        screenWidth = DisplayUtil.getScreenWidth();
    }

    private void setListeners() {
        photoItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (selectListener != null)
                    selectListener.onSelect(0);
            }
        });
        scanItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null)
                    selectListener.onSelect(1);
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                lastDeltaX = distanceX;
                // distanceX is positive when the finger moves left, so dragging left raises the
                // offset, which the clamp below then caps at 0.
                scrollOffset += distanceX;
                // keep the offset between 0 and the negative container width
                if (scrollOffset > 0)
                    scrollOffset = 0;
                else if (scrollOffset < -container.getMeasuredWidth())
                    scrollOffset = -container.getMeasuredWidth();
                scrollTo(scrollOffset, getScrollY());
                return true;
            }
        });
    }

    private void addToContainer(View view) {
        container.addView(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The container and both items get the same specs as this view; the items are the
        // container's children, so their later layout coordinates are relative to the container.
        container.measure(widthMeasureSpec, heightMeasureSpec);
        photoItem.measure(widthMeasureSpec, heightMeasureSpec);
        scanItem.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With a 1080 px wide view and a child width of 180, the touch band runs from 360 to 720.
        leftLimit = getMeasuredWidth() / 2 - container.getChildViewWidth();
        rightLimit = getMeasuredWidth() / 2 + container.getChildViewWidth();

        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        // Photo item is centered on the screen width: for a 1080 px screen it spans 450 to 630,
        // and the scan item starts 10 px after its right edge, at 640 to 810.
        photoItem.layout((screenWidth - itemWidth) / 2, 0, screenWidth / 2 + itemWidth / 2, bottom - top);
        scanItem.layout((screenWidth + itemWidth) / 2 + 10, 0, screenWidth / 2 + itemWidth / 2 + itemWidth, bottom - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Events outside the band, other than the final up, never reach the detector or the snap logic below.
        if (event.getAction() != MotionEvent.ACTION_UP && (event.getX() < leftLimit || event.getX() > rightLimit))
            return super.onTouchEvent(event);

        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // snap to whichever end is nearer
            if (scrollOffset > -container.getMeasuredWidth() / 2)
                scrollOffset = 0;
            else if (scrollOffset < -container.getMeasuredWidth() / 2)
                scrollOffset = -container.getMeasuredWidth();
            int dx = scrollOffset - getScrollX();
            // Animates from the current scroll to the snapped offset over 1000 ms; invalidate
            // triggers the computeScroll loop.
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(1000));
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Applies the animated position to this view, as dragging does. postInvalidate keeps
        // this running until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int pos = scroller.getCurrX();
            scrollTo(pos, scroller.getCurrY());
            postInvalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelect(int pos);
    }
}
