/*
 * Maps JSON objects to and from the non-static, non-final fields of subclasses by reflection,
 * matching each JSON key to a field name. The JSONObject constructor walks from the runtime class
 * up through each superclass below BaseJsonData and fills fields through syncJsonValues.
 * getJsonObject walks the same chain and writes field values back into the one stored jsonObject
 * through putJsonValues. Nested BaseJsonData fields and lists of them recurse through their own
 * constructors and getJsonObject, and both directions use isNotJsonSerialization to pick fields.
 */
package com.tellevan.appframework.base;

import com.tellevan.appframework.util.JsonUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonData {

    /**
     * Holds the JSON passed in, or a fresh empty object; getJsonObject writes into this same
     * object, so keys with no matching field stay and repeated calls overwrite in place.
     */
    protected JSONObject jsonObject;

    public BaseJsonData(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        Class<?> clz = getClass();
        // The loop stops before BaseJsonData itself, so its own jsonObject field is never filled
        // from JSON; each class level is read separately because getDeclaredFields skips inherited
        // fields.
        while (BaseJsonData.class.isAssignableFrom(clz) && BaseJsonData.class != clz) {
            syncJsonValues(clz, jsonObject);
            clz = clz.getSuperclass();
        }
    }

    /**
     * No fields are read here; field values only reach JSON when getJsonObject is called.
     */
    public BaseJsonData() {
        jsonObject = new JSONObject();
    }

    /**
     * Each field is handled in its own try, so a failed field is logged and the rest still load.
     * Only primitive int, long and boolean, String, BaseJsonData subclasses and List are read;
     * other types, including Integer or double, keep their initial values.
     */
    private void syncJsonValues(Class<?> clz, JSONObject jsonObject) {
        Field[] declaredFields = clz.getDeclaredFields();
        for (Field field : declaredFields) {
            if (isNotJsonSerialization(field))
                continue;
            field.setAccessible(true);

            try {
                if (field.getType().getName().equals("int")) {
                    field.set(this, JsonUtil.getInt(jsonObject, field.getName()));
                } else if (field.getType().getName().equals("long")) {
                    field.set(this, JsonUtil.getLone(jsonObject, field.getName()));
                } else if (field.getType().getName().equals("boolean")) {
                    field.set(this, JsonUtil.getBoolean(jsonObject, field.getName()));
                } else if (String.class.isAssignableFrom(field.getType())) {
                    field.set(this, JsonUtil.getString(jsonObject, field.getName()));
                } else if (BaseJsonData.class.isAssignableFrom(field.getType())) {
                    JSONObject jObject = JsonUtil.getJsonObject(jsonObject, field.getName());
                    // A null result from JsonUtil leaves the field as it was instead of setting it
                    // to null.
                    if (jObject != null) {
                        // getConstructor finds only a public constructor taking a JSONObject;
                        // without one the NoSuchMethodException is logged and the field stays
                        // unset.
                        Constructor<?> constructor = field.getType().getConstructor(JSONObject.class);
                        field.set(this, constructor.newInstance(jObject));
                    }
                } else if (List.class.isAssignableFrom(field.getType())) {
                    JSONArray jsonArray = JsonUtil.getJsonArray(jsonObject, field.getName());
                    if (jsonArray != null) {
                        List<Object> list = new ArrayList<>();

                        Type genericType = field.getGenericType();
                        if (genericType == null) continue;
                        Constructor<?> constructor = null;
                        // Stays null for a raw List, so its values are copied without conversion.
                        Class<?> elementClass = null;
                        if (genericType instanceof ParameterizedType) {
                            // Only the first type argument is checked; a non-class argument skips
                            // the field. BaseJsonData elements are built from each array entry; any
                            // other element type is copied as the raw array value, with numbers
                            // converted for Long and Double elements.
                            Type argType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                            if (!(argType instanceof Class)) continue;
                            Class<?> cls = (Class<?>) argType;
                            elementClass = cls;
                            if (BaseJsonData.class.isAssignableFrom(cls)) {
                                constructor = cls.getConstructor(JSONObject.class);
                            }
                        }

                        if (constructor != null) {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                // getJSONObject throws JSONException for a non-object entry; the
                                // partly built list is then dropped and the field keeps its old
                                // value.
                                list.add(constructor.newInstance(jsonArray.getJSONObject(index)));
                            }
                        } else {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                Object value = jsonArray.get(index);
                                // Example: for List<Long> and JSON [1, 2], the numbers become 1L
                                // and 2L; for List<Integer> they are added as parsed, with no
                                // conversion.
                                if (value instanceof Number && elementClass == Long.class) {
                                    value = ((Number) value).longValue();
                                } else if (value instanceof Number && elementClass == Double.class) {
                                    value = ((Number) value).doubleValue();
                                }
                                list.add(value);
                            }
                        }
                        field.set(this, list);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static and final fields are excluded from both reading and writing; every other field, of
     * any visibility, takes part.
     */
    private static boolean isNotJsonSerialization(Field field) {
        int modify = field.getModifiers();
        if (Modifier.isFinal(modify) || Modifier.isStatic(modify))
            return true;

        return false;
    }

    /**
     * Refreshes the stored jsonObject from current field values, walking the same class chain as
     * the constructor, and returns that same instance.
     */
    public JSONObject getJsonObject() {
        Class<?> clz = getClass();
        while (BaseJsonData.class.isAssignableFrom(clz) && BaseJsonData.class != clz) {
            putJsonValues(clz);
            clz = clz.getSuperclass();
        }
        return jsonObject;
    }

    protected void clearJsonObject() {

    }

    /**
     * Nested BaseJsonData values are serialized recursively; a null nested field writes nothing,
     * so an earlier value under that key remains.
     */
    private void putJsonValues(Class<?> clz) {
        Field[] declaredFields = clz.getDeclaredFields();
        for (Field field : declaredFields) {
            if (isNotJsonSerialization(field))
                continue;
            field.setAccessible(true);

            try {
                if (BaseJsonData.class.isAssignableFrom(field.getType())) {//对象
                    BaseJsonData jsonData = (BaseJsonData) field.get(this);
                    if (jsonData != null) {
                        JSONObject jsonObject = jsonData.getJsonObject();
                        this.jsonObject.put(field.getName(), jsonObject);
                    }
                } else if (List.class.isAssignableFrom(field.getType())) {
                    // A null or empty list still writes an empty array under the field name; null
                    // elements are skipped.
                    JSONArray jsonArray = new JSONArray();

                    List<?> objectList = (List<?>) field.get(this);
                    if (objectList != null) {
                        for (Object object : objectList) {
                            if (object == null) continue;

                            if (BaseJsonData.class.isAssignableFrom(object.getClass())) {
                                jsonArray.put(((BaseJsonData) object).getJsonObject());
                            } else {
                                jsonArray.put(object);
                            }
                        }
                    }
                    this.jsonObject.put(field.getName(), jsonArray);
                } else {
                    // Every other type, including ones the constructor does not read, is put as
                    // its boxed field value.
                    this.jsonObject.put(field.getName(), field.get(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates jsonObject as a side effect, because it goes through getJsonObject.
     */
    @Override
    public String toString() {
        return getJsonObject().toString();
    }
}
