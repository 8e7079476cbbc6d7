/*
 * Copies the parcelable "city" extra from the launching intent into a LocationActivity's mRnCity
 * field whenever ARouter's inject is called on it, which LocationActivity.onCreate does right
 * after setting its layout.
 */
package com.tellavel.bjxing.user.ui.activity;

import cn.tellavel.lib_core.models.City;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocationActivity substitute = (LocationActivity)target;
    substitute.mRnCity = substitute.getIntent().getParcelableExtra("city");
  }
}
