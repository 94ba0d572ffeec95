/*
 * Holds two LiveData for the main screen: the selected tab index and a tag for the scene view
 * pager.
 */
package com.tellevan.stellarhome.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {

    final MutableLiveData<Integer> tabIndexData = new MutableLiveData<>();

    final MutableLiveData<String> viewpagerTag = new MutableLiveData<>();

    public void setSceneFragment(String tag){
        viewpagerTag.postValue(tag);
    }

    public MutableLiveData<String> getViewpagerTag(){
        return viewpagerTag;
    }

    public LiveData<Integer> getTabIndexData() {
        return tabIndexData;
    }

    public void setTabIndex(int tabIndex) {
        // postValue may be called from any thread. Observers receive the value later on the main
        // thread, and if several posts arrive quickly, only the last may be delivered.
        tabIndexData.postValue(tabIndex);
    }
}
