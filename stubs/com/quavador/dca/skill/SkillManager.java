/*
 * Stand-in for the voice-platform DCA SDK's skill manager (vendor SDK, not available): every
 * request answers its listener with a "not available" failure.
 */
package com.quavador.dca.skill;

import com.quavador.dca.DcaCall;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;

public class SkillManager {

    public DcaCall querySkillListByAliasKey(String productId, String aliasKey, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }

    public DcaCall querySkillDetails(String skillId, String skillVersion, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }
}
