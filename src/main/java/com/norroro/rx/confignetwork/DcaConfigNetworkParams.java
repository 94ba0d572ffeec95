/*
 * Pairs DcaAuthInfo with ConfigNetworkParams for the full configure sequence in RxLocalApi, built
 * through a Builder that requires both parts.
 */
package com.norroro.rx.confignetwork;

import com.google.common.base.Preconditions;

public class DcaConfigNetworkParams {

    public final DcaAuthInfo dcaAuthInfo;
    /**
     * Not final, unlike dcaAuthInfo, so it can be replaced after construction;
     * RxLocalApi.configure reads it when configure is called.
     */
    public ConfigNetworkParams configNetworkParams;

    public DcaConfigNetworkParams(DcaAuthInfo dcaAuthInfo
            , ConfigNetworkParams configNetworkParams) {
        this.configNetworkParams = configNetworkParams;
        this.dcaAuthInfo = dcaAuthInfo;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public DcaAuthInfo dcaAuthInfo;
        public ConfigNetworkParams configNetworkParams;

        public DcaAuthInfo getDcaAuthInfo() {
            return dcaAuthInfo;
        }

        public Builder setDcaAuthInfo(DcaAuthInfo dcaAuthInfo) {
            this.dcaAuthInfo = dcaAuthInfo;
            return this;
        }

        public ConfigNetworkParams getConfigNetworkParams() {
            return configNetworkParams;
        }

        public Builder setConfigNetworkParams(ConfigNetworkParams configNetworkParams) {
            this.configNetworkParams = configNetworkParams;
            return this;
        }

        /**
         * checkNotNull throws NullPointerException with the given message when either part is
         * missing; the public constructor performs no such check.
         */
        public DcaConfigNetworkParams build() {
            Preconditions.checkNotNull(dcaAuthInfo, "dca autho info must not null");
            Preconditions.checkNotNull(configNetworkParams, "config parameters must not null");

            return new DcaConfigNetworkParams(dcaAuthInfo, configNetworkParams);
        }
    }

}
