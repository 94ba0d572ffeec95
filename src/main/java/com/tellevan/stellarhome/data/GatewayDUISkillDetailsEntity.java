package com.tellevan.stellarhome.data;

import java.util.List;

/**
 * Reply of the skill details query (Gson bean).
 */
public class GatewayDUISkillDetailsEntity {
    private List<GatewayDUISkillDetailsData> data;

    public List<GatewayDUISkillDetailsData> getData() {
        return data;
    }
}
