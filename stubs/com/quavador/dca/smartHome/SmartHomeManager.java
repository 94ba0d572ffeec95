/*
 * Stand-in for the voice-platform DCA SDK's smart-home manager (vendor SDK, not available). It
 * plays the platform's side for the product set up in DcaSdk (productId, skillId, skillVersion),
 * in memory, with one record per platform user (the account linked through AccountManager; it
 * outlives clearToken, as the platform's does); each answer comes on the main thread as an HTTP
 * status and a JSON body ({"message":...} on an error):
 *   querySmartHomeSkill       200 {"data":[{"skillId","skillVersion"}]}: the product's skill
 *   updateSmartHomeTokenInfo  keeps the smart-home tokens the app hands over for the product's
 *                             skill: 200 {"productId","skillId","skillVersion","accessTokenExpiresIn"}
 *   applianceAliasSync        counts a sync of the product's skill for the user:
 *                             200 {"productId","skillList","aliasSyncs"}
 *   queryAllSmartHomeAppliance the user's record for the product: 200 {"productId","userId",
 *                             "skillId","skillVersion","accessTokenExpiresIn","tokenTime" (of the
 *                             kept tokens, absent without), "aliasSyncs","lastAliasSync"}; times
 *                             in epoch ms, 0 = never
 *   unbindSmartHomeAccount    drops the kept tokens and the syncs: 200 {"productId","skillId"}
 * Another product, skill or version, or no access token, answers 400; no linked account 401.
 * The appliances themselves live in the skill's cloud, which the stand-in does not reach, so the
 * record tells what the calls left: whether the smart home is linked and when it was last synced.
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

import java.util.HashMap;
import java.util.Map;

public class SmartHomeManager {

    // Per platform user: the kept tokens (null when unlinked) and the alias syncs.
    private static class Home {
        SmartHomeTokenRequest tokens;
        long tokenTime;
        int aliasSyncs;
        long lastAliasSync;
    }

    private final Map<String, Home> mHomes = new HashMap<>();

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
        if (!linked()) {
            return notLinked(listener);
        }
        if (!DcaSdk.productId().equals(productId)) {
            return badRequest(listener, "unknown product");
        }
        JSONObject body = new JSONObject();
        put(body, "productId", productId);
        synchronized (this) {
            Home home = home();
            put(body, "userId", AccountManager.getInstance().getUserId());
            if (home.tokens != null) {
                put(body, "skillId", home.tokens.getSkillId());
                put(body, "skillVersion", home.tokens.getSkillVersion());
                put(body, "accessTokenExpiresIn", home.tokens.getAccessTokenExpiresIn());
                put(body, "tokenTime", home.tokenTime);
            }
            put(body, "aliasSyncs", home.aliasSyncs);
            put(body, "lastAliasSync", home.lastAliasSync);
        }
        return DcaSdk.answer(listener, 200, body.toString());
    }

    public DcaCall unbindSmartHomeAccount(String skillId, String productId, DcaListener listener) {
        if (!linked()) {
            return notLinked(listener);
        }
        if (!DcaSdk.productId().equals(productId) || !DcaSdk.skillId().equals(skillId)) {
            return badRequest(listener, "unknown product or skill");
        }
        synchronized (this) {
            mHomes.remove(AccountManager.getInstance().getUserId());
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
        synchronized (this) {
            Home home = home();
            home.aliasSyncs++;
            home.lastAliasSync = System.currentTimeMillis();
            put(body, "aliasSyncs", home.aliasSyncs);
        }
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
            home().tokens = request;
            home().tokenTime = System.currentTimeMillis();
        }
        JSONObject body = new JSONObject();
        put(body, "productId", request.getProductId());
        put(body, "skillId", request.getSkillId());
        put(body, "skillVersion", request.getSkillVersion());
        put(body, "accessTokenExpiresIn", request.getAccessTokenExpiresIn());
        return DcaSdk.answer(listener, 200, body.toString());
    }

    /** The linked user's record, made on first use; callers hold the lock. */
    private Home home() {
        String userId = AccountManager.getInstance().getUserId();
        Home home = mHomes.get(userId);
        if (home == null) {
            home = new Home();
            mHomes.put(userId, home);
        }
        return home;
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
