/*
 * Factory contract that builds a T from a JSONObject.
 */
package com.tellevan.stellarhome.http;

import org.json.JSONObject;

public interface IJsonDataCreator<T>{
    T createInstance(JSONObject jsonObject);
}
