/*
 * Immutable value holding the ssid, password, server address, port and token sent to a device. It
 * is created through a Builder that validates the fields only in build(), and the public
 * constructor skips those checks.
 */
package com.norroro.rx.confignetwork;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class ConfigNetworkParams {

    public final String ssid;
    public final String pwd;
    public final String serverAddress;
    public final int serverPort;
    public final String serverToken;

    public ConfigNetworkParams(String ssid
            , String pwd
            , String serverAdress, int serverPort, String serverToken) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.serverAddress = serverAdress;
        this.serverPort = serverPort;
        this.serverToken = serverToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields are public and mutable, so they may be set directly or through the chained setters;
     * either way build() sees the final values.
     */
    public static class Builder {

        public String ssid;
        public String pwd;
        public String serverAddress;
        public int serverPort;
        public String serverToken;

        public String getSsid() {
            return ssid;
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public String getPwd() {
            return pwd;
        }

        public Builder setPwd(String pwd) {
            this.pwd = pwd;
            return this;
        }

        public String getServerAddress() {
            return serverAddress;
        }

        public Builder setServerAddress(String serverAddress) {
            this.serverAddress = serverAddress;
            return this;
        }

        public int getServerPort() {
            return serverPort;
        }

        public Builder setServerPort(int serverPort) {
            this.serverPort = serverPort;
            return this;
        }

        public String getServerToken() {
            return serverToken;
        }

        public Builder setServerToken(String serverToken) {
            this.serverToken = serverToken;
            return this;
        }

        /**
         * Each failed check throws IllegalArgumentException with its message. Null and empty
         * strings both fail for ssid, serverAddress and serverToken, while pwd may be null or
         * empty. The port check accepts 0 through 65535 inclusive, so 65535 passes and 70000 or -1
         * fails. Checks run in order, so the first failing field is the one reported.
         */
        public ConfigNetworkParams build() {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(ssid), "ssid must not empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(serverAddress), "serverAdress must not empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(serverToken), "serverToken must not empty");
            Preconditions.checkArgument(serverPort >= 0 && serverPort <= 0xffff, "serverPort must in 0 - 65535");
            return new ConfigNetworkParams(ssid, pwd, serverAddress, serverPort, serverToken);
        }

    }
}
