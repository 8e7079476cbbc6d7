// Stand-in for android.arch.navigation's NavController (1.x; not served): reads a navigation graph (an XML resource of
// <fragment android:id android:name> destinations with <action android:id app:destination> children and
// app:startDestination on the root) and shows its destinations in a NavHostFragment.
package androidx.navigation;

import android.content.res.XmlResourceParser;
import android.support.v4.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;

import java.util.HashMap;
import java.util.Map;

public class NavController {
    private final NavHostFragment host;
    private final Map<Integer, String> destinations = new HashMap<>();
    private final Map<Integer, Integer> actions = new HashMap<>();
    int startDestination;

    public NavController(NavHostFragment host, int graphResId) {
        this.host = host;
        try (XmlResourceParser xml = host.getResources().getXml(graphResId)) {
            int destination = 0;
            for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlResourceParser.START_TAG) continue;
                if ("navigation".equals(xml.getName())) {
                    startDestination = attr(xml, "startDestination", 0);
                } else if ("action".equals(xml.getName())) {
                    actions.put(attr(xml, "id", 0), attr(xml, "destination", destination));
                } else {
                    destination = attr(xml, "id", 0);
                    for (int i = 0; i < xml.getAttributeCount(); i++) {
                        if ("name".equals(xml.getAttributeName(i))) destinations.put(destination, xml.getAttributeValue(i));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read navigation graph " + graphResId, e);
        }
    }

    /** A reference attribute of the tag, by name (android: or app:). */
    private static int attr(XmlResourceParser xml, String name, int otherwise) {
        for (int i = 0; i < xml.getAttributeCount(); i++) {
            if (name.equals(xml.getAttributeName(i))) return xml.getAttributeResourceValue(i, otherwise);
        }
        return otherwise;
    }

    /** Shows the destination of an action, or a destination itself; back returns to the one before. */
    public void navigate(int resId) {
        Integer target = actions.containsKey(resId) ? actions.get(resId) : resId;
        if (!destinations.containsKey(target)) {
            throw new IllegalArgumentException("navigation destination " + resId + " is unknown to this NavController");
        }
        host.getChildFragmentManager().beginTransaction()
                .replace(host.getId(), Fragment.instantiate(host.getContext(), destinations.get(target)))
                .addToBackStack(null)
                .commit();
    }

    /** The start destination, shown when the host first shows. */
    public Fragment startFragment() {
        return Fragment.instantiate(host.getContext(), destinations.get(startDestination));
    }
}
