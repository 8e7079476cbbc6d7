/*
 * Describes one car category by id, name and an image string, with a list of time-of-day prices,
 * and picks the price that applies now. getCurPriceBean turns the current clock into minutes since
 * midnight. It returns the first price whose HH:mm-HH:mm range contains that minute.
 */
package com.tellavel.bjxing.user.model;

import com.tellavel.bjxing.user.model.basicbean.SpecialCarPriceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SpecialCarBean {
    private int car_category_id  =0;
    private String fakeImg = "";

    private String car_category_name = "";

    private List<SpecialCarPriceBean> prices = new ArrayList<>();

    public void setCar_category_id(int car_category_id) {
        this.car_category_id = car_category_id;
    }

    public int getCar_category_id() {
        return car_category_id;
    }

    public void setFakeImg(String fakeImg) {
        this.fakeImg = fakeImg;
    }

    public String getFakeImg() {
        return fakeImg;
    }

    public void setCar_category_name(String car_category_name) {
        this.car_category_name = car_category_name;
    }

    public String getCar_category_name() {
        return car_category_name;
    }

    public void setPrices(List<SpecialCarPriceBean> prices) {
        this.prices = prices;
    }

    public List<SpecialCarPriceBean> getPrices() {
        return prices;
    }

    /**
     * 获得当前价格数据
     * @return 当前时间段的价格，没有匹配时返回第一个
     */
    public SpecialCarPriceBean getCurPriceBean(){
        // Example: at 14:30, curMinutes is 14*60+30 = 870, and a range of 08:00-18:00 (480 to
        // 1080) matches. When ranges overlap, list order decides, because the first match wins.
        // With no match the first entry is returned, so prices must hold at least one element or
        // get(0) throws.
        Calendar c = Calendar.getInstance();
        int curMinutes =c.get(Calendar.HOUR_OF_DAY)*60+c.get(Calendar.MINUTE);
        for (int i = 0; i < prices.size(); i++) {
            if (isInThisTimeRange(curMinutes,prices.get(i).getTime_range())){
                return prices.get(i);
            }
        }
        return prices.get(0);
    }

    /**
     * 判断是否在这个时间段里
     * @param minutes 当天已过的分钟数
     * @param time_range 时间段，格式 HH:mm-HH:mm
     * @return 在时间段内（含开始，不含结束）返回 true
     */
    private boolean isInThisTimeRange(int minutes,String time_range){
        // Converts both ends to minutes since midnight, for example 18:00 becomes 1080. A range
        // whose end is not after its start contains no minute. Text without a dash or colon, or
        // with non-numeric parts, throws instead of returning false.
        int startMinutes = 0;
        int endMinutes = 0;
        String[] strRange = time_range.split("-");
        String startTime = strRange[0];
        String endTime = strRange[1];
        String[] strStart = startTime.split(":");
        startMinutes = Integer.parseInt(strStart[0])*60+Integer.parseInt(strStart[1]);
        String[] strEnd = endTime.split(":");
        endMinutes = Integer.parseInt(strEnd[0])*60+Integer.parseInt(strEnd[1]);
        if (minutes>=startMinutes&&minutes<endMinutes){
            return true;
        }
        else {
            return false;
        }
    }

}
