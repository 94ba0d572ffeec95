/*
 * Stand-in for the voice-platform DCA SDK's skill manager (vendor SDK, not available). It plays
 * the platform's skill store for the product set up in DcaSdk: a catalogue of skills, each with
 * its published version and its intents' example phrases, and the skills the product subscribes
 * per environment (alias key). Answers come on the main thread as an HTTP status and a JSON body:
 *   querySkillListByAliasKey(productId, aliasKey)
 *       200 {"code":"0","data":{"productId","aliasKey","skills":[{"skillId","skillName","version","img"}]}}:
 *       the product's skills in that environment, its own smart-home skill (DcaSdk.skillId) first
 *   querySkillDetails(skillId, skillVersion)
 *       200 {"code":"0","data":[{"intentName","utterances"}]}: one item per intent of that skill
 *       version, utterances being the text of a JSON array of example phrases
 * Another product or alias key, or an unknown skill or version, answers 404
 * {"code":"404","message":...}.
 */
package com.quavador.dca.skill;

import com.quavador.dca.DcaCall;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillManager {

    /** One published skill version of the store, with its intents' example phrases. */
    private static final class Skill {
        final String id;
        final String name;
        final String version;
        final Map<String, String[]> intents = new LinkedHashMap<>();

        Skill(String id, String name, String version) {
            this.id = id;
            this.name = name;
            this.version = version;
        }

        Skill intent(String name, String... utterances) {
            intents.put(name, utterances);
            return this;
        }
    }

    // The store's skills by id, and the ids the product subscribes in its production environment.
    private final Map<String, Skill> mStore = new LinkedHashMap<>();
    private final List<String> mProdSkills = new ArrayList<>();

    public SkillManager() {
        add(new Skill(DcaSdk.skillId(), "智能家居", DcaSdk.skillVersion())
                .intent("打开设备", "打开灯", "把灯打开")
                .intent("关闭设备", "关闭灯", "把灯关掉")
                .intent("调节亮度", "把灯调亮一点", "亮度调到百分之五十"));
        add(new Skill("2019031900000101", "天气", "12")
                .intent("查询天气", "今天天气怎么样", "明天会下雨吗", "上海的天气")
                .intent("查询温度", "现在多少度"));
        add(new Skill("2019031900000102", "时间日期", "5")
                .intent("查询时间", "现在几点了", "今天星期几"));
        add(new Skill("2019031900000103", "闹钟提醒", "8")
                .intent("设置闹钟", "明天早上七点叫我起床", "十分钟后提醒我关火")
                .intent("查看闹钟", "我设置了哪些闹钟"));
        add(new Skill("2019031900000104", "计算器", "3")
                .intent("计算", "三加五等于几", "一百除以四"));
        add(new Skill("2019031900000105", "音乐", "21")
                .intent("播放音乐", "我想听歌", "来一首周杰伦的歌"));
        add(new Skill("2019031900000106", "广播电台", "6")
                .intent("收听电台", "我想听广播", "打开交通广播"));
        add(new Skill("2019031900000107", "播放控制", "4")
                .intent("控制播放", "下一首", "暂停"));
    }

    private void add(Skill skill) {
        mStore.put(skill.id, skill);
        mProdSkills.add(skill.id);
    }

    public DcaCall querySkillListByAliasKey(String productId, String aliasKey, DcaListener listener) {
        if (!DcaSdk.productId().equals(productId) || !"prod".equals(aliasKey)) {
            return notFound(listener, "no skills for product " + productId + " in " + aliasKey);
        }
        JSONArray skills = new JSONArray();
        for (String id : mProdSkills) {
            Skill skill = mStore.get(id);
            JSONObject item = new JSONObject();
            put(item, "skillId", skill.id);
            put(item, "skillName", skill.name);
            put(item, "version", skill.version);
            put(item, "img", "");
            skills.put(item);
        }
        JSONObject data = new JSONObject();
        put(data, "productId", productId);
        put(data, "aliasKey", aliasKey);
        put(data, "skills", skills);
        return DcaSdk.answer(listener, 200, success(data).toString());
    }

    public DcaCall querySkillDetails(String skillId, String skillVersion, DcaListener listener) {
        Skill skill = mStore.get(skillId);
        if (skill == null || !skill.version.equals(skillVersion)) {
            return notFound(listener, "no skill " + skillId + " version " + skillVersion);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, String[]> intent : skill.intents.entrySet()) {
            JSONObject item = new JSONObject();
            put(item, "intentName", intent.getKey());
            put(item, "utterances", new JSONArray(java.util.Arrays.asList(intent.getValue())).toString());
            data.put(item);
        }
        return DcaSdk.answer(listener, 200, success(data).toString());
    }

    private static JSONObject success(Object data) {
        JSONObject body = new JSONObject();
        put(body, "code", "0");
        put(body, "data", data);
        return body;
    }

    private static DcaCall notFound(DcaListener listener, String text) {
        JSONObject body = new JSONObject();
        put(body, "code", "404");
        put(body, "message", text);
        return DcaSdk.answer(listener, 404, body.toString());
    }

    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
