/*
 * Stand-in for the voice-platform DCA SDK's smart-home manager (vendor SDK, not available). It
 * plays the platform's side for the product set up in DcaSdk (productId, skillId, skillVersion),
 * in memory, for the account linked through AccountManager; each answer comes on the main thread
 * as an HTTP status and a JSON body ({"message":...} on an error):
 *   querySmartHomeSkill       200 {"data":[{"skillId","skillVersion"}]}: the product's skill
 *   updateSmartHomeTokenInfo  keeps the smart-home tokens the app hands over for the product's
 *                             skill: 200 {"productId","skillId","skillVersion","accessTokenExpiresIn"}
 *   applianceAliasSync        200 {"productId","skillList"} for the product's skill
 *   unbindSmartHomeAccount    drops the kept tokens: 200 {"productId","skillId"}
 * Another product, skill or version, or no access token, answers 400; no linked account 401.
 * queryAllSmartHomeAppliance answers with a "not available" failure: the appliance list is the
 * platform's own knowledge, which the stand-in does not have.
 */
package com.quavador.dca.smartHome;

import com.quavador.dca.DcaCall;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.smartHome.bean.ApplianceAliasSyncRequest;
import com.quavador.dca.smartHome.bean.SmartHomeTokenRequest;
import com.quavador.dui.account.AccountManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeManager {

    // The tokens kept for the linked account, or null.
    private SmartHomeTokenRequest mTokens;

    public DcaCall querySmartHomeSkill(DcaListener listener) {
        if (!linked()) {
            return notLinked(listener);
        }
        JSONObject skill = new JSONObject();
        put(skill, "skillId", DcaSdk.skillId());
        put(skill, "skillVersion", DcaSdk.skillVersion());
        JSONObject body = new JSONObject();
        put(body, "data", new JSONArray().put(skill));
        return DcaSdk.answer(listener, 200, body.toString());
    }

    public DcaCall queryAllSmartHomeAppliance(String productId, DcaListener listener) {
        return DcaSdk.notAvailable(listener);
    }

    public DcaCall unbindSmartHomeAccount(String skillId, String productId, DcaListener listener) {
        if (!linked()) {
            return notLinked(listener);
        }
        if (!DcaSdk.productId().equals(productId) || !DcaSdk.skillId().equals(skillId)) {
            return badRequest(listener, "unknown product or skill");
        }
        synchronized (this) {
            mTokens = null;
        }
        JSONObject body = new JSONObject();
        put(body, "productId", productId);
        put(body, "skillId", skillId);
        return DcaSdk.answer(listener, 200, body.toString());
    }

    public DcaCall applianceAliasSync(ApplianceAliasSyncRequest request, DcaListener listener) {
        if (!linked()) {
            return notLinked(listener);
        }
        if (!DcaSdk.productId().equals(request.getProductId())) {
            return badRequest(listener, "unknown product");
        }
        JSONArray skills = new JSONArray();
        if (request.getSkillList() != null) {
            for (ApplianceAliasSyncRequest.SkillListBean skill : request.getSkillList()) {
                if (!isProductSkill(skill.getSkillId(), skill.getSkillVersion())) {
                    return badRequest(listener, "unknown skill or version");
                }
                JSONObject item = new JSONObject();
                put(item, "skillId", skill.getSkillId());
                put(item, "skillVersion", skill.getSkillVersion());
                skills.put(item);
            }
        }
        JSONObject body = new JSONObject();
        put(body, "productId", request.getProductId());
        put(body, "skillList", skills);
        return DcaSdk.answer(listener, 200, body.toString());
    }

    public DcaCall updateSmartHomeTokenInfo(SmartHomeTokenRequest request, DcaListener listener) {
        if (!linked()) {
            return notLinked(listener);
        }
        if (!DcaSdk.productId().equals(request.getProductId())
                || !isProductSkill(request.getSkillId(), request.getSkillVersion())) {
            return badRequest(listener, "unknown product, skill or version");
        }
        String accessToken = request.getSmartHomeAccessToken();
        if (accessToken == null || accessToken.isEmpty()) {
            return badRequest(listener, "smartHomeAccessToken required");
        }
        synchronized (this) {
            mTokens = request;
        }
        JSONObject body = new JSONObject();
        put(body, "productId", request.getProductId());
        put(body, "skillId", request.getSkillId());
        put(body, "skillVersion", request.getSkillVersion());
        put(body, "accessTokenExpiresIn", request.getAccessTokenExpiresIn());
        return DcaSdk.answer(listener, 200, body.toString());
    }

    private static boolean linked() {
        return AccountManager.getInstance().getUserId() != null;
    }

    private static boolean isProductSkill(String skillId, String skillVersion) {
        return DcaSdk.skillId().equals(skillId) && DcaSdk.skillVersion().equals(skillVersion);
    }

    private static DcaCall notLinked(DcaListener listener) {
        return DcaSdk.answer(listener, 401, message("no linked account"));
    }

    private static DcaCall badRequest(DcaListener listener, String text) {
        return DcaSdk.answer(listener, 400, message(text));
    }

    private static String message(String text) {
        JSONObject body = new JSONObject();
        put(body, "message", text);
        return body.toString();
    }

    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
