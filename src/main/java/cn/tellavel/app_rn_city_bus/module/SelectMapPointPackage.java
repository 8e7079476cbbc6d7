/*
 * Contributes exactly one native module, SelectMapPointModule, to the React instance that asks for
 * it, and no custom views.
 */
package cn.tellavel.app_rn_city_bus.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Exposes SelectMapPointModule to React Native as its only native module.
 */
public class SelectMapPointPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh module bound to the given context is made per call, so instances do not share
        // one.
        return Collections.<NativeModule>singletonList(new SelectMapPointModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returned empty: the package defines no view managers.
        return new ArrayList<>();
    }
}
