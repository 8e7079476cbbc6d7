// Stand-in for React Native: the layout node of a native view.
package com.facebook.react.uimanager;

public class ReactShadowNode<T extends ReactShadowNode> {
}
