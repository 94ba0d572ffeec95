/*
 * Carries the three user fields that UserInfo also has (nickname, subscribe and alertWays) in a
 * separate object with plain getters and setters. The constructor only forwards its JSON to
 * BaseJsonData. alertWays is kept as the caller's list reference, not a copy.
 */
package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;

import java.util.List;

import org.json.JSONObject;

public class UserInfoModifyVo extends BaseJsonData {

    private String nickname;
    private boolean subscribe;
    private List<String> alertWays;

    public UserInfoModifyVo(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setAlertWays(List<String> alertWays) {
        this.alertWays = alertWays;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public List<String> getAlertWays() {
        return alertWays;
    }
}
