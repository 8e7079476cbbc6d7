// Stand-in for React Native's instance manager: it builds the bridge from the page's packages (each
// package's modules, by name), follows the host activity (the module's current activity), hands it
// activity results and the back key, and calls a module's @ReactMethod as the page's JS would.
// There is no JS engine here, so the named JS bundle is not read: a call from JS is made by the
// host (the start command, the tests).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {

    public static class Builder {
        private Application application;
        private final List<ReactPackage> packages = new ArrayList<>();
        private LifecycleState state = LifecycleState.BEFORE_CREATE;
        private String bundleAssetName;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder addPackages(List<ReactPackage> packages) {
            this.packages.addAll(packages);
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState state) {
            this.state = state;
            return this;
        }

        /** The JS bundle among the app's assets, which a page loads without the developer server. */
        public Builder setBundleAssetName(String bundleAssetName) {
            this.bundleAssetName = bundleAssetName;
            return this;
        }

        /** Without developer support (never on here) the page's JS has to come from a bundle. */
        public ReactInstanceManager build() {
            if (bundleAssetName == null) throw new IllegalStateException("no JS bundle to load the page from");
            return new ReactInstanceManager(application, packages, state);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private final ReactApplicationContext context;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private LifecycleState state;
    private DefaultHardwareBackBtnHandler backHandler;

    private ReactInstanceManager(Application application, List<ReactPackage> packages, LifecycleState state) {
        this.context = new ReactApplicationContext(application);
        this.state = state;
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(context)) modules.put(m.getName(), m);
            p.createViewManagers(context);
        }
    }


    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backHandler) {
        this.backHandler = backHandler;
        context.setCurrentActivity(activity);
        state = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        state = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (context.getCurrentActivity() == activity) context.setCurrentActivity(null);
        state = LifecycleState.BEFORE_CREATE;
    }

    /** The instance is done with: its modules are dropped, and JS can call none of them. */
    public void destroy() {
        modules.clear();
    }

    /** No JS handles the back key here, so it goes back to the activity at once. */
    public void onBackPressed() {
        if (backHandler != null) backHandler.invokeDefaultOnBackPressed();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        context.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * JS calls module.method(args...): a JS object arrives as a ReadableMap, a JS function as a
     * Callback. Throws if the module or method is not exposed to JS.
     */
    public void callFromJs(String moduleName, String methodName, Object... args) {
        NativeModule module = modules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("no native module " + moduleName);
        for (Method m : module.getClass().getMethods()) {
            if (!m.getName().equals(methodName) || !m.isAnnotationPresent(ReactMethod.class)) continue;
            Object[] passed = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                passed[i] = args[i] instanceof Map ? JavaOnlyMap.from((Map<?, ?>) args[i]) : args[i];
            }
            try {
                m.invoke(module, passed);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
            return;
        }
        throw new IllegalArgumentException(moduleName + " has no @ReactMethod " + methodName);
    }
}
