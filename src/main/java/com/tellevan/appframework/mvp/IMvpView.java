/*
 * Views that expose an MvpController, which forwards lifecycle calls to registered presenters.
 */
package com.tellevan.appframework.mvp;

public interface IMvpView {

    MvpController getMvpController();

}
