/*
 * Publishes whether a staff member is logged in, plus their name and account as a Credential, and
 * then loads the profile. start reads the online user from StaffSession. A missing or logged-out
 * user gets false and an empty Credential; a logged-in user gets true, a filled Credential and a
 * profile load through the UseCaseHub.
 */
package com.calnerio.ekaikai.launcher.navigation;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.baac.PageAndroidViewModel;
import com.calnerio.ekaikai.launcher.model.Credential;
import com.bralevex.tcbox.account.UserInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.staff.manage.profile.LoadProfileUseCase;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;

public class UserInfoViewModel extends PageAndroidViewModel {

    private final StaffSession staffRepository;
    private final UseCaseHub taskExecutor;

    public final MutableLiveData<Boolean> isUserLoggedIn = new MutableLiveData<>();
    public final MutableLiveData<Credential> currentUserInfo = new MutableLiveData<>();

    /**
     * Set only in the success callback, and onError ignores failures, so the next start retries a
     * failed load. A load still running when start runs again is started a second time.
     */
    private boolean profileLoaded;

    public UserInfoViewModel(@NonNull Application application, @NonNull StaffSession staffRepository,
                             @NonNull UseCaseHub taskExecutor) {
        super(application);
        this.staffRepository = staffRepository;
        this.taskExecutor = taskExecutor;
    }

    public void start() {
        UserInfo userInfo = staffRepository.getOnlineUser();
        if (userInfo == null || !userInfo.hasLogined()) {
            isUserLoggedIn.postValue(false);
            currentUserInfo.postValue(new Credential());
            return;
        }

        isUserLoggedIn.postValue(true);
        Credential credential = new Credential(userInfo.name, userInfo.account);
        currentUserInfo.postValue(credential);
        loadProfile();
    }

    private void loadProfile() {
        if (profileLoaded) return;

        LoadProfileUseCase.RequestValues requestValues = new LoadProfileUseCase.RequestValues();
        taskExecutor.execute(requestValues, new UseCase.UseCaseCallback<LoadProfileUseCase.ResponseValue>() {

            @Override
            public void onSuccess(LoadProfileUseCase.ResponseValue response) {
                profileLoaded = true;
            }

            @Override
            public void onError(int errno, String errmsg) {
            }
        });
    }
}
