package com.tellevan.stellarhome.data;

/**
 * One detail item of a voice skill (Gson bean). utterances is the text of a JSON array of example
 * phrases, e.g. ["打开灯","关闭灯"].
 */
public class GatewayDUISkillDetailsData {
    private String utterances;

    public String getUtterances() {
        return utterances;
    }
}
