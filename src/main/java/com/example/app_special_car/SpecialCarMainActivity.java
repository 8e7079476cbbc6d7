/*
 * Shows the special car destination screen by setting its layout; the special car page's
 * destination field opens it.
 */
package com.example.app_special_car;

import android.os.Bundle;

import com.tellavel.lib_base.ui.activities.BaseActivityPro;

/**
 * 专车主界面选择目的地
 *
 */
public class SpecialCarMainActivity extends BaseActivityPro {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_special_ca_mainr);
  }
}
