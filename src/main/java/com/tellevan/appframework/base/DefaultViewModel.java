/*
 * A ViewModel exposing title, dark-theme and fit-system-window values as LiveData; setters write
 * the mutable data and observers read it through the LiveData getters.
 */
package com.tellevan.appframework.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tellevan.appframework.util.AppUtil;

public class DefaultViewModel extends ViewModel {

    MutableLiveData<Boolean> isDarkThemeData = new MutableLiveData<>();                 //是否使用暗黑主题
    MutableLiveData<CharSequence> activityTitleData = new MutableLiveData<>();          //标题文字
    MutableLiveData<Boolean> isFitSystemWindowData = new MutableLiveData<>();           //是否适应系统窗口

    public void setActivityTitle(CharSequence title) {
        // postValue applies the title later on the main thread, so this may be called from any
        // thread.
        activityTitleData.postValue(title);
    }

    public LiveData<CharSequence> getActivityTitleData() {
        return activityTitleData;
    }

    public void setDarkTheme(boolean isDarkTheme) {
        Boolean bool = isDarkThemeData.getValue();
        // Only the first value or a change from the current one is published, so observers are not
        // notified again with the same theme.
        if (bool == null || bool != isDarkTheme) {
            if (AppUtil.isMainThread()) {
                isDarkThemeData.setValue(isDarkTheme);
            } else {
                isDarkThemeData.postValue(isDarkTheme);
            }
        }
    }

    public LiveData<Boolean> getIsDarkThemeData() {
        return isDarkThemeData;
    }

    public void setIsFitSystemWindow(boolean isFitSystemWindow) {
        // Uses setValue, so this must be called on the main thread.
        isFitSystemWindowData.setValue(isFitSystemWindow);
    }

    public LiveData<Boolean> getIsFitSystemWindowData() {
        return isFitSystemWindowData;
    }
}
