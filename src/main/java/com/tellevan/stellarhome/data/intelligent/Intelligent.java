/*
 * JSON-backed record with an id, a name, two enable flags and a background image id; its
 * constructor passes the JSON to BaseJsonData.
 */
package com.tellevan.stellarhome.data.intelligent;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

public class Intelligent extends BaseJsonData {
    private String id;
    private String name;
    private boolean available;  // 是否启用
    private boolean enable;//是否启用的状态，客户端修改不提交
    private int backImageId;

    public Intelligent(JSONObject jsonObject) {
        super(jsonObject);
    }
}
