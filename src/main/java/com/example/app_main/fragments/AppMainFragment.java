/*
 * Builds the main page: a tab strip over a view pager showing four special car pages, plus a menu
 * button. Clicks on that button go to the hosting activity through onMainMenuClick. onAttach gets
 * that listener by casting the activity, so the host must implement OnFragmentInteractionListener.
 * The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.example.app_main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.app_main.R;
import com.example.app_main.adapters.AppMianFragmentAdapter;
import com.example.app_special_car.SpecialCarFragment;
import com.tellavel.lib_base.ui.View.NoScrollViewPager;

/**
 * 应用主页
 * Activities that contain this fragment must implement the
 * {@link AppMainFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class AppMainFragment extends NavHostFragment {

  private OnFragmentInteractionListener mListener;
  private Unbinder mUnbinder;
  private View mRootView;
  private TabLayout mTabLayout;
  private NoScrollViewPager mViewPager;
  private AppMianFragmentAdapter mAppMianFragmentAdapter;
  private ImageView appMainMenu;
  public AppMainFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    mRootView = inflater.inflate(R.layout.fragment_app_main, container, false);
    mUnbinder = ButterKnife.bind(this, mRootView);
    return mRootView;
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    appMainMenu = mRootView.findViewById(R.id.app_main_menu);
    mTabLayout = mRootView.findViewById(R.id.app_main_tab);
    mViewPager = mRootView.findViewById(R.id.app_main_viewPager);
    mViewPager.setCanScroll(false);
    // The child fragment manager makes this fragment, not the activity, the owner of the tab
    // pages.
    mAppMianFragmentAdapter = new AppMianFragmentAdapter(this.getChildFragmentManager());

    // These four pages match the adapter's four titles. Each is a new SpecialCarFragment, so the
    // same special car page appears under every tab.
    mAppMianFragmentAdapter.addFragment(SpecialCarFragment.newInstance());
    mAppMianFragmentAdapter.addFragment(SpecialCarFragment.newInstance());
    mAppMianFragmentAdapter.addFragment(SpecialCarFragment.newInstance());
    mAppMianFragmentAdapter.addFragment(SpecialCarFragment.newInstance());
    // The tabs are linked to the pager before it has an adapter; their labels come from the
    // adapter's getPageTitle.
    mTabLayout.setupWithViewPager(mViewPager);
    mViewPager.setAdapter(mAppMianFragmentAdapter);

    appMainMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mOnFragmentInteractionListener.onMainMenuClick();
      }
    });

  }

  private OnFragmentInteractionListener mOnFragmentInteractionListener;
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host activity does not implement
    // OnFragmentInteractionListener.
    mOnFragmentInteractionListener = (OnFragmentInteractionListener)getActivity();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the binding made in onCreateView; the next onCreateView makes a new one.
    mUnbinder.unbind();
  }

  public interface OnFragmentInteractionListener {
    void onMainMenuClick();

  }
}
