/*
 * Draws a vertical wheel of strings in which the item at selectedIndex sits at the centre in the
 * largest, most opaque text, and its neighbours shrink and fade with distance. Dragging changes
 * scrollOffset and steps the selection each half spacing, either by rotating the list in loop mode
 * or by moving selectedIndex. On release a Timer ticks a Handler that walks the offset back to
 * zero and then reports the centred item. Text sizes come from onMeasure, so nothing is drawn
 * before it runs.
 */
package com.calnerio.ekaikai.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnerio.ekaikai.app.base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 1.DatePickerView中向上滚动时list数据索引增加，Scroll信息减少
 * 2.DatePickerView中向下滚动时list数据索引减少，Scroll信息增加
 */

public class DatePickerView extends View {
    // 选中的item和未选中的item不只是颜色不同,大小也不同.
    private Paint centerPaint;// 选中颜色
    private Paint otherPaint; // 未选中颜色
    private int viewHeight;   // 所占高度
    private int viewWidth;    // 所占宽度

    private float maxTextSize = 80F;  // 选中字体大小
    private float minTextSize = 40F;  // 未选中字体大小
    private float maxAlpha = 255F;    // 选中字体alpha
    private float minAlpha = 120F;    // 未选中字体alpha

    public static final float SPEED = 10;               // 移动速度
    /**
     * Item spacing is this factor times minTextSize, e.g. 2.8 × 45.45 ≈ 127.3 px.
     */
    public static final float MARGIN_ALPHA = 2.8f;      // 字体距离(移动距离)
    /**
     * Shift of every item from its rest position; positive moves the wheel down.
     */
    private float scrollOffset = 0F;                    // 位移
    private int selectedIndex = 0;                      // 默认选中
    private List<String> items;                   // 数据items
    /**
     * The running settle task, or null, kept so that a new touch or settle can cancel it.
     */
    private TickTask scrollTask;               // task
    private Timer timer;                                // 定时器
    private float lastTouchY;                           // 最后一次touch Y轴位置
    private OnSelectListener listener;                  // 选择回调

    private boolean isLoop = true;
    private boolean measured = false;

