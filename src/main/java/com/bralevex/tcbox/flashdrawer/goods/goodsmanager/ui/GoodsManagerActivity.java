/*
 * Hosts the goods manager screen: a list page and an edit page, each built with its own presenter
 * from the UseCaseHub in onCreateFragments, with the list page shown first. The activity also acts
 * as the shared GoodsManagerView, holding the edited item, its position and a dirty flag; both
 * presenters receive this activity as constructor arguments. A custom TextView in the toolbar
 * shows the title. Back navigation, from the key or the up arrow, is refused while canBack is
 * false. Otherwise it first returns the list fragment to its display list when that fragment asks
 * for it.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.page.PageHost;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model.GoodsEditItem;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.ui.base.IPageDirector;
import com.bralevex.tcbox.ui.base.ViewFragmentActivity;
import com.bralevex.tcbox.ui.base.ViewUtils;

/**
 * 商品管理模块主界面
 */

public class GoodsManagerActivity extends ViewFragmentActivity implements PageHost, GoodsManagerView {
    private TextView titleView;
    private ActionBar actionBar;

    private GoodsEditItem editItem;  //编辑界面的实体Item
    private int editPosition = -1;  //不存在的选中的位置
    private boolean itemDirty = false;  //实体Item是否已修改

    private OnBackListener backListener;

    /**
     * Kept in a field so the back handlers can check and reset the list page's state.
     */
    private GoodsListFragment listFragment;

    public boolean canBack;     //是否允许点击软回退按钮

    /**
     * mRootLayout is inherited from ViewFragmentActivity; it is set here, before onCreate runs.
     */
    public GoodsManagerActivity() {
        mRootLayout = R.layout.activity_goods_management;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView)toolbar.findViewById(R.id.title);

        // The toolbar and action bar titles are both cleared so only titleView shows text.
        toolbar.setTitle(null);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);    //除去阴影
        actionBar.setTitle(null);     //设置标题为空
        titleView.setText(getString(R.string.goods_manager));

        // show first page
        getScene().showFirstPage();
        // canBack starts false as a field default, so back presses are refused until this line
        // runs.
        canBack = true;
    }

    @Override
    protected void onCreateFragments(Context context, Bundle savedInstanceState, IPageDirector.Writer writer) {
        // Create pages
        listFragment = GoodsListFragment.newInstance();
        // Create presenter
        GoodsListPresenter goodsListPresenter = new GoodsListPresenter(
                AppController.getInstance().getUseCaseHub(),
                this, listFragment, this);

        GoodsEditFragment editFragment = GoodsEditFragment.newInstance();
        // Create presenter
        GoodsEditPresenter goodsEditPresenter = new GoodsEditPresenter(
                AppController.getInstance().getUseCaseHub(),
                this, editFragment, this);
        // Add pages
        writer.setFirstPage(listFragment);
        // The two addPage calls give each page the other fragment, in mirrored argument positions,
        // linking the list and edit pages.
        writer.addPage(GoodsListFragment.class, null, editFragment);
        writer.addPage(GoodsEditFragment.class, listFragment, null);
    }

    @Override
    protected void onInitData(Context context, Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void updatePageTitle(String title) {
        // titleView is assigned in onCreate, so this must not be called before onCreate.
        titleView.setText(title);
    }

    @Override
    public void setEditItem(GoodsEditItem editItem, int position) {
        this.editItem = editItem;
        this.editPosition = position;
    }

    @Override
    public GoodsEditItem getEditItem() {
        return this.editItem;
    }

    @Override
    public int getEditPosition() {
        return this.editPosition;
    }

    @Override
    public void setItemDirty(boolean newValue) { this.itemDirty = newValue; }

    @Override
    public boolean isItemDirty() {
        return this.itemDirty;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下返回键时的动作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The canBack check comes first, so while it is false the event is consumed with a
            // toast and no navigation happens.
            if (!canBack) {
                ViewUtils.showShortToast("正在删除商品，请稍后...");
                return true;
            }

            // Returning true consumes the key, so the activity stays open while the list fragment
            // goes back to its display list.
            if (listFragment.isBackToGoodsList) {
                listFragment.backToDisplayList();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same checks in the same order as onKeyDown, so the up arrow and the back key behave
            // alike.
            if (!canBack) {
                ViewUtils.showShortToast("正在删除商品，请稍后...");
                return true;
            }

            if (listFragment.isBackToGoodsList) {
                listFragment.backToDisplayList();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置回退监听
     */
    public void setOnBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    public interface OnBackListener {
        void onKeydown();
    }
}
