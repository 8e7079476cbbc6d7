// Stand-in for React Native: the host activity's own back handling, once JS has not taken the key.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
