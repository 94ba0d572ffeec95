/*
 * Turns response text that is a JSON array into a List<T> and hands it to dataResponse(int,
 * List<T>). dataResponse(int, String) parses the array, newDataList builds one T per element
 * through newData, and only a failure to parse the whole text becomes error 80001. newData reads T
 * from the subclass's generic superclass, so a subclass must extend ListNetResponse<SomeClass>
 * directly with a concrete class as the argument.
 */
package com.tellevan.stellarhome.http.response;

import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.appnetmodule.http.HttpResponse;
import com.tellevan.stellarhome.http.IJsonDataCreator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据列表类型响应
 */
public abstract class ListNetResponse<T> extends HttpResponse implements INetResponse<List<T>> {
    public ListNetResponse() {}

    // 优先使用<T>中声明的IJsonDataCreator内部类,否则调用<T>的JSONObject构造函数
    private T newData(JSONObject json){
        // If the direct superclass is raw, this cast throws ClassCastException; if its first type
        // argument is a type variable rather than a Class, the cast below throws instead.
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        Type[] types = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        Class<?> clazz = (Class<?>)types[0];

        try {
            Class<?> clz[] = clazz.getDeclaredClasses();
            for (Class<?> cz : clz) {
                // The first matching nested class in getDeclaredClasses order is used. It needs a
                // no-argument constructor, so a non-static inner creator throws
                // InstantiationException and the JSONObject constructor is never tried.
                if(IJsonDataCreator.class.isAssignableFrom(cz)) {
                    IJsonDataCreator creator = (IJsonDataCreator)cz.newInstance();
                    return (T)creator.createInstance(json);
                }
            }

            Constructor<?> constructor = clazz.getConstructor(JSONObject.class);
            return (T)constructor.newInstance(json);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Every reflection failure gives null, and newDataList still adds that null, so callers
        // must expect null entries in the list.
        return null;
    }

    public List<T> newDataList(JSONArray array){
        List<T> dataList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                // An element that is not a JSON object throws here and is skipped, so the list can
                // be shorter than the array: [{..}, 5, {..}] gives two items.
                JSONObject json = array.getJSONObject(i);
                dataList.add(newData(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    @Override
    public void dataResponse(int code, String json) {
        try {

            JSONArray array = new JSONArray(json);

            List<T> dataList = newDataList(array);

            dataResponse(code,dataList);

        } catch (JSONException e) {
            e.printStackTrace();
            // Only text that is not a JSON array reaches this point, because element failures are
            // absorbed in newDataList and newData.
            errorResponse(80001, "JSONException happen");
        }
    }

    @Override
    public void error(int code, String msg) {
        errorResponse(code, msg);
    }
}
