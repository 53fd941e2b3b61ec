/*
 * Walks one goods item through the goods manager screen on the connected device: the empty list,
 * adding on the edit page, editing by tapping the row, a refused default-goods request from a long
 * press, and deletion in select mode until the empty tips return. The helpers share the activity
 * field, which the test sets first. goodsList forces a measure and layout so the RecyclerView has
 * child rows, firstGoodsName reads row 0 through it, and click drains the main looper after each
 * tap. Device replies arrive asynchronously, so each step waits on the list or on the latest toast
 * before asserting.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import static com.bralevex.tcbox.TcboxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.DeviceTestSupport;
import com.bralevex.tcbox.flashdrawer.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods management on the connected device: a goods item added on the edit page is listed with
 * the code the device gave it, edited, refused as the default goods, and deleted from the list's
 * select mode.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagerActivityTest {
    /**
     * Set by the test before any helper runs; every helper finds its views through it.
     */
    private GoodsManagerActivity activity;

    @Before
    public void connectDevice() {
        DeviceTestSupport.connectDevice();
    }

    /**
     * Under Robolectric the list is not laid out on its own, so without this 1080×1920 measure and
     * layout it would hold no child views and getChildAt(0) would be null. Each call lays it out
     * again so the rows reflect the latest adapter data.
     */
    private RecyclerView goodsList() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.goods_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Returns null while no list is on screen (for example while the edit page is up) or while the
     * list has no rows, so waitFor can poll it across page switches without throwing.
     */
    private String firstGoodsName() {
        if (activity.findViewById(R.id.goods_list) == null) return null;
        RecyclerView list = goodsList();
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.goods_name)).getText().toString();
    }

    /**
     * Clicks and then idles the main looper, so any page switch or dialog the click posted exists
     * before the next lookup.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text and does not idle the looper; the fields are read when save is clicked.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void goodsAreAddedEditedAndDeleted() {
        activity = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        // The empty tips appear only after the device's goods query returns no items, which also
        // confirms that the list starts empty.
        waitFor(() -> activity.findViewById(R.id.empty_tips) != null && activity.findViewById(R.id.empty_tips).getVisibility() == View.VISIBLE);

        click(R.id.add_goods);
        assertEquals("添加商品", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        type(R.id.goods_spbm, "1060201070000000000");
        type(R.id.goods_name, "打印纸");
        type(R.id.goods_unit, "包");
        type(R.id.goods_price, "25");
        click(R.id.save_goods);
        waitFor(() -> "打印纸".equals(firstGoodsName()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        TextView code = (TextView) goodsList().getChildAt(0).findViewById(R.id.goods_code);
        // The code comes from the device and only has to start with the classification code that
        // was entered; the assertion message shows the full code if it does not.
        assertTrue(code.getText().toString(), code.getText().toString().startsWith("1060201070000000000"));

        // Tapping a row opens the same edit page with the item loaded, titled 编辑商品 instead of
        // 添加商品.
        goodsList().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("编辑商品", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("打印纸", ((EditText) activity.findViewById(R.id.goods_name)).getText().toString());
        type(R.id.goods_name, "复印纸");
        click(R.id.save_goods);
        waitFor(() -> "复印纸".equals(firstGoodsName()));
        assertEquals("复印纸", firstGoodsName());
        // Saving returns to the list page, whose title is 商品管理.
        assertEquals("商品管理", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // The device takes no default goods: the screen says so.
        goodsList().getChildAt(0).performLongClick();
        // Confirms the dialog that the long press opened; the refusal comes back asynchronously as
        // a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        waitFor(() -> "设置默认商品失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设置默认商品失败", ShadowToast.getTextOfLatestToast());

        // delete_goods enters select mode, the row tap marks the item, confirm_delete asks for
        // confirmation, and the dialog's right button sends the deletion.
        click(R.id.delete_goods);
        goodsList().getChildAt(0).performClick();
        click(R.id.confirm_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
        // Waits for both the success toast and the emptied list, because the toast alone does not
        // show that the list has reloaded.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && firstGoodsName() == null);
        assertEquals(null, firstGoodsName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_tips).getVisibility());
    }
}
