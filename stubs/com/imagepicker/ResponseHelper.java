// Stand-in for react-native-image-picker's answer to JS: a map that is filled, then handed to a
// callback; an error is the map with only "error".
package com.imagepicker;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

public class ResponseHelper {
    private WritableMap response = Arguments.createMap();

    public void cleanResponse() {
        response = Arguments.createMap();
    }

    public void putString(String key, String value) {
        response.putString(key, value);
    }

    public void invokeResponse(Callback callback) {
        callback.invoke(response);
    }

    public void invokeError(Callback callback, String error) {
        cleanResponse();
        response.putString("error", error);
        invokeResponse(callback);
    }
}
