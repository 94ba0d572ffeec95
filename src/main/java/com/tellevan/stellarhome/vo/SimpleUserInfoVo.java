package com.tellevan.stellarhome.vo;

/**
 * Body of PATCH user/info when only the nickname changes.
 * Gson maps each field to the JSON key of the same name.
 */
public class SimpleUserInfoVo {

    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
