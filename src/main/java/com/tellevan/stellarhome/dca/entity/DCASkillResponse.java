/*
 * Wraps a list of DCAQuerySkillResponse records; data is null until setData is called and is
 * returned as stored.
 */
package com.tellevan.stellarhome.dca.entity;

import java.util.List;

public class DCASkillResponse {


    List<DCAQuerySkillResponse> data;

    public void setData(List<DCAQuerySkillResponse> data) {
        this.data = data;
    }

    public List<DCAQuerySkillResponse> getData() {
        return data;
    }
}
