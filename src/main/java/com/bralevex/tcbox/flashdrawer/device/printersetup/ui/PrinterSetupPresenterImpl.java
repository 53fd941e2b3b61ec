/*
 * Connects the printer setup view to use cases run through a UseCaseHub: query, save and
 * print-test requests each build a request object and pass a callback. Results are passed to the
 * view's update or show methods, but only while view.isActive() returns true; otherwise they are
 * dropped. Each cancel method cancels the running work by its use case class.
 */
package com.bralevex.tcbox.flashdrawer.device.printersetup.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.device.printersetup.usecase.PrinterOffsetUseCase;
import com.bralevex.tcbox.flashdrawer.device.printersetup.usecase.PrinterQueryUseCase;
import com.bralevex.tcbox.flashdrawer.device.printersetup.usecase.PrinterSaveUseCase;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;

public final class PrinterSetupPresenterImpl implements PrinterSetupContract.PrinterPresenter {
    /**
     * Runs requests asynchronously or synchronously depending on the hub; callbacks are the only
     * path for results back to the view.
     */
    private final UseCaseHub taskExecutor;
    private final PrinterSetupContract.PrinterView view;

    /**
     * Both dependencies are null-checked; the presenter then registers itself on the view, so the
     * view has it before any action runs.
     */
    public PrinterSetupPresenterImpl(@NonNull UseCaseHub taskExecutor, @NonNull PrinterSetupContract.PrinterView view) {
        this.taskExecutor = Preconditions.checkNotNull(taskExecutor);
        this.view = Preconditions.checkNotNull(view);

        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void queryPrinterParams(int target) {
        taskExecutor.execute(new PrinterQueryUseCase.QueryRequest(target), new UseCase.UseCaseCallback<PrinterQueryUseCase.QueryResponse>() {
            @Override
            public void onSuccess(PrinterQueryUseCase.QueryResponse response) {
                // The view may be gone by the time the result arrives; skipping avoids updating a
                // detached fragment.
                if (!view.isActive()) {
                    return;
                }

                view.updatePrinterParams(response.params);
            }

            @Override
            public void onError(int error, String errmsg) {
                if (!view.isActive()) {
                    return;
                }

                // The error code and message are wrapped into one ErrorInfo, which the view shows
                // as text with the code in brackets.
                view.showQueryParamsFailed(new ErrorInfo(error, errmsg));
            }
        });
    }

    @Override
    public void cancelQueryPrinter() {
        // Cancels by use case class, so any running query of this type is targeted, not one
        // particular request.
        taskExecutor.cancel(PrinterQueryUseCase.class);
    }

    @Override
    public void savePrinterParams(PrinterParams params) {
        taskExecutor.execute(new PrinterSaveUseCase.SaveRequest(params), new UseCase.UseCaseCallback<PrinterSaveUseCase.SaveResponse>() {
            @Override
            public void onSuccess(PrinterSaveUseCase.SaveResponse response) {
                if (!view.isActive()) {
                    return;
                }

                // An empty message is passed; the view shows its own success dialog instead.
                view.showSaveParamsSuccessful("");
            }

            @Override
            public void onError(int error, String errmsg) {
                if (!view.isActive()) {
                    return;
                }

                view.showSaveParamsFailed(new ErrorInfo(error, errmsg));
            }
        });
    }

    @Override
    public void cancelSaveParams() {
        taskExecutor.cancel(PrinterSaveUseCase.class);
    }

    @Override
    public void printTestPage(PrinterParams params, int offsetTarget, String paperType) {
        // offsetTarget and paperType go into the request unchanged; the fragment passes 1 and a
        // paper type constant from FlashConfig.
        taskExecutor.execute(new PrinterOffsetUseCase.OffsetRequest(params, offsetTarget, paperType), new UseCase.UseCaseCallback<PrinterOffsetUseCase.PrintTestPageResponse>() {
            @Override
            public void onSuccess(PrinterOffsetUseCase.PrintTestPageResponse response) {
                if (!view.isActive()) {
                    return;
                }

                view.showPrintTestPageSuccessful("");
            }

            @Override
            public void onError(int error, String errmsg) {
                if (!view.isActive()) {
                    return;
                }

                view.showPrintTestPageFailed(new ErrorInfo(error, errmsg));
            }
        });
    }

    @Override
    public void cancelPrint() {
        taskExecutor.cancel(PrinterOffsetUseCase.class);
    }
}
