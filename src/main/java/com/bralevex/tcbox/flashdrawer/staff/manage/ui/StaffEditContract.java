package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

/**
 * The action of the staff edit form (the page_edit_staff binding's presenter).
 */
public final class StaffEditContract {

    public interface StaffEditPresenter {
        void commitForm();
    }

    private StaffEditContract() {
    }
}
