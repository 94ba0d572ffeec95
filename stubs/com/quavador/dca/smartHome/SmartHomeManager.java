/*
 * Stand-in for the voice-platform DCA SDK's smart-home manager (vendor SDK, not available): every
 * request answers its listener with a "not available" failure.
 */
package com.quavador.dca.smartHome;

import com.quavador.dca.DcaCall;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.smartHome.bean.ApplianceAliasSyncRequest;
import com.quavador.dca.smartHome.bean.SmartHomeTokenRequest;

public class SmartHomeManager {

    public DcaCall querySmartHomeSkill(DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }

    public DcaCall queryAllSmartHomeAppliance(String productId, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }

    public DcaCall unbindSmartHomeAccount(String skillId, String productId, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }

    public DcaCall applianceAliasSync(ApplianceAliasSyncRequest request, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }

    public DcaCall updateSmartHomeTokenInfo(SmartHomeTokenRequest request, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }
}
