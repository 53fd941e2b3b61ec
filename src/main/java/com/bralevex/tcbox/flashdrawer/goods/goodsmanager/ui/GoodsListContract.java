package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

/**
 * The goods list page: list, add, edit, delete the goods and set the default goods.
 */
public interface GoodsListContract {

    interface Presenter extends BasePresenter {

        void loadGoodsList();

        /** Opens the edit page; a null goods adds a new one. */
        void editGoods(GoodsSku goods, int position);

        void deleteGoods(List<GoodsSku> goodsList);

        void setDefaultGoods(GoodsSku goods);
    }

    interface View2 extends BaseView<Presenter> {

        void showLoading();

        void showGoodsList(List<GoodsSku> goodsList);

        void showLoadFailed(String message);

        void showDeleting();

        void showDeleteResult(String message);

        void showSetDefaultResult(String message);
    }
}
