/*
 * Loading overlay that cannot be cancelled and does not dim what is behind it, showing an animated
 * indicator while on screen. onCreateView inflates the layout, makes the window transparent and
 * wrap-sized and binds the indicator with ButterKnife. onStart starts the animation, and
 * onDestroyView releases the binding.
 */
package com.tellavel.bjxing.user.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellavel.bjxing.user.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialogFragment extends DialogFragment {
    /**
     * Same values as ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT; setLayout takes them as
     * sizes.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    Unbinder unbinder;


    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;


    /**
     * Puts data in the arguments bundle under the key "data", which the fragment keeps across
     * re-creation.
     */
    public static LoadingDialogFragment newInstance(String data) {

        Bundle bundle = new Bundle();

        LoadingDialogFragment mFragment = new LoadingDialogFragment();

        bundle.putString("data", data);

        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Back presses and outside touches cannot close the dialog; only code can dismiss it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Passing the content view as parent with attachToRoot false applies its layout params
        // without adding the view there.
        View layout = inflater.inflate(R.layout.fragment_map_search,
                (ViewGroup) window.findViewById(android.R.id.content), false);

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WRAP_CONTENT, WRAP_CONTENT);
        unbinder = ButterKnife.bind(this, layout);


        return layout;
    }



    @Override
    public void onStart() {
        super.onStart();
        loading.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (null != loading) {
            loading.hide();
        }
    }
}
