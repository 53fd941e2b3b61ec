/*
 * Defines the contract between the check-in screen and its presenter. The presenter starts each
 * remote operation (monitor-data query, 抄报, forced unlock, 返写, 报税盘编号 query) and has a matching
 * cancel method for most of them. The view receives exactly one success or failure callback per
 * operation and reports whether it can still take results.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.ui;

import com.bralevex.tcbox.taxation.model.JkSj;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

public interface CheckInContract {

    /**
     * These values are passed as cblx to doTcSjCb, doForceUnlock and doTcJkHc; CheckInFragment
     * always passes CBLX_NETWORK.
     */
    int CBLX_NETWORK = 1; // 网络抄报
    int CBLX_BSP = 2;     // 报税盘抄报

    interface CheckInPresenter extends BasePresenter {

        boolean hasBspkl();
        void setBspkl(String bspkl);

        boolean hasBspbh();

        /**
         * 查询报税盘编号
         * 保存到 BspInfo 中，供其他方法使用
         */
        void doQueryBspbh();

        /**
         * 查询发票类型的监控数据
         */
        void doJkSjCx(String fplxdm);
        void cancelJkSjCx();

        /**
         * 抄报税数据
         */
        void doTcSjCb(String fplxdm, int cblx);
        void cancelTcSjCb();

        /**
         * 强制解锁
         */
        void doForceUnlock(int cblx);
        void cancelForceUnlock();

        /**
         * 监控数据返写
         */
        void doTcJkHc(String fplxdm, int cblx);
        void cancelJkHc();
    }

    interface CheckInView extends BaseView<CheckInPresenter> {
        /**
         * The presenter checks this before every view callback, so results that arrive after the
         * view is detached are dropped.
         */
        boolean isActive();

        /**
         * Receives the fplxdm codes that the view later queries one at a time, in list order.
         */
        void setFpLxList(List<String> fpLxList);

        void showQueryBspBh(String bspbh);
        void showQueryBspBhFailed(String errInfo);

        void showJkSjInfo(JkSj jkSj);
        void showJkSjInfoFailed(String errInfo);

        void showJkSjHcSuccess(String info);
        void showJkSjHcFailed(String errInfo);

        void showSjCbSuccess(String info);
        void showSjCbFailed(String errInfo);

        void showForceUnlockSuccess(String info);
        void showForceUnlockFailed(String errInfo);

    }
}
