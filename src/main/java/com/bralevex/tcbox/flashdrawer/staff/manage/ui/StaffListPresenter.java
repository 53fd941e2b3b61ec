/*
 * Drives the staff list screen by loading the staff of the current store and handling batch
 * removal. When the model has no store id yet, it first queries stores, takes the first store's id
 * and then repeats the load. It coordinates with the detail screen through the shared
 * StaffManageView: start() reloads only when the dirty flag is set, a successful load clears it,
 * and addNewStaff or setEditItem put the staff to show into the model. The load callbacks return
 * early when the view is inactive.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.QueryStaffByIdUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.QueryStoreUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.RemoveListUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffManageView;

import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class StaffListPresenter implements StaffListContract.Presenter {

    private final UseCaseHub executor;
    private final StaffManageView staffModel;
    private final StaffListContract.View2 view;
    /**
     * Read by the page when home is pressed outside modify mode.
     */
    private boolean isFinishActivity = false;

    public StaffListPresenter(@NonNull UseCaseHub executor, @NonNull StaffManageView staffModel,
                              @NonNull StaffListContract.View2 view ) {

        this.executor = checkNotNull( executor );
        this.staffModel = checkNotNull( staffModel );
        this.view = checkNotNull( view );

        view.setPresenter(this);
    }

    @Override
    public void cancelLastAction() {

        executor.cancel(null);
    }

    @Override
    public void loadStaffs() {

        view.showLoadingStaff();

        // With no store id yet, the store is looked up first; its success stores the id and calls
        // loadStaffs again, which shows the loading indicator a second time.
        if( staffModel.getStoreId().isEmpty() ) {
            queryStore("");
            return;
        }

        executor.execute(new QueryStaffByIdUseCase.Request(staffModel.getStoreId(), ""), new UseCase.UseCaseCallback<QueryStaffByIdUseCase.Response>() {
            @Override
            public void onSuccess(QueryStaffByIdUseCase.Response response) {

                if( !view.isActive() ) {
                    return;
                }

                // The whole result replaces the page's list.
                view.updateStaffs(response.staffInfos);

                view.showLoadStaffsSuccess();
                // Clearing the flag stops start() from reloading again until a save or remove
                // marks it dirty.
                staffModel.setStaffInfoDirty(false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if( !view.isActive() ) {
                    return;
                }

                view.showLoadStaffsFailed( new ErrorInfo(errorCode, errorMessage));
            }
        });

    }

    /**
     * The keyword is passed straight to the store query; loadStaffs calls this with an empty
     * string.
     */
    public void queryStore( String keyword ) {

        executor.execute( new QueryStoreUseCase.Request(keyword), new UseCase.UseCaseCallback<QueryStoreUseCase.Response>() {
            @Override
            public void onSuccess(QueryStoreUseCase.Response response) {

                if( !view.isActive() ) {
                    return;
                }

                // With no stores returned the load is reported finished, and the store id stays empty.
                if( response.storeList.isEmpty() ) {

                   view.showLoadStaffsSuccess();
                   return;
                }

                // The first store in the result is used: if three stores come back, the list shows
                // staff of storeList.get(0); loadStaffs then runs again with that id.
                staffModel.setStoreId(response.storeList.get(0).storeId);
                loadStaffs();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if( !view.isActive() ) {
                    return;
                }

                view.showLoadStaffsFailed( new ErrorInfo( errorCode, errorMessage ) );
            }
        });
    }

    @Override
    public void addNewStaff() {

        // A new StaffInfo becomes the model's current staff for the detail page to show.
        staffModel.setStaff( new StaffInfo() );
    }

    @Override
    public void setEditItem(StaffInfo staffInfo) {

        staffModel.setStaff( staffInfo );
    }


    @Override
    public void removeList(List<StaffInfo> staffInfoList) {

        // The removal targets the model's current store.
        executor.execute( new RemoveListUseCase.Request( staffInfoList, staffModel.getStoreId() ),
                new UseCase.UseCaseCallback<RemoveListUseCase.Response>() {
            @Override
            public void onSuccess(RemoveListUseCase.Response response) {

                view.showRemoveSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                // Only the message reaches the view; the error code is not passed on.
                view.showRemoveError( errorMessage );
            }
        });
    }

    @Override
    public void setIsFinishActivity(boolean isFinishActivity) {

        this.isFinishActivity = isFinishActivity;
    }

    @Override
    public boolean isFinishActivity() {

        return isFinishActivity;
    }

    @Override
    public void start() {

        // Loads only when the model is marked dirty, so returning to this page without changes
        // keeps the current list.
        if( staffModel.isStaffInfoDirty() ) {
            loadStaffs();
        }
    }
}
