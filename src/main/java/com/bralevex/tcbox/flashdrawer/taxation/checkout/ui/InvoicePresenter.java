/*
 * Carries out device-number lookup, invoice query and invoice allocation for one view, using a
 * shared BspInfo from the store. Each command sends a request built from that BspInfo through the
 * use-case hub. Each callback then updates the BspInfo: it records the device number, marks the
 * password verified, or clears it. After that it hands the result to the view, but only while the
 * view is still active. The password and device number live in the shared store, so other users of
 * that store see the same values.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.BspInvoiceAllocate;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice.BspInvoiceQuery;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.QuerySkSbBh;
import com.bralevex.tcbox.flashdrawer.core.AppController;

public class InvoicePresenter implements InvoiceContract.Presenter {

    private UseCaseHub useCaseExecutor;
    private final BspInfoStore bspInfoHolder;
    private InvoiceContract.View2 view;


    public InvoicePresenter(@NonNull UseCaseHub useCaseExecutor,
                            @NonNull InvoiceContract.View2 view,
                            @NonNull BspInfoStore bspInfoHolder) {
        this.useCaseExecutor = useCaseExecutor;
        this.view = view;
        this.bspInfoHolder = bspInfoHolder;
        // Registers with the view during construction, so the view holds its presenter before any
        // command runs.
        view.setPresenter(this);
    }


    @Override
    public boolean hasBspkl() {
        return bspInfoHolder.getBspInfo().hasBspkl();
    }
    @Override
    public void setBspkl(String bspkl){
        // Writes straight into the shared BspInfo; requests built afterwards carry this password.
        bspInfoHolder.getBspInfo().bspkl = bspkl;
    }

    @Override
    public boolean hasBspbh() {
        return !TextUtils.isEmpty(bspInfoHolder.getBspInfo().bspbh);
    }

    @Override
    public void doQueryBspbh() {
        // The request takes the device info from the app-wide controller at call time.
        useCaseExecutor.execute(new QuerySkSbBh.QuerySkSbBhRequest(AppController.getInstance().getDeviceInfo()),
                new UseCase.UseCaseCallback<QuerySkSbBh.QuerySkSbBhResponse>() {
                    @Override
                    public void onSuccess(QuerySkSbBh.QuerySkSbBhResponse response) {
                        // When the view is inactive the result is dropped before it is stored, so
                        // the stored number keeps its earlier value.
                        if(!view.isActive()){
                            return;
                        }
                        String bspbh = response.getSkSbBhInfo().bspbh;
                        // An empty number is stored too, which makes hasBspbh false, and is
                        // reported as a failure.
                        bspInfoHolder.getBspInfo().bspbh = bspbh;
                        if(!TextUtils.isEmpty(bspbh)) {
                            view.showQueryBspBh(response.getSkSbBhInfo().bspbh);
                        }else{
                            view.showQueryBspBhFailed("没有检测到报税盘");
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        if(!view.isActive()){
                            return;
                        }
                        // A failed lookup clears the stored number, so hasBspbh returns false
                        // afterwards.
                        bspInfoHolder.getBspInfo().bspbh = "";
                        view.showQueryBspBhFailed(errorMessage);
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void doBspFpFf(String layout, String prnfpdm, String prnfphm) {

        useCaseExecutor.execute(new BspInvoiceAllocate.BspInvoiceAllocateParams(bspInfoHolder.getBspInfo(), layout, prnfpdm, prnfphm),
                new UseCase.UseCaseCallback<BspInvoiceAllocate.BspInvoiceAllocateResult>() {
                    @Override
                    public void onSuccess(BspInvoiceAllocate.BspInvoiceAllocateResult response) {
                        // Marked verified before the isActive check, so a success is recorded even
                        // if the view is gone.
                        bspInfoHolder.getBspInfo().setPwdVerified(true);
                        if (!view.isActive()) {
                            return;
                        }
                        view.showInvoiceDistributeGet("分发成功");

                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        if (!view.isActive()) {
                            return;
                        }
                        // Five codes, 0x9D1C0 through 0x9D1C4, plus 0xF102 clear the stored
                        // password; other codes leave it as it is. Nothing is changed when the
                        // view is inactive.
                        if((code >= 0x9D1C0 && code < 0x9D1C5) || code == 0xF102) {
                            bspInfoHolder.getBspInfo().clearErrorBspkl();
                        }
                        view.showInvoiceDistributeError(errorMessage);
                    }
                });
    }
    @Override
    public void doBSPFPCX() {
        useCaseExecutor.execute(new BspInvoiceQuery.BspInvoiceQueryParams(bspInfoHolder.getBspInfo()),
                new UseCase.UseCaseCallback<BspInvoiceQuery.BspInvoiceQueryResult>() {
                    @Override
                    public void onSuccess(BspInvoiceQuery.BspInvoiceQueryResult response) {
                        bspInfoHolder.getBspInfo().setPwdVerified(true);
                        if(!view.isActive()){
                            return;
                        }
                        view.showGetInfo(response.getInfoList());
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        if(!view.isActive()){
                            return;
                        }
                        // The same codes clear the password; every other error code marks it
                        // verified, unlike the allocation path.
                        if((code >= 0x9D1C0 && code < 0x9D1C5) || code == 0xF102) {
                            bspInfoHolder.getBspInfo().clearErrorBspkl();
                        }else{
                            bspInfoHolder.getBspInfo().setPwdVerified(true);
                        }
                        view.showGetInfoError(errorMessage);
                    }
                });
    }
    @Override
    public void cancelBspFpCx(){
        // Cancels by use-case class, which stops any running invoice query that goes through this
        // hub.
        useCaseExecutor.cancel(BspInvoiceQuery.class);
    }
}
