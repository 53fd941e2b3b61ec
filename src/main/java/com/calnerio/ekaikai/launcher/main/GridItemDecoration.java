/*
 * Paints grid lines between the cells of a RecyclerView laid out by a GridLayoutManager. It
 * reserves no item offsets, so onDraw draws strips of width spacing along each visible child's
 * margin-adjusted edges. The first row gets a top strip, every cell gets a bottom strip, and every
 * cell outside the last column gets a right strip.
 */
package com.calnerio.ekaikai.launcher.main;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnerio.ekaikai.R;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Paint paint = null;
    private Resources resources;

    public GridItemDecoration(int color,Resources resources){
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        this.resources=resources;

        // The dimension is read in pixels and then scaled once more by density through dp2px,
        // giving the strip thickness.
        spacing=dp2px(this.resources.getDimensionPixelSize(R.dimen.grid_spacing));

    }

    public int dp2px(int px){
        float scale=this.resources.getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest integer: 5 at density 1.5 gives 7.5,
        // plus 0.5 gives 8.0, which casts to 8.
        return (int) (px*scale+0.5f);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Throws ClassCastException unless the list uses a GridLayoutManager.
        int columnsCount=((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        int childCount=parent.getChildCount();
        int showLastColumn=childCount%columnsCount;
        int fullRowCount=childCount/columnsCount;

        int top,bottom,left,right;

        // Rows and columns come from the index among attached children, not the adapter position,
        // so after scrolling the first row means the first visible row.
        for(int i=0;i<childCount;i++){
            View childView=parent.getChildAt(i);
            RecyclerView.LayoutParams lp=(RecyclerView.LayoutParams)childView.getLayoutParams();

            top=childView.getTop()-lp.topMargin;
            bottom=childView.getBottom()+lp.bottomMargin;
            left=childView.getLeft()-lp.leftMargin;
            right=childView.getRight()+lp.rightMargin;

            if(isFirstRow(i,columnsCount)){
                //画上边框
                c.drawRect(new RectF(left,top,right,top+spacing),paint);
            }

            //画下边框
            c.drawRect(new RectF(left,bottom-spacing,right,bottom),paint);
            if(!isLastColumn(i,columnsCount)) {
                //画右边框
                c.drawRect(new RectF(right , top,right+spacing,bottom ), paint);

            }


        }



    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

    }

    /**
     * With spanCount 3, index 5 gives 5 % 3 = 2, so it is in the last column and gets no right
     * strip.
     */
    private boolean isLastColumn(int pos, int spanCount) {

        return (pos % spanCount) == (spanCount - 1);
    }

    private boolean isFirstRow(int pos, int spanCount) {
        int firstLineCount = spanCount;
        int index = pos / firstLineCount;
        return index == 0;
    }

}
