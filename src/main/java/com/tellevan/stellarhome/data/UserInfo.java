/*
 * Profile data of the signed-in user: id, nickname, avatar, phone, email, linked third-party
 * accounts, the subscribe flag and alert ways. The constructor passes the JSON to BaseJsonData,
 * and the getters and setters read and write the plain fields directly. The id has two accessor
 * pairs with different capitalisation, getUserId/setUserId and getUserid/setUserid. Both pairs use
 * the same userid field, so either pair sees the other's writes. The list getters return the
 * stored lists themselves, so a caller's changes show up in this object.
 */
package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.data.login.ThirdPartInfo;

import java.util.List;

import org.json.JSONObject;

public class UserInfo extends BaseJsonData {

    private String userid;
    private String nickname;
    private String avatar;
    private String cellphone;
    private String email;
    private List<ThirdPartInfo> thirdPartInfo;
    private boolean subscribe;
    private List<String> alertWays;

    public UserInfo(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getUserId() {
        return userid;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickname;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setUserId(String userId) {
        this.userid = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    /**
     * The parameter name ties subscribe to message push being enabled.
     */
    public void setSubscribe(boolean isMsgPushEnable) {
        this.subscribe = isMsgPushEnable;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setThirdPartInfo(List<ThirdPartInfo> thirdPartInfo) {
        this.thirdPartInfo = thirdPartInfo;
    }

    public void setAlertWays(List<String> alertWays) {
        this.alertWays = alertWays;
    }

    public List<String> getAlertWays() {
        return alertWays;
    }

    public List<ThirdPartInfo> getThirdPartInfo() {
        return thirdPartInfo;
    }
}
