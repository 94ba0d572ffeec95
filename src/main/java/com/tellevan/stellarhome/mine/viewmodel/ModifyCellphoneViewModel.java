/*
 * Holds the steps of the change-phone-number flow as an integer in showStatusLiveData, with the
 * values from ShowStatus. It starts at VERIFY_USER_CELLPHONE. verifySmsCode moves to
 * INPUT_NEW_CELLPHONE, and requestNewCellphoneSmsCode stores the new number and moves to
 * VERIFY_NEW_CELLPHONE. Screens follow the step through observerShowStatus.
 */
package com.tellevan.stellarhome.mine.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.user.UserDataManager;

public class ModifyCellphoneViewModel extends BaseViewModel<UserInfo> {

    private MutableLiveData<Integer> showStatusLiveData;
    private int showStatus = 0;
    private String newSmsCode;
    private String modifyCellphone;

    /**
     * Seeds the step with 0, so a new observer gets VERIFY_USER_CELLPHONE at once.
     */
    public ModifyCellphoneViewModel() {
        showStatusLiveData = new MutableLiveData<>();
        showStatusLiveData.setValue(showStatus);
    }

    @Override
    public LiveData<UserInfo> onCreateMainLiveData() {
        return UserDataManager.get().getUserInfoLiveData();
    }

    @Override
    protected void onMainLiveDataValueChanged(UserInfo userInfo) {

    }

    public void observerShowStatus(LifecycleOwner lifecycleOwner, Observer<Integer> observer) {
        showStatusLiveData.observe(lifecycleOwner, observer);
    }

    public void requestSmsCode() {

    }

    /**
     * Advances whatever the code is; smsCode is not read.
     */
    public void verifySmsCode(String smsCode) {
        showStatusLiveData.setValue(ShowStatus.INPUT_NEW_CELLPHONE);
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void requestNewCellphoneSmsCode(String modifyCellphone) {
        this.modifyCellphone = modifyCellphone;
        showStatusLiveData.setValue(ShowStatus.VERIFY_NEW_CELLPHONE);
    }

    public String getModifyCellphone() {
        return modifyCellphone;
    }

    /**
     * Reuses the stored number, so it needs an earlier requestNewCellphoneSmsCode call; otherwise
     * it stores null. It re-sets VERIFY_NEW_CELLPHONE, which observers receive again.
     */
    public void resendNewSmsCode() {
        requestNewCellphoneSmsCode(modifyCellphone);
    }

    public void setSmsCode(String smsCode) {
        this.newSmsCode = smsCode;
    }

    public void checkNewCellphoneSmsCode() {

    }


    public interface ShowStatus {
        int VERIFY_USER_CELLPHONE = 0;
        int INPUT_NEW_CELLPHONE = 1;
        int VERIFY_NEW_CELLPHONE = 2;
        int MODIFY_CELLPHONE_SUCCESS = 3;
    }
}
