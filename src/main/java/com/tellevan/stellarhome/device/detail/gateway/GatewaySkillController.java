/*
 * Fetches a voice skill's details through DcaManager and turns its sample utterances into display
 * strings. Gson parses the response text into a details entity. The utterances of the first entry
 * that parses are read as a JSON array, each element is wrapped in curly quotes, and the list goes
 * to the caller's IDataBinder. On failure, or when parsing yields null, the binder is never
 * called.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import androidx.lifecycle.MutableLiveData;

import com.quavador.dca.DcaListener;
import com.google.gson.Gson;
import com.tellevan.appframework.base.IDataBinder;
import com.tellevan.stellarhome.data.GatewayDUISkillDetailsData;
import com.tellevan.stellarhome.data.GatewayDUISkillDetailsEntity;
import com.tellevan.stellarhome.data.GatewayDUISkillEntity;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.user.DcaManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GatewaySkillController<T extends Smart> implements Serializable {

    MutableLiveData<GatewayDUISkillEntity> entityLiveData;

    public GatewaySkillController() {
        this.entityLiveData = new MutableLiveData<>();
    }

    public void querySkillDetails(String productId, String skillId, IDataBinder<List<String>> iDataBinder) {
        DcaManager.get().querySkillDetails(productId, skillId, new DcaListener() {
            @Override
            public void onResult(int i, String s) {
                // The result code is not consulted; only the parsed body decides whether the
                // binder hears anything.
                if (parseSkillDetails(s) != null) {
                    List<String> subSkills =  parseSkillDetails(s);
                    iDataBinder.showData(subSkills);
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    //解析技能详情多条指令
    private List<String> parseSkillDetails(String data){
        // Null comes back for a null body, for a body Gson maps to null, and for an empty data
        // list.
        if(data == null ) return null;
        List<String> items = new ArrayList<>();
        Gson gson= new Gson();
        GatewayDUISkillDetailsEntity detailsEntity = gson.fromJson(data, GatewayDUISkillDetailsEntity.class);
        if(detailsEntity != null){
            List<GatewayDUISkillDetailsData> detailsData = detailsEntity.getData();

            // The loop returns after the first entry that does not throw, so later entries are
            // read only when earlier ones fail JSON parsing. Example: utterances ["turn on","turn
            // off"] give “turn on” and “turn off”.
            for (GatewayDUISkillDetailsData item : detailsData) {
                try {
                    // A null or blank utterance field yields an empty list, not null.
                    if (item.getUtterances() != null && !item.getUtterances().equals("")){
                        JSONArray jsonArray = new JSONArray(item.getUtterances());
                        // Only the first element is checked, so a blank first element yields an
                        // empty list even if later elements are filled.
                        if(isArrayEmpty(jsonArray)){
                            return items;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            items.add("“"+jsonArray.get(i)+"”");
                        }
                    }
                    return items;
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * Splits a description into quoted phrases. If it holds curly opening quotes, each “…” span is
     * cut out as it stands. Otherwise straight quotes are counted and the content of each pair is
     * wrapped in curly quotes. Example: "a","b" has four straight quotes, so two passes give “a”
     * and “b”.
     */
    private List<String> parseJsonSkillDesc(List<String> items, String data) {
        int subNum = 0;
        String strItem;
        if (data.contains("“")){
            for (int i = 0; i < data.length(); i++) {
                if ("“".equals(data.substring(i, i + 1))) {
                    subNum = subNum + 1;
                }
            }
            for (int j = 0; j < subNum; j++) {
                strItem = data.substring(data.indexOf("“"));
                String item = strItem.substring(0, strItem.indexOf("”") + 1);
                data = strItem.substring(item.length() + 1);
                items.add(item);
            }
        }else{
            for (int i = 0; i < data.length(); i++) {
                if ("\"".equals(data.substring(i, i + 1))){
                    subNum = subNum + 1;
                }
            }
            for (int j = 0; j < subNum; j=j+2) {
                strItem = data.substring(data.indexOf("\"") + 1);
                String item = strItem.substring(0, strItem.indexOf("\""));
                data = strItem.substring(item.length() + 1);
                items.add("“" + item + "”");
            }
        }
        return items;
    }
    /**
     * 判断Json是否为空
     */
    private boolean isArrayEmpty(JSONArray jsonArray) throws JSONException {
        if(jsonArray == null || jsonArray.length() <= 0 || jsonArray.get(0) == null || jsonArray.get(0).equals("")){
            return true;
        }
        return false;
    }

    public MutableLiveData<GatewayDUISkillEntity> getEntityLiveData() {
        return entityLiveData;
    }
}
