/*
 * Defines the contract between the staff list page and its presenter. View2 is what the presenter
 * calls to push list data and the outcome of loads and removals. Presenter is what the page calls
 * for user actions and for the flag that decides how the home button leaves the screen.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

public final class StaffListContract {

    /**
     * Implemented by StaffListPage; the load and remove callbacks here close the waiting dialog
     * that the page opened.
     */
    interface View2 extends BaseView<Presenter> {

        void updateStaffs( List<StaffInfo> staffInfoList );
        void showLoadingStaff();
        void showLoadStaffsSuccess();
        void showLoadStaffsFailed( ErrorInfo errorInfo );

        void showRemoveSuccess();
        void showRemoveError(String error);
    }

    /**
     * Implemented by StaffListPresenter, which talks to the detail screen through the shared
     * StaffManageView model.
     */
    interface Presenter extends BasePresenter {

        void addNewStaff();

        /**
         * Stores the chosen staff in the shared model so the detail screen opens with it.
         */
        void setEditItem(StaffInfo staffInfo);

        void cancelLastAction();
        void loadStaffs();

        /**
         * The outcome is reported through showRemoveSuccess or showRemoveError.
         */
        void removeList( List<StaffInfo> staffInfoList);

        /**
         * The page reads this when home is pressed outside modify mode: true finishes the
         * activity, false shows the first page.
         */
        void setIsFinishActivity(boolean isFinishActivity);

        boolean isFinishActivity();
    }
}
