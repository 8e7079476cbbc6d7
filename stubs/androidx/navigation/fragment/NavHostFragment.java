// Stand-in for android.arch.navigation's NavHostFragment (1.x, on support-library fragments; not served): a fragment
// whose view holds the destinations of the graph named by the layout's app:navGraph, starting with its start
// destination; the host's activity hands back presses to it.
package androidx.navigation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {
    private int graphResId;
    private NavController navController;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        int attr = context.getResources().getIdentifier("navGraph", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        graphResId = a.getResourceId(0, 0);
        a.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (graphResId != 0) {
            navController = new NavController(this, graphResId);
            // This stub makes itself the primary navigation fragment whenever it has a graph,
            // unlike the library, which does so only when the layout sets app:defaultNavHost to
            // true.
            getFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().add(getId(), navController.startFragment()).commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(getId());
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setTag(navController);
    }
}
