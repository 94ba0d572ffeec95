/*
 * Purposes a verification code can be requested for, each carrying the string sent as its
 * parameter; the is* checks compare that string rather than the constant itself.
 */
package com.tellevan.stellarhome.login;

public enum VerificationCodeParameters {
    login("login"),
    register("register"),
    reset_password("reset_password"),
    check_identify("check_identify"),
    destroy("destroy");

    private String parameter;


    public boolean isLogin(){
        return "login".equals(this.parameter);
    }

    public boolean isRegister(){
        return "register".equals(this.parameter);
    }

    public boolean isReset(){
        return "reset_password".equals(this.parameter);
    }

    public boolean isCheck(){
        return "check_identify".equals(this.parameter);
    }

    public String getParameter() {
        return parameter;
    }

    /**
     * Changes the string for this constant everywhere it is used, since each enum constant is one
     * shared instance; the is* checks then compare against the new value.
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    VerificationCodeParameters(String parameter) {
        this.parameter = parameter;


    }

    public String getMsg() {
        return parameter;
    }


}
