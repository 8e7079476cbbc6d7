// Stand-in for React Native: a JS object held in a plain map; printed as JSON, as JS would see it.
package com.facebook.react.bridge;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static JavaOnlyMap from(Map<?, ?> map) {
        JavaOnlyMap out = new JavaOnlyMap();
        for (Map.Entry<?, ?> e : map.entrySet()) out.values.put(String.valueOf(e.getKey()), e.getValue());
        return out;
    }

    @Override
    public String getString(String name) {
        Object v = values.get(name);
        return v == null ? null : v.toString();
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return new Gson().toJson(values);
    }
}
