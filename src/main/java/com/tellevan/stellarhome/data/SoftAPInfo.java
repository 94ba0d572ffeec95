/*
 * Holds a prefix plus the id and name of a third party. The constructor only forwards the JSON to
 * BaseJsonData, and this class exposes none of the fields.
 */
package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

public class SoftAPInfo extends BaseJsonData {

    private String prefix;  //前缀
    private String thirdPartProId;  //第三方的ID
    private String thirdPartName;   //第三方的名称

    public SoftAPInfo(JSONObject jsonObject) {
        super(jsonObject);
    }
}
