// Stand-in for android.arch.navigation's Navigation (1.x, package androidx.navigation, on support-library fragments;
// not served): finds the NavController of the NavHostFragment that holds a view.
package androidx.navigation;

import android.app.Activity;
import android.view.View;

public final class Navigation {
    private Navigation() {
    }

    /** The controller of the navigation host at or above the view with this id. */
    public static NavController findNavController(Activity activity, int viewId) {
        for (View v = activity.findViewById(viewId); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getTag() instanceof NavController) {
                return (NavController) v.getTag();
            }
        }
        throw new IllegalStateException("View " + viewId + " does not have a NavController set");
    }
}
