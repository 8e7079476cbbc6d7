/*
 * Shows the airport number input layout; this screen sets no listeners and returns no result.
 */
package com.tellavel.bjxing.user.ui.activity.specialcar

import android.os.Bundle

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

class InputAirportNoActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_input_airport_no)
  }

}
