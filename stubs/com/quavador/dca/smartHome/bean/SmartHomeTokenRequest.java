/*
 * Stand-in for the voice-platform DCA SDK's SmartHomeTokenRequest (vendor SDK, not available):
 * the smart-home tokens handed to the platform for one skill.
 */
package com.quavador.dca.smartHome.bean;

public class SmartHomeTokenRequest {
    private String productId;
    private String skillId;
    private String skillVersion;
    private String smartHomeAccessToken;
    private String smartHomeRefreshToken;
    // Seconds.
    private int accessTokenExpiresIn;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    public void setSmartHomeAccessToken(String smartHomeAccessToken) {
        this.smartHomeAccessToken = smartHomeAccessToken;
    }

    public void setSmartHomeRefreshToken(String smartHomeRefreshToken) {
        this.smartHomeRefreshToken = smartHomeRefreshToken;
    }

    public void setAccessTokenExpiresIn(int accessTokenExpiresIn) {
        this.accessTokenExpiresIn = accessTokenExpiresIn;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public String getSmartHomeAccessToken() {
        return smartHomeAccessToken;
    }

    public String getSmartHomeRefreshToken() {
        return smartHomeRefreshToken;
    }

    public int getAccessTokenExpiresIn() {
        return accessTokenExpiresIn;
    }
}