    private Context context;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    // 选择监听
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        listener = onSelectListener;
    }

    private void notifySelect() {
        if (listener != null && !items.isEmpty()) {
            listener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * Keeps the caller's list, not a copy, so loop-mode rotations reorder it and it must allow
     * remove and add. The start index is size/4, e.g. 3 for 12 items, with no recentring.
     */
    public void setData(List<String> data) {
        items = data;
        selectedIndex = data.size() / 4;
        invalidate();
    }

    /**
     * In loop mode the list is rotated until the chosen item sits at index size/2. E.g. 10 items,
     * selected 7: distance 5 - 7 = -2, so two first-to-end moves bring the item to index 5 and
     * selectedIndex to 5. Selecting 2 takes three last-to-front moves.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        if (isLoop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToFront();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    // The item the wheel shows now, turned or not.
    public String getSelected() {
        return items.get(selectedIndex);
    }

    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    // 第一个放在尾部
    private void moveFirstToEnd() {
        // Only loop mode rotates; otherwise the touch handler moves selectedIndex instead.
        if (isLoop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    // 最后一个放在头部
    private void moveLastToFront() {
        if (isLoop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    // 测量view
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();               // view的高度
        viewWidth = getMeasuredWidth();                 // view的宽度
        // A 700 px tall view gives 100 for the centre text and about 45.45 for the others.
        maxTextSize = viewHeight / 7F;                  // 选中字体大小
        minTextSize = maxTextSize / 2.2F;               // 未选中字体大小
        measured = true;                                // 整个view测量完成
        invalidate();
    }

    // 设置字体颜色等
    private void init() {
        // init is called only from the constructor; the timer is released on detach and recreated on attach.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // 创建一个timer
        timer = new Timer();
        items = new ArrayList<>();
        // 创建一个paint
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔的样式
        centerPaint.setStyle(Paint.Style.FILL);
        // 设置字体居中
        centerPaint.setTextAlign(Paint.Align.CENTER);
        // 设置字体颜色
        centerPaint.setColor(ContextCompat.getColor(context, R.color.calc_btn_select_color_bg));
        // 创建一个paint,是item都不点击的画笔
        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 同样样式,字体居中.
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, R.color.spinner_view_flag_text_color));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
        // A scroll that detaching stopped part way settles now.
        settle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticking and drops any queued ticks while detached; the offset stays where it
        // was.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 判断整个view是否已经测量过了
        if (measured) {
            drawItems(canvas);
        }
    }

    // 进行画每一个item,同时进行对每一个item的赋值
    private void drawItems(Canvas canvas) {
        // 选中item的scale
        float scale = computeScale(viewHeight / 4f, scrollOffset);
        // The centre item uses scrollOffset as its distance, so it shrinks while dragged. Size and
        // alpha run linearly from minimum at scale 0 to maximum at scale 1.
        float size = ((maxTextSize - minTextSize) * scale + minTextSize);
        //设置paint的字体大小尺寸
        centerPaint.setTextSize(size);
        //设置画笔透明度
        centerPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = centerPaint.getFontMetricsInt();
        // Subtracting the midpoint of top (negative) and bottom centres the glyphs on y instead of
        // resting them on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // 进行画选中的item
        if (items.size() > 0) {
            canvas.drawText(items.get(selectedIndex), x, baseline, centerPaint);
        }
        // 进行画选中字体上边的item
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 进行画选中字体下边的item
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    // 画每一个item,同时对每一个item进行赋值计算
    private void drawItem(Canvas canvas, int rawOffset, int type) {
        // 距离中点位移
        float d = MARGIN_ALPHA * minTextSize * rawOffset + type * scrollOffset;
        // 多少百分比
        float scale = computeScale(viewHeight / 4f, d);
        // d is the spacing times the rank plus the offset signed toward the item's side, and y
        // moves with the offset either way. E.g. spacing 127.3, one below, offset -20: d = 107.3,
        // and with a quarter height of 175 the scale is 1 - (107.3/175)² ≈ 0.62.
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        otherPaint.setTextSize(size);
        otherPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * rawOffset), (float) (viewWidth / 2.0), baseline, otherPaint);
    }

    // 计算百分比
    private float computeScale(float dividend, float dividerInput) {
        // The result is 1 at distance 0, falling quadratically to 0 at the dividend and clamped
        // there; the sign of the distance does not matter.
        float v = (float) (1.0 - Math.pow(dividerInput / dividend, 2));
        return v < 0 ? 0F : v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // 按下去 down
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            // 拖动 move
            case MotionEvent.ACTION_MOVE:
                scrollOffset += (event.getY() - lastTouchY);                 // 计算偏移量
                // Past half a spacing downward, the wheel steps back one item and the offset loses
                // a full spacing, e.g. 70 becomes 70 - 127.3 = -57.3, so the drawing does not
                // jump. Without loop there is no step at index 0, and the offset just follows the
                // finger.
                if (scrollOffset > MARGIN_ALPHA * minTextSize / 2) {
                    if (!items.isEmpty() && (isLoop || selectedIndex != 0)) {
                        if (!isLoop) {
                            selectedIndex--;
                        }
                        moveLastToFront();
                        scrollOffset -= MARGIN_ALPHA * minTextSize;
                    }
                } else if (scrollOffset < -MARGIN_ALPHA * minTextSize / 2) {
                    // This is the upward mirror: the offset gains a spacing, with no step at the
                    // last index.
                    if (!items.isEmpty() && selectedIndex != items.size() - 1) {
                        if (!isLoop) {
                            selectedIndex++;
                        }
                        moveFirstToEnd();
                        scrollOffset += MARGIN_ALPHA * minTextSize;
                    }
                }
                lastTouchY = event.getY();                                   // 上一次Y轴点击的位置
                invalidate();                                                // 重新绘制
                break;
            // 松开 up
            case MotionEvent.ACTION_UP:
                settle();
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming.
        return true;
    }

    // 手指按下去
    private void handleDown(MotionEvent event) {
        // A new touch stops a running settle so that the wheel stays under the finger.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    // 滑动停止
    private void settle() {
        // An offset already at rest starts no ticks and so sends no callback, e.g. after a tap
        // without a drag.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0F;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new TickTask(handler);
        // Ticks every 10 ms on the Timer's thread, so the timer must exist; onAttachedToWindow
        // recreates it before settling.
        timer.schedule(scrollTask, 0L, 10L);
    }

    // 滑动
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that built the view. Each tick moves the offset 10
            // px toward zero and snaps it once within 10 px, e.g. 35, 25, 15, 5, then 0, with the
            // callback on the fourth tick.
            float i = scrollOffset;
            if (Math.abs(i) < 10) {
                scrollOffset = 0F;
                // Ticks already queued after the cancel find scrollTask null, so the callback
                // fires only once.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelect();
                }
            } else {
                // 每次向0的方向回退SPEED
                scrollOffset = i - (i / Math.abs(i)) * SPEED;
            }
            invalidate();
        }
    };


    // timer
    class TickTask extends TimerTask {
        Handler handler;

        public TickTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Only posts an empty message, so the offset changes and redraws happen on the
            // handler's thread.
            this.handler.sendMessage(handler.obtainMessage());
        }
    }

    // 是否可以滑动
    private boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With scrolling off, returning false refuses the whole touch stream and leaves it to the
        // parent.
        if (canScroll) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    // 是否是循环的
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    // 接口
    public interface OnSelectListener {
        void onSelect(String text);
    }

}
