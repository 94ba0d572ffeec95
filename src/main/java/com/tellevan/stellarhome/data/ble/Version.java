/*
 * Holds one update record: old min and max version, new version, timeout, the slience and isGlobal
 * flags, allow text, two descriptions and a Profiles list. Setters store and getters return each
 * value as given, with no checks. Until set, ints read 0, booleans false and references null.
 */
package com.tellevan.stellarhome.data.ble;

import java.util.List;

public class Version {
    int old_min_version;
    int old_max_version;
    int newVersion;
    boolean slience;
    boolean isGlobal;
    String allow;
    int timeout;
    String descriptionEn;
    String descriptionZhs;
    /**
     * setProfiles keeps the caller's list reference, so later changes to that list show through
     * getProfiles.
     */
    List<Profiles> profiles;

    public void setOld_min_version(int old_min_version) {
        this.old_min_version = old_min_version;
    }

    public void setOld_max_version(int old_max_version) {
        this.old_max_version = old_max_version;
    }


    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public void setSlience(boolean slience) {
        this.slience = slience;
    }

    /**
     * Writes the isGlobal field, which isGlobal() returns.
     */
    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    public void setAllow(String allow) {
        this.allow = allow;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setDescriptionZhs(String descriptionZhs) {
        this.descriptionZhs = descriptionZhs;
    }


    public void setProfiles(List<Profiles> profiles) {
        this.profiles = profiles;
    }

    public int getOld_min_version() {
        return old_min_version;
    }

    public int getOld_max_version() {
        return old_max_version;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public boolean isSlience() {
        return slience;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public String getAllow() {
        return allow;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionZhs() {
        return descriptionZhs;
    }

    public List<Profiles> getProfiles() {
        return profiles;
    }
}
