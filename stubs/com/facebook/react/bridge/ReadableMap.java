// Stand-in for React Native: a JS object as a native method reads it.
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);
}
