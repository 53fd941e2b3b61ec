/*
 * Reads the network the box is on when the page starts, and hands the result to ScanFragment. The
 * constructor registers itself as the fragment's presenter. start() runs a QueryNetworkUseCase
 * through the hub. Each callback updates the fragment only while the fragment reports itself
 * active, so an answer that arrives after the page is gone is dropped.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.QueryNetworkUseCase;
import com.bralevex.tcbox.ui.base.BasePresenter;

/**
 * Presenter of the device's network page: reads the network the box is on.
 */
public class ScanPresenter implements BasePresenter {
    private final UseCaseHub taskExecutor;
    private final ScanFragment view;

    public ScanPresenter(@NonNull UseCaseHub taskExecutor, @NonNull ScanFragment view) {
        this.taskExecutor = Preconditions.checkNotNull(taskExecutor);
        this.view = Preconditions.checkNotNull(view);
        // From construction on, the fragment holds this presenter.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        taskExecutor.execute(new QueryNetworkUseCase.QueryNetworkRequest(),
                new UseCase.UseCaseCallback<QueryNetworkUseCase.QueryNetworkResult>() {
                    @Override
                    public void onSuccess(QueryNetworkUseCase.QueryNetworkResult response) {
                        if (view.isActive()) view.showNetwork(response.networkConfig);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (view.isActive()) view.showNetworkFailed(msg);
                    }
                });
    }
}
