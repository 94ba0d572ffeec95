package com.tellevan.stellarhome.vo;

import java.util.List;

/**
 * Reply of GET user/info. VoBeanConvert turns it into data.UserInfo through Gson JSON, so the
 * field names are the keys UserInfo reads (userid and nickname in lower case).
 */
public class UserInfoVo {

    private String userid;
    private String nickname;
    private String avatar;
    private String cellphone;
    private String email;
    private List<ThirdPartInfoVo> thirdPartInfo;
    private boolean subscribe;
    private List<String> alertWays;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }
}
