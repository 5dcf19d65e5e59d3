/*
 * Static Gson helpers that share one Gson instance and one Gson parser. The class's own name hides
 * Gson's JsonParser, which is why the field type spells out the full package. parse falls back to
 * an error object built by reflection when deserialisation fails or gives null, while jsonToObject
 * just returns null. The list and map helpers rebuild the generic types that erasure hides at
 * runtime.
 */
package com.android.yooyang.protocal.request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonParser {

    public static com.google.gson.JsonParser jsonParser = new com.google.gson.JsonParser();
    public static Gson gson = new Gson();

    public static String toJsonStr(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T jsonToObject(String string, Class<T> cls) {
        try {
            return gson.fromJson(string, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static <T> T parse(String jsonresult, Class<T> cls) {
        T t = null;
        try {
            t = gson.fromJson(jsonresult, cls);
            // Gson returns null for null input, so that case also receives the fallback error
            // object.
            if (null == t) {
                t = createT(jsonresult, cls);
            }
        } catch (Exception e) {
            t = createT(jsonresult, cls);
            e.printStackTrace();
        }
        return t;
    }


    /**
     * Needs cls to have a public no-argument constructor and setC and setM taking a String. It
     * sets C to -1, and sets M to a timeout message if the raw text contains Timeout, otherwise to
     * a general network error message. If either setter is missing, or jsonresult is null, a bare
     * new instance is returned instead. If construction itself fails, the result is null.
     */
    private static <T> T createT(String jsonresult, Class<T> cls) {
        T t = null;
        try {
            t = cls.newInstance();
            Method mc = cls.getMethod("setC", String.class);
            mc.invoke(t, "-1");
            Method mm = cls.getMethod("setM", String.class);
            if (jsonresult.contains("Timeout")) {
                mm.invoke(t, "网络超时");
            } else {
                mm.invoke(t, "网络错误");
            }
        } catch (Exception e) {
            try {
                t = cls.newInstance();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return t;
    }

    /**
     * The input must be a JSON array, or getAsJsonArray throws. Each element is converted on its
     * own, so an empty array gives an empty list.
     */
    public static <T> List<T> changeGsonToList(String str, Class<T> t) {
        List<T> subjects = new ArrayList<T>();
        JsonArray array = jsonParser.parse(str).getAsJsonArray();
        for (final JsonElement elem : array) {
            subjects.add(gson.fromJson(elem, t));
        }
        return subjects;
    }

    /**
     * Builds the runtime type List<Map<String, cls>> so that Gson knows the value type of each
     * map.
     */
    public static <T> List<Map<String, T>> changeGsonToListMaps(String string, Class<T> cls) {
        return gson.fromJson(string, TypeToken.getParameterized(List.class,
                TypeToken.getParameterized(Map.class, String.class, cls).getType()).getType());
    }

    public static <T> Map<String, T> changeGsonToMaps(String string, Class<T> cls) {
        return gson.fromJson(string, TypeToken.getParameterized(Map.class, String.class, cls).getType());
    }
}
