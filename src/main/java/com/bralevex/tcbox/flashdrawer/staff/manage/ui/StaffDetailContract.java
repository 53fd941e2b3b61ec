/*
 * Defines what the staff detail presenter may call on its page and what the page may ask of the
 * presenter. On the view side, loading, commit, remove and reset each have their own success and
 * failure callbacks, and failures carry the error info. Both interfaces are package-private, so
 * only this package can implement them.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

/**
 * Contract between the staff detail page and its presenter. StaffDetailPage implements View2 and
 * StaffDetailPresenter implements Presenter.
 */
public final class StaffDetailContract {

    interface View2 extends BaseView<Presenter> {
        void showCommitSuccess();

        void showCommitFailed(ErrorInfo errorInfo);

        void showRemoveStaffSuccess();

        void showRemoveStaffFailed(ErrorInfo errorInfo);

        void showResetPwdSuccess(String message);

        void showResetPwdFailed(ErrorInfo errorInfo);

        void showLoadingStaff();

        void showStaff(StaffInfo staffInfo);

        void showLoadStaffSuccess();

        void showLoadStaffFailed(ErrorInfo errorInfo);

        void setRoleList(List<StaffInfo.RoleInfo> roleList);
    }

    interface Presenter extends BasePresenter {
        /**
         * Asks the presenter to cancel the request it is running.
         */
        void cancelLastAction();

        void commitStaff(StaffInfo staffInfo);

        void commitRemove(StaffInfo staffInfo);

        void resetPwd(String staffId);

        void loadStaff(String staffUid);
    }
}
