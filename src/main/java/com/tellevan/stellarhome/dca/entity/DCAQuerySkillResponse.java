/*
 * Plain bean for one skill record: every field is a String, set and read through matching setters
 * and getters that neither check nor convert values. Fields stay null until set, so a caller
 * reading one must handle null.
 */
package com.tellevan.stellarhome.dca.entity;

public class DCAQuerySkillResponse {

    /**
     * The address fields, together with proxyUrl, are kept as raw strings; nothing here checks
     * that they parse as addresses.
     */
    private String authAddr;
    private String callbackAddr;
    /**
     * clientId and clientSecret are stored separately, so each must be set on its own.
     */
    private String clientId;
    private String clientSecret;
    /**
     * createTime is text, not a parsed time, so any ordering or arithmetic on it needs parsing by
     * the caller.
     */
    private String createTime;
    private String deviceGatewayAddr;
    private String deviceMonitorAddr;
    private String engineType;
    private String homeKitProtocol;
    private String httpMethod;
    private String img;
    /**
     * isBuiltIn, isFallback and ready hold flag values as strings, so a check must compare text
     * rather than test a boolean.
     */
    private String isBuiltIn;
    private String isFallback;
    private String proxyUrl;
    private String ready;
    private String scope;
    private String skillId;
    private String skillName;
    private String skillType;
    /**
     * skillVersion is text, so String.compareTo orders "10" before "9".
     */
    private String skillVersion;
    private String tokenAddr;

    public void setAuthAddr(String authAddr) {
        this.authAddr = authAddr;
    }

    public void setCallbackAddr(String callbackAddr) {
        this.callbackAddr = callbackAddr;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceGatewayAddr(String deviceGatewayAddr) {
        this.deviceGatewayAddr = deviceGatewayAddr;
    }

    public void setDeviceMonitorAddr(String deviceMonitorAddr) {
        this.deviceMonitorAddr = deviceMonitorAddr;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setHomeKitProtocol(String homeKitProtocol) {
        this.homeKitProtocol = homeKitProtocol;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsBuiltIn(String isBuiltIn) {
        this.isBuiltIn = isBuiltIn;
    }

    public void setIsFallback(String isFallback) {
        this.isFallback = isFallback;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public void setReady(String ready) {
        this.ready = ready;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    /**
     * Each setter overwrites without checks; passing null puts the field back to its unset state.
     */
    public void setTokenAddr(String tokenAddr) {
        this.tokenAddr = tokenAddr;
    }

    public String getAuthAddr() {
        return authAddr;
    }

    public String getCallbackAddr() {
        return callbackAddr;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Returns the secret exactly as stored, with no masking.
     */
    public String getClientSecret() {
        return clientSecret;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceGatewayAddr() {
        return deviceGatewayAddr;
    }

    public String getDeviceMonitorAddr() {
        return deviceMonitorAddr;
    }

    public String getEngineType() {
        return engineType;
    }

    public String getHomeKitProtocol() {
        return homeKitProtocol;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getImg() {
        return img;
    }

    public String getIsBuiltIn() {
        return isBuiltIn;
    }

    public String getIsFallback() {
        return isFallback;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public String getReady() {
        return ready;
    }

    public String getScope() {
        return scope;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillType() {
        return skillType;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public String getTokenAddr() {
        return tokenAddr;
    }
}
