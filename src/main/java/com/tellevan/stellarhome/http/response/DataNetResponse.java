package com.tellevan.stellarhome.http.response;

import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.appnetmodule.http.HttpResponse;
import com.tellevan.stellarhome.http.IJsonDataCreator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据类型响应
 * 使用<T>泛型来表达返回数据,
 * 如果json中对应字段的值是json类型,则根据<T>来生成响应的两
 */
public abstract class DataNetResponse<T> extends HttpResponse implements INetResponse<T>  {
    public DataNetResponse() {}

    // 优先使用<T>中声明的IJsonDataCreator内部类,否则调用<T>的JSONObject构造函数
    protected T newData(JSONObject json) throws JSONException {
        // Works only when the runtime class directly extends DataNetResponse with a concrete type,
        // e.g. new DataNetResponse<Foo>(){}. A raw or generic subclass fails this cast, and so
        // does a parameterized argument like List<Foo>.
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        Type[] types = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        Class<?> clazz = (Class<?>)types[0];

        try {
            Class<?> clz[] = clazz.getDeclaredClasses();
            for (Class<?> cz : clz) {
                if(IJsonDataCreator.class.isAssignableFrom(cz)) {
                    // The first nested creator found is used. It needs a no-argument constructor,
                    // so a non-static inner class fails here without trying the JSONObject
                    // constructor.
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
        // Any reflection failure ends here, and dataResponse reports it as error 80001.
        throw new JSONException("no data of " + clazz.getName());
    }

    @Override
    public void dataResponse(int code, String data) {
        try {

            JSONObject json = new JSONObject(data);

            T t = newData(json);

            dataResponse(code,t);

        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object, or one that can't become a T, is reported as error
            // 80001 instead of data.
            errorResponse(80001,"JSONException happen");
        }
    }

    @Override
    public void error(int code, String msg) {
        errorResponse(code, msg);
    }
}
