/*
 * Drives the goods list page through the use-case hub: loading the list, deleting goods and
 * setting the default goods. Every callback touches the view only while the view is active. A
 * delete, whatever its outcome, and a successful default change both reload the list so the page
 * shows the stored state. Editing runs no use case: it stores an edit item and its position on
 * GoodsManagerView, resets the dirty flag and opens GoodsEditFragment, whose presenter reads that
 * item in start().
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.core.page.PageHost;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.DeleteGoodsUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.GetGoodListUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase.SetDefaultSpbmUseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model.GoodsEditItem;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.goods.model.GoodsSku;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for GoodsListFragment. It loads the goods through the use-case hub and hands the goods
 * picked for editing to the edit page through the manager view.
 */
public class GoodsListPresenter implements GoodsListContract.Presenter {
    /**
     * Passed with MODE_REFRESH and 0 in the single load request this page makes.
     */
    private static final int MAX_GOODS_COUNT = 1000;

    private final UseCaseHub useCaseHub;
    private final PageHost pageHost;
    private final GoodsListContract.View2 view;
    private final GoodsManagerView managerView;

    public GoodsListPresenter(@NonNull UseCaseHub useCaseHub,
                              @NonNull PageHost pageHost,
                              @NonNull GoodsListContract.View2 view,
                              @NonNull GoodsManagerView managerView) {
        this.useCaseHub = Preconditions.checkNotNull(useCaseHub);
        this.pageHost = Preconditions.checkNotNull(pageHost);
        this.view = Preconditions.checkNotNull(view);
        this.managerView = Preconditions.checkNotNull(managerView);
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The title is set again on each start because the edit page replaces it with its own.
        managerView.updatePageTitle(AppController.getInstance().getContext().getString(R.string.goods_manager));
        loadGoodsList();
    }

    @Override
    public void loadGoodsList() {
        // The view hides the loading indicator again in showGoodsList or showLoadFailed.
        view.showLoading();
        useCaseHub.execute(new GetGoodListUseCase.GetGoodListRequest(GetGoodListUseCase.MODE_REFRESH, 0, MAX_GOODS_COUNT),
                new UseCase.UseCaseCallback<GetGoodListUseCase.GetGoodListResult>() {
                    @Override
                    public void onSuccess(GetGoodListUseCase.GetGoodListResult response) {
                        if (view.isActive()) {
                            view.showGoodsList(response.getGoodsModelList());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (view.isActive()) {
                            view.showLoadFailed(msg);
                        }
                    }
                });
    }

    @Override
    public void editGoods(GoodsSku goods, int position) {
        // A new goods gets an empty item and position -1; an existing one is passed as
        // goods.copy() with its list position.
        GoodsEditItem item = goods == null ? new GoodsEditItem() : new GoodsEditItem(goods.copy());
        managerView.setEditItem(item, goods == null ? -1 : position);
        // Each edit starts with the dirty flag cleared; on the edit page, updateSpbm sets it when
        // the code changes.
        managerView.setItemDirty(false);
        pageHost.getScene().showPage(GoodsEditFragment.class, null, null);
    }

    @Override
    public void deleteGoods(List<GoodsSku> goodsList) {
        // The delete request takes edit items, so each goods is wrapped.
        List<GoodsEditItem> items = new ArrayList<>();
        for (GoodsSku goods : goodsList) {
            items.add(new GoodsEditItem(goods));
        }
        // Shown before the request, so the view blocks back until showDeleteResult.
        view.showDeleting();
        useCaseHub.execute(new DeleteGoodsUseCase.DeleteGoodsRequest(items),
                new UseCase.UseCaseCallback<DeleteGoodsUseCase.DeleteGoodsResult>() {
                    @Override
                    public void onSuccess(DeleteGoodsUseCase.DeleteGoodsResult response) {
                        if (view.isActive()) {
                            // A null message tells the view the delete succeeded; the list is
                            // reloaded on both outcomes so the page matches what is stored.
                            view.showDeleteResult(null);
                            loadGoodsList();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (view.isActive()) {
                            view.showDeleteResult(msg);
                            loadGoodsList();
                        }
                    }
                });
    }

    @Override
    public void setDefaultGoods(GoodsSku goods) {
        // Goods without a code record fall back to taxSku as the code.
        String spbm = goods.pid == null ? goods.taxSku : goods.pid.SPBM;
        useCaseHub.execute(new SetDefaultSpbmUseCase.SetDefaultSpbmRequest(spbm, goods.name),
                new UseCase.UseCaseCallback<SetDefaultSpbmUseCase.SetDefaultSpbmResult>() {
                    @Override
                    public void onSuccess(SetDefaultSpbmUseCase.SetDefaultSpbmResult response) {
                        if (view.isActive()) {
                            view.showSetDefaultResult(null);
                            // Only success reloads, so the "（默认）" marker moves to the new default;
                            // on error the list stays as it was.
                            loadGoodsList();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (view.isActive()) {
                            view.showSetDefaultResult(msg);
                        }
                    }
                });
    }
}
