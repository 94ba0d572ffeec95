package com.tellevan.stellarhome.vo;

/**
 * Third-party account key: body of POST user/third_part_login and of DELETE user/unbind_third_part/.
 * Gson maps each field to the JSON key of the same name.
 */
public class SimpleThirdPartInfoVo {

    private String thirdPartId;
    private String thirdPartType;

    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    public void setThirdPartType(String thirdPartType) {
        this.thirdPartType = thirdPartType;
    }
}
