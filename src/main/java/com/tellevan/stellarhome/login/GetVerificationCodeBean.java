/*
 * Mutable holder that pairs an account string with VerificationCodeParameters. The constructor
 * sets both fields, and the getters and setters read or replace each reference as given, with no
 * checks.
 */
package com.tellevan.stellarhome.login;

public class GetVerificationCodeBean {
    private String account;
    private VerificationCodeParameters mParameters;

    public GetVerificationCodeBean(String account, VerificationCodeParameters parameters) {
        this.account = account;
        mParameters = parameters;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public VerificationCodeParameters getParameters() {
        return mParameters;
    }

    public void setParameters(VerificationCodeParameters parameters) {
        mParameters = parameters;
    }
}
