/*
 * Validates and saves the goods item being edited, which GoodsManagerView holds together with its
 * list position. start() makes sure an item, its goods and a code record exist, and sets the page
 * title. It then fills the policy list before showEditGoods, so the fragment can select a policy.
 * saveGoodsInfo checks the item, then runs AddGoodsUseCase for a position below 0 and
 * UpdateGoodsUseCase otherwise. On success it clears the manager view's item and goes back a page.
 * updateSpbm and updateYhzcTaxrateList change the item the manager view holds, which start()
 * passed to the fragment as the same object.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.core.page.PageHost;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.AddGoodsUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.UpdateGoodsUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model.GoodsEditItem;
import com.bralevex.tcbox.flashdrawer.goods.spbm.domain.model.ISpbmModel;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.spbm.model.SpbmRecord;

import java.util.List;

/**
 * Presenter for GoodsEditFragment. It edits the goods item the manager view holds and saves it
 * through the use-case hub: added when its position is -1, updated otherwise.
 */
public class GoodsEditPresenter implements GoodsManagerContract.Presenter {
    /**
     * A tax classification code must have exactly this many characters; checkGoodsInfo rejects any
     * other length.
     */
    private static final int SPBM_LENGTH = 19;

    private final UseCaseHub useCaseHub;
    private final PageHost pageHost;
    private final GoodsManagerContract.View2 view;
    private final GoodsManagerView managerView;

    public GoodsEditPresenter(@NonNull UseCaseHub useCaseHub,
                              @NonNull PageHost pageHost,
                              @NonNull GoodsManagerContract.View2 view,
                              @NonNull GoodsManagerView managerView) {
        this.useCaseHub = Preconditions.checkNotNull(useCaseHub);
        this.pageHost = Preconditions.checkNotNull(pageHost);
        this.view = Preconditions.checkNotNull(view);
        this.managerView = Preconditions.checkNotNull(managerView);
        view.setPresenter(this);
    }

    @Override
    public void start() {
        GoodsEditItem item = managerView.getEditItem();
        if (item == null) {
            // No item yet means adding: a fresh item is stored with position -1, which also makes
            // the title "添加商品".
            item = new GoodsEditItem();
            managerView.setEditItem(item, -1);
        }
        if (item.goods == null) {
            item.goods = new GoodsSku();
            // An empty code record lets the fragment read pid's fields without a null check.
            item.goods.pid = new SpbmRecord();
        }
        int position = managerView.getEditPosition();
        upFragmentTitle(position < 0 ? "添加商品" : "编辑商品");
        // Must run before showEditGoods, whose policy selection indexes the spinner entries built
        // here.
        view.setYhzlList(AppController.getInstance().getBmYhZcList());
        view.showEditGoods(item, position);
    }

    @Override
    public void saveGoodsInfo(GoodsEditItem goodsEditItem, int editPosition) {
        // The first failing rule is shown and nothing is saved.
        ErrorInfo error = checkGoodsInfo(goodsEditItem);
        if (error.hasError()) {
            view.showSaveError(error.text);
            return;
        }
        UseCase.UseCaseCallback callback = new UseCase.UseCaseCallback() {
            @Override
            public void onSuccess(Object response) {
                // Cleared before the view is checked, so the manager view forgets the item even if
                // the page is already gone; going back happens only while the page is active.
                managerView.setItemDirty(false);
                managerView.setEditItem(null, -1);
                if (view.isActive()) {
                    view.showSaveSuccess();
                    pageHost.getScene().backPage(null, null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view.isActive()) {
                    view.showSaveError(msg);
                }
            }
        };
        // The add request also receives editPosition, which is negative on this branch.
        if (editPosition < 0) {
            useCaseHub.execute(new AddGoodsUseCase.AddGoodsRequest(goodsEditItem.goods, editPosition), callback);
        } else {
            useCaseHub.execute(new UpdateGoodsUseCase.UpdateGoodsRequest(goodsEditItem.goods, editPosition), callback);
        }
    }

    @Override
    public void cancelSaveGoods() {
        // Both are cancelled, since the caller does not say which one was started.
        useCaseHub.cancel(AddGoodsUseCase.class);
        useCaseHub.cancel(UpdateGoodsUseCase.class);
    }

    @Override
    public void cancelLoadSpbm() {
        // The codes are typed in, nothing is loaded.
    }

    @Override
    public void onPause(GoodsEditItem item, int mPOsition) {
        // A null item is ignored, so a pause before the first showEditGoods does not wipe what the
        // manager view holds.
        if (item != null) {
            managerView.setEditItem(item, mPOsition);
        }
    }

    @Override
    public void updateSpbm(ISpbmModel spbmModel) {
        GoodsEditItem item = managerView.getEditItem();
        if (item == null || item.goods == null) {
            return;
        }
        // Only a new or changed code replaces the record and marks the item dirty; typing the
        // stored code again keeps the existing record and leaves the dirty flag as it was.
        if (item.goods.pid == null || !spbmModel.getSpbm().equals(item.goods.pid.SPBM)) {
            SpbmRecord record = new SpbmRecord();
            record.SPBM = spbmModel.getSpbm();
            record.SPBMJC = spbmModel.getSpbmJc();
            item.goods.pid = record;
            item.goods.spbmJc = record.SPBMJC;
            managerView.setItemDirty(true);
        }
        // Called in both cases, so the fragment redisplays pid's short name.
        view.showLoadSpbmSuccess();
    }

    @Override
    public void updateYhzcTaxrateList(List<Float> list) {
        GoodsEditItem item = managerView.getEditItem();
        if (item != null && item.goods != null) {
            item.goods.kysl = list;
        }
    }

    @Override
    public ErrorInfo checkGoodsInfo(GoodsEditItem mGoodsEditItem) {
        GoodsSku goods = mGoodsEditItem.goods;
        // Checks run in order: code, name, name characters, price. An 18-character code fails with
        // the code message even when the name is also empty.
        if (goods.pid == null || TextUtils.isEmpty(goods.pid.SPBM) || goods.pid.SPBM.length() != SPBM_LENGTH) {
            return new ErrorInfo(-1, "请输入19位税收分类编码");
        }
        if (TextUtils.isEmpty(goods.name)) {
            return new ErrorInfo(-1, "请输入商品名称");
        }
        if (!view.isNameOK(goods.name)) {
            return new ErrorInfo(-1, "商品名称不能含有特殊字符");
        }
        // Zero passes; only negative prices are refused.
        if (goods.price < 0) {
            return new ErrorInfo(-1, "单价不能小于0");
        }
        return ErrorInfo.OK;
    }

    @Override
    public String getSpbmsNameByCode(String spbm) {
        GoodsEditItem item = managerView.getEditItem();
        // A matching code returns the stored short name; any other code returns "", which
        // updateSpbm then stores as the new record's name.
        if (item != null && item.goods != null && item.goods.pid != null && item.goods.pid.SPBM.equals(spbm)) {
            return item.goods.pid.SPBMJC;
        }
        return "";
    }

    @Override
    public void upFragmentTitle(String title) {
        managerView.updatePageTitle(title);
    }
}
