package com.tellevan.stellarhome.http.response;

import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.appnetmodule.http.HttpResponse;
import com.tellevan.stellarhome.http.responsedata.JsonArrayData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JsonArrayData类型的JSONArray响应
 */
public abstract class JsonArrayResponse<T extends JsonArrayData> extends HttpResponse implements INetResponse<T> {
    public JsonArrayResponse(){}

    private T newData(JSONArray array) throws JSONException {
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        Type[] types = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        // Needs a direct subclass with a concrete type argument, e.g. new
        // JsonArrayResponse<Foo>(){}.
        Class<T> clazz = (Class<T>)types[0];
        try {
            // T must have a public constructor taking JSONArray; no IJsonDataCreator lookup
            // happens here. A failure is reported as error 80001, as text that isn't an array.
            Constructor<T> constructor = clazz.getConstructor(JSONArray.class);
            return constructor.newInstance(array);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        throw new JSONException("no data of " + clazz.getName());
    }

    @Override
    public void error(int code, String msg) {
        errorResponse(code, msg);
    }

    @Override
    public void dataResponse(int code, String data) {
        try {

            JSONArray array = new JSONArray(data);

            dataResponse(code, newData(array));

        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON array, or one that can't become a T, is reported as error
            // 80001.
            errorResponse(80001, "JSONException happen");
        }
    }
}
