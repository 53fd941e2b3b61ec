/*
 * Drives the staff detail screen by sending save, remove, password-reset and load requests through
 * the UseCaseHub and forwarding each result to the view. Every callback returns early when the
 * view is no longer active, so late results from the hub are dropped. It shares the
 * StaffManageView model with the list presenter: a successful save or remove marks the staff info
 * dirty so the list reloads on its next start, and a successful single-match load clears that
 * flag. start() shows whatever staff the model already holds and queries the server only for a
 * staff that has a uid but no roles yet.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.staff.account.usecase.SendCaptchaUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.AddStaffUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase.QueryStaffByIdUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffManageView;

import java.util.ArrayList;
import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class StaffDetailPresenter implements StaffDetailContract.Presenter {

    private final List<StaffInfo.RoleInfo> items = new ArrayList<>();

    private final UseCaseHub executor;
    private final StaffManageView staffModel;
    private final StaffDetailContract.View2 view;

    /**
     * The executor and view are null-checked and the model is stored as given; the presenter
     * registers itself on the view only after all fields are assigned.
     */
    public StaffDetailPresenter(@NonNull UseCaseHub executor, @NonNull StaffManageView staffModel,
                                @NonNull StaffDetailContract.View2 view ) {

        this.executor = checkNotNull( executor );
        this.staffModel = staffModel;
        this.view = checkNotNull( view );

        view.setPresenter(this);
    }

    @Override
    public void cancelLastAction() {

        // Passes null to the hub's cancel, the same call the list presenter makes when its waiting
        // dialog is cancelled.
        executor.cancel(null);
    }

    @Override
    public void commitStaff( StaffInfo staffInfo ) {

        // The request combines the edited staff with the store id held in the shared model.
        executor.execute( AddStaffUseCase.Request.saveStaff( staffInfo, staffModel.getStoreId() ), new UseCase.UseCaseCallback<AddStaffUseCase.Response>() {
            @Override
            public void onSuccess(AddStaffUseCase.Response response) {

                if( !view.isActive() ) {
                    return;
                }

                view.showCommitSuccess();
                // Setting the dirty flag makes StaffListPresenter.start reload the list when that
                // page starts again.
                staffModel.setStaffInfoDirty(true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if( !view.isActive() ) {
                    return;
                }

                view.showCommitFailed( new ErrorInfo( errorCode, errorMessage ) );
            }
        });
    }

    @Override
    public void commitRemove(StaffInfo staffInfo) {

        // Removal goes through the same use case as saving, built with the removeStaff factory
        // instead of saveStaff.
        executor.execute( AddStaffUseCase.Request.removeStaff(staffInfo, staffModel.getStoreId()), new UseCase.UseCaseCallback<AddStaffUseCase.Response>() {
            @Override
            public void onSuccess(AddStaffUseCase.Response response) {

                if( !view.isActive() ) {
                    return;
                }

                view.showRemoveStaffSuccess();
                staffModel.setStaffInfoDirty(true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if( !view.isActive() ) {
                    return;
                }

                view.showRemoveStaffFailed( new ErrorInfo(errorCode, errorMessage));
            }
        });
    }

    @Override
    public void resetPwd(String staffId) {

        // A password reset is carried out by sending a captcha request for the given staff id; on
        // success the view receives an empty string.
        executor.execute( new SendCaptchaUseCase.Request( staffId ), new UseCase.UseCaseCallback<SendCaptchaUseCase.Response>() {
            @Override
            public void onSuccess( SendCaptchaUseCase.Response response) {

                if( !view.isActive() ) {
                    return;
                }

                view.showResetPwdSuccess("");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if( !view.isActive() ) {
                    return;
                }

                view.showResetPwdFailed( new ErrorInfo( errorCode, errorMessage ));
            }
        });
    }

    @Override
    public void loadStaff( String staffUid ) {

        // The loading indicator is shown before the request, and each callback path ends it
        // through either showLoadStaffSuccess or showLoadStaffFailed.
        view.showLoadingStaff();

        // The query uses the uid of the staff currently held in the model, together with the
        // model's store id.
        executor.execute( new QueryStaffByIdUseCase.Request(staffModel.getStoreId(), staffModel.getStaff().uid),
                new UseCase.UseCaseCallback<QueryStaffByIdUseCase.Response>() {
            @Override
            public void onSuccess(QueryStaffByIdUseCase.Response response) {

                if( !view.isActive() ) {
                    return;
                }

                // Only an exact single match replaces the model's staff and clears the dirty flag;
                // with zero or several results the model is left as it was, yet the view is still
                // shown the model's staff and told the load succeeded.
                if( response.staffInfos.size() == 1 ) {
                    staffModel.setStaff( response.staffInfos.get(0) );
                    staffModel.setStaffInfoDirty(false);
                }

                view.showStaff( staffModel.getStaff() );
                view.showLoadStaffSuccess();

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if( !view.isActive() ) {
                    return;
                }

                view.showLoadStaffFailed( new ErrorInfo(errorCode, errorMessage));
            }
        });
    }

    @Override
    public void start() {

        // Role choices and the current staff are shown straight from the model before any network
        // call.
        view.setRoleList(staffModel.getSupportRoleList());
        view.showStaff( staffModel.getStaff() );

        StaffInfo staffDetail = staffModel.getStaff();
        // A staff picked from the list whose roleList is empty triggers a fetch of full details; a
        // staff with an empty uid is shown as is, with no query.
        if( !TextUtils.isEmpty(staffDetail.uid) && staffDetail.roleList.isEmpty() ) {
            loadStaff( staffModel.getStaff().uid );
        }
    }
}
