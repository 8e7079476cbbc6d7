/*
 * Shows the order page by inflating its fixed layout; the drawer's order item navigates here.
 */
package com.example.app_main.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.app_main.R;

public class OrderFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_order,container,false);
  }

}
