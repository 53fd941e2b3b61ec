package com.calnerio.ekaikai.launcher.mine.user.register;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class EKKRegisterViewModel extends PageViewModel {

    /**
     * RegisterViewModelProvider exposes no getter for this type, so RegisterPage does not fetch
     * it.
     */
    public EKKRegisterViewModel() {
    }

    public void nextPage() {
    }
}
