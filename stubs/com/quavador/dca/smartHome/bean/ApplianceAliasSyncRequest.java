/*
 * Stand-in for the voice-platform DCA SDK's ApplianceAliasSyncRequest (vendor SDK, not
 * available): the product and skills of an alias sync request.
 */
package com.quavador.dca.smartHome.bean;

import java.util.List;

public class ApplianceAliasSyncRequest {
    private String productId;
    private List<SkillListBean> skillList;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkillList(List<SkillListBean> skillList) {
        this.skillList = skillList;
    }

    public String getProductId() {
        return productId;
    }

    public List<SkillListBean> getSkillList() {
        return skillList;
    }

    public static class SkillListBean {
        private String skillId;
        private String skillVersion;

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }

        public void setSkillVersion(String skillVersion) {
            this.skillVersion = skillVersion;
        }

        public String getSkillId() {
            return skillId;
        }

        public String getSkillVersion() {
            return skillVersion;
        }
    }
}
