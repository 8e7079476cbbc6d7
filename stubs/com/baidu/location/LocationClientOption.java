// Stand-in for Baidu's location SDK: the request options; only the mode and GPS use are kept.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean openGps;

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode locationMode) { this.locationMode = locationMode; }
    /**
     * Coordinate type, scan span and the flags below are ignored here; the SDK's option stores
     * them.
     */
    public void setCoorType(String coorType) { }
    public void setScanSpan(int scanSpan) { }
    public boolean isOpenGps() { return openGps; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setEnableSimulateGps(boolean enable) { }
    public void setIsNeedAddress(boolean need) { }
    public void setLocationNotify(boolean notify) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void SetIgnoreCacheException(boolean ignore) { }
}
