/*
 * Connects the check-in view to use cases run through a UseCaseHub. Each operation writes the
 * relevant fplxdm into the shared BspInfo from BspInfoStore, builds a request, and executes it
 * with a callback. The callback drops the result when view.isActive() is false and otherwise calls
 * the matching view success or failure method. Cancel methods cancel by use-case class. The
 * constructor registers itself with the view and pushes the current fplxdm list, and start pushes
 * it again.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.ui;

import android.text.TextUtils;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.InvoiceStatusQuery;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.PaymentCheckInUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.TaxReportUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase.TaxSettingUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.ui.BspInfoStore;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.QuerySkSbBh;

public class CheckInPresenterImpl implements CheckInContract.CheckInPresenter {

    private UseCaseHub executor;
    private CheckInContract.CheckInView view;
    /**
     * Holds the BspInfo whose bspbh, bspkl, fplxdm and verification flag are read and written by
     * the operations below.
     */
    private BspInfoStore bspHolder;

    public CheckInPresenterImpl( UseCaseHub executor, CheckInContract.CheckInView view,
                                 BspInfoStore bspHolder) {
        this.executor = executor;
        this.view = view;
        this.bspHolder = bspHolder;

        this.view.setPresenter(this);

        // This works before the fragment creates its view because CheckInFragment.setFpLxList
        // touches only its field-initialized fpLxList.
        view.setFpLxList(AppController.getInstance().getTaxHost().getTaxDiskInfo().getFpLxDmList());
    }

    @Override
    public void start() {
        view.setFpLxList(AppController.getInstance().getTaxHost().getTaxDiskInfo().getFpLxDmList());
    }

    @Override
    public boolean hasBspkl() {
        return bspHolder.getBspInfo().hasBspkl();
    }

    @Override
    public void setBspkl(String bspkl) {
        bspHolder.getBspInfo().bspkl = bspkl;
    }

    @Override
    public boolean hasBspbh() {
        // Returns false for both a null and an empty bspbh.
        return ! TextUtils.isEmpty(bspHolder.getBspInfo().bspbh);
    }

    @Override
    public void doQueryBspbh() {
        QuerySkSbBh.QuerySkSbBhRequest request = new QuerySkSbBh.QuerySkSbBhRequest(
                AppController.getInstance().getDeviceInfo()
        );
        this.executor.execute(request, new UseCase.UseCaseCallback<QuerySkSbBh.QuerySkSbBhResponse>() {
            @Override
            public void onSuccess(QuerySkSbBh.QuerySkSbBhResponse response) {
                // The result, including an empty bspbh, is stored only while the view is active;
                // an empty value is reported as a failure.
                if ( ! view.isActive() ) return;
                String bspbh = response.getSkSbBhInfo().bspbh;
                bspHolder.getBspInfo().bspbh = bspbh;
                if (! TextUtils.isEmpty(bspbh)) {
                    view.showQueryBspBh(response.getSkSbBhInfo().bspbh);
                } else {
                    view.showQueryBspBhFailed("没有检测到报税盘");
                }
            }

            @Override
            public void onError(int code, String message) {
                if ( ! view.isActive() ) return;
                // Clearing bspbh on error makes hasBspbh return false.
                bspHolder.getBspInfo().bspbh = "";
                view.showQueryBspBhFailed(message);
            }
        });
    }

    @Override
    public void doTcSjCb(String fplxdm, int cblx) {
        // Set on the shared BspInfo that the params are built from, so the use case sees this
        // code.
        bspHolder.getBspInfo().fplxdm = fplxdm;
        TaxReportUseCase.ReportParams params = new TaxReportUseCase.ReportParams(
                bspHolder.getBspInfo(), cblx
        );
        executor.execute(params, new UseCase.UseCaseCallback<TaxReportUseCase.ReportResult>() {
            @Override
            public void onSuccess(TaxReportUseCase.ReportResult response) {
                // The password is marked verified before the isActive check, so this is recorded
                // even when the view is gone.
                bspHolder.getBspInfo().setPwdVerified(true);
                if ( ! view.isActive() ) return;
                view.showSjCbSuccess("抄报成功");
            }

            @Override
            public void onError(int code, String message) {
                if ( ! view.isActive() ) return;
                // 口令出错时清除已保存的口令
                if ( code == 9 || message.contains("口令") &&
                        (message.contains("失败") || message.contains("错误"))){
                    bspHolder.getBspInfo().clearErrorBspkl();
                }
                view.showSjCbFailed(message);
            }
        });
    }

    @Override
    public void cancelTcSjCb() {
        executor.cancel(TaxReportUseCase.class);
    }

    @Override
    public void doForceUnlock(int cblx) {
        executor.execute(new TaxSettingUseCase.Params(),
                new UseCase.UseCaseCallback<TaxSettingUseCase.Result>() {
            @Override
            public void onSuccess(TaxSettingUseCase.Result response) {
                if ( view.isActive() ) {
                    view.showForceUnlockSuccess("");
                }
            }

            @Override
            public void onError(int code, String message) {
                if ( view.isActive() ) {
                    // The code is appended in parentheses, so message "x" with code 5 becomes
                    // "x(5)".
                    view.showForceUnlockFailed(message + "(" + code + ")");
                }
            }
        });
    }

    @Override
    public void cancelForceUnlock() {
        executor.cancel(TaxSettingUseCase.class);
    }

    @Override
    public void doTcJkHc(String fplxdm, int cblx) {
        bspHolder.getBspInfo().fplxdm = fplxdm;
        PaymentCheckInUseCase.CheckInParams params = new PaymentCheckInUseCase.CheckInParams(
                bspHolder.getBspInfo(), cblx
        );
        this.executor.execute(params, new UseCase.UseCaseCallback<PaymentCheckInUseCase.CheckInResult>() {
            @Override
            public void onSuccess(PaymentCheckInUseCase.CheckInResult response) {
                // As with 抄报, success marks the password verified even when the view is no longer
                // active.
                bspHolder.getBspInfo().setPwdVerified(true);
                if ( ! view.isActive() ) return;
                view.showJkSjHcSuccess("返写成功");
            }

            @Override
            public void onError(int code, String message) {
                if ( ! view.isActive() ) return;
                // 口令出错时清除已保存的口令
                if ( code == 9 || message.contains("口令") &&
                        (message.contains("失败") || message.contains("错误"))){
                    bspHolder.getBspInfo().clearErrorBspkl();
                }
                view.showJkSjHcFailed(message);
            }
        });
    }

    @Override
    public void cancelJkHc() {
        executor.cancel(PaymentCheckInUseCase.class);
    }

    @Override
    public void doJkSjCx(String fplxdm) {
        // This query also overwrites the shared fplxdm, which later 抄报 and 返写 calls replace with
        // their own code.
        bspHolder.getBspInfo().fplxdm = fplxdm;
        this.executor.execute(new InvoiceStatusQuery.Request(fplxdm),
                new UseCase.UseCaseCallback<InvoiceStatusQuery.Result>() {
            @Override
            public void onSuccess(InvoiceStatusQuery.Result response) {
                if ( ! view.isActive() ) return;
                view.showJkSjInfo(response.jkSj);
            }

            @Override
            public void onError(int code, String message) {
                if ( ! view.isActive() ) return;
                view.showJkSjInfoFailed(message);
            }
        });
    }

    @Override
    public void cancelJkSjCx() {
        this.executor.cancel(InvoiceStatusQuery.class);
    }
}
