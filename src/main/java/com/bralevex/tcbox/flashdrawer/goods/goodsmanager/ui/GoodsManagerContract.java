/*
 * Defines the contract between a goods-editing presenter and its view. The Presenter side handles
 * saving, validation, spbm and tax-rate updates and title changes. View2 is the set of display
 * callbacks the presenter drives.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model.GoodsEditItem;
import com.bralevex.tcbox.flashdrawer.goods.spbm.domain.model.ISpbmModel;
import com.bralevex.tcbox.spbm.model.BmYhzc;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

public interface GoodsManagerContract {

    interface Presenter extends BasePresenter {

        void saveGoodsInfo(GoodsEditItem goodsEditItem, int editPosition);

        void cancelSaveGoods();

        void cancelLoadSpbm();

        void onPause(GoodsEditItem item, int mPOsition);

        void updateSpbm(ISpbmModel spbmModel);

        void updateYhzcTaxrateList(List<Float> list);

        /**
         * Validation reports problems as a returned ErrorInfo value instead of through a View2
         * callback.
         */
        ErrorInfo checkGoodsInfo(GoodsEditItem mGoodsEditItem);

        String getSpbmsNameByCode(String spbm);

        void upFragmentTitle(String title);
    }

    /**
     * View2 binds to Presenter through BaseView's type parameter.
     */
    interface View2 extends BaseView<Presenter> {

        void showEditGoods(GoodsEditItem goodsEditItem, int editPosition);

        boolean isNameOK(String s);

        void setYhzlList(List<BmYhzc> bmYhzcs);

        void showLoadSpbmSuccess();

        void showLoadSpbmFailed(String s);

        void showSpbmLoading();

        void showSaveSuccess();

        void showSaveError(String s);

        void updateTaxRateList(String s);
    }



}
