/*
 * Discover command that keeps the given JSON as its params and parses nothing from it.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONObject;

public class DiscoverExecution extends Execution {
    public DiscoverExecution(JSONObject jsonObject) {
        super("discover",jsonObject);
    }

    @Override
    public String getOperationName() {
        return "发现技能";
    }
}
