/*
 * Builds an object from a JSON array: the constructor calls init, then converts each element into
 * a T and passes every non-null result to newDataCreated. Subclasses prepare their storage in init
 * and collect items in newDataCreated. Conversion prefers a nested IJsonDataCreator class of T
 * over T's JSONObject constructor, and T is read from the subclass's generic superclass, which
 * must name a concrete class.
 */
package com.tellevan.stellarhome.http.responsedata;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.http.IJsonDataCreator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONArray类型的响应json数据<br>
 * 以<T>泛型来指定表达数组中json对象的数据类型
 */
public abstract class JsonArrayData<T extends BaseJsonData> {
    public JsonArrayData(JSONArray jsonArray){
        // init and every newDataCreated call run inside this super constructor, before the
        // subclass's own field initializers, so a subclass field with an initializer is reset
        // afterwards and loses what these calls stored.
        init();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                T t = newData(json);
                // Elements that fail reflection come back null and are dropped here; elements that
                // are not JSON objects throw in getJSONObject and are skipped.
                if(t != null)
                    newDataCreated(t);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void init();
    protected abstract void newDataCreated(T t);

    // 优先使用<T>中声明的IJsonDataCreator内部类,否则调用<T>的JSONObject构造函数
    private T newData(JSONObject json){
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        Type[] types = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        Class<T> clazz = (Class<T>)types[0];

        try {
            Class<?> clz[] = clazz.getDeclaredClasses();
            for (Class<?> cz : clz) {
                if(IJsonDataCreator.class.isAssignableFrom(cz)) {
                    IJsonDataCreator creator = (IJsonDataCreator)cz.newInstance();
                    return (T)creator.createInstance(json);
                }
            }

            Constructor<T> constructor = clazz.getConstructor(JSONObject.class);
            return constructor.newInstance(json);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
