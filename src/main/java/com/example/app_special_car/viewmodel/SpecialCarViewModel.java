/*
 * Holds the latest Baidu location fix as LiveData; setBDLocation uses postValue, so it may be
 * called off the main thread, and observers get the value later on the main thread.
 */
package com.example.app_special_car.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.baidu.location.BDLocation;

public class SpecialCarViewModel extends ViewModel {
    private MutableLiveData<BDLocation> mBDLocation = new MutableLiveData<>();

    public MutableLiveData<BDLocation> getBDLocation() {
        return mBDLocation;
    }

    public void setBDLocation(BDLocation bdLocation) {
        mBDLocation.postValue(bdLocation);
    }
}
