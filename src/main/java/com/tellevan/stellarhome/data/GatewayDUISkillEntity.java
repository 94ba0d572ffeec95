package com.tellevan.stellarhome.data;

import java.util.List;

/**
 * Reply of the skill list query (Gson bean): {code, data: {skills: [...]}}; code "0" is success.
 */
public class GatewayDUISkillEntity {
    private String code;
    private SkillData data;

    public String getCode() {
        return code;
    }

    public SkillData getData() {
        return data;
    }

    public static class SkillData {
        private List<GatewayDUISkillItem> skills;

        public List<GatewayDUISkillItem> getSkills() {
            return skills;
        }
    }
}
