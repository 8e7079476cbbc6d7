/*
 * Maps several kinds of order detail objects onto one list item bean, so that differently shaped
 * orders can appear in a single order list. The method picks a branch by the runtime type of the
 * object and fills the same constructor from that type's getters, with empty strings where a type
 * has no matching value. The caller passes the data type through unchanged. Any unknown object
 * produces null, which callers have to handle.
 */
package com.tellavel.bjxing.user.utils;

import com.tellavel.bjxing.user.model.CharterOrderDetail;
import com.tellavel.bjxing.user.model.PieceCharterBean;
import com.tellavel.bjxing.user.model.RentalOrderDetail;
import com.tellavel.bjxing.user.model.SpecialOrderDetail;
import com.tellavel.bjxing.user.model.basicbean.OrderListItemBean;

import org.jetbrains.annotations.NotNull;

public class Data2OrderListItemUtils {
    /**
     * 把各种服务详情类转换成统一的可放在列表中显示的Item Bean;
     * @param object 若传非详情类数据则返回null
     * @return 统一Item bean
     */
    public static OrderListItemBean convertDetailItemToListItem(@NotNull Object object,String data_type){
        if (object instanceof SpecialOrderDetail){
            SpecialOrderDetail orderDetail = (SpecialOrderDetail) object;
            // Special orders read the driver's id, name and phone through getDriver(), so a
            // special order with no driver assigned throws a NullPointerException here. use_time
            // fills both time slots.
            return new OrderListItemBean(orderDetail.getId(),orderDetail.getUser_id(),
                    orderDetail.getDriver().getId(),orderDetail.getUse_time(),orderDetail.getUse_time(),
                    orderDetail.getDriver().getName(),orderDetail.getDriver().getPhone(),
                    orderDetail.getStatus(),data_type,orderDetail.getCreate_date(),orderDetail.getStart_place(),
                    orderDetail.getDest_place(),orderDetail.getTotal_fee());
        }else if (object instanceof RentalOrderDetail){
            RentalOrderDetail orderDetail = (RentalOrderDetail) object;
            // Rental orders have no user, driver or places here, so those slots get empty strings.
            // fetch_time fills both time slots and also the slot where other branches pass the
            // creation date.
            return new OrderListItemBean(orderDetail.getId(),"","",orderDetail.getFetch_time(),orderDetail.getFetch_time(),"",
            "",orderDetail.getStatus(),data_type,orderDetail.getFetch_time(),"","",orderDetail.getTotal_fee());
        }else if (object instanceof PieceCharterBean){
            PieceCharterBean orderDetail = (PieceCharterBean) object;
            // Piece charters put the staff name and phone in the driver name and phone slots and
            // leave the user and driver ids empty. start_time is used for every time value.
            return new OrderListItemBean(orderDetail.getId(),"","",orderDetail.getStart_time(),orderDetail.getStart_time(),
                    orderDetail.getStaff_name(),orderDetail.getStaff_phone(),orderDetail.getStatus(),data_type,
                    orderDetail.getStart_time(),orderDetail.getStart_place(),orderDetail.getEnd_place(),orderDetail.getTotal_fee());
        }else if (object instanceof CharterOrderDetail){
            CharterOrderDetail orderDetail = (CharterOrderDetail) object;
            // Charter orders also dereference getDriver(), so a missing driver throws. The
            // destination comes from fact_end_place, not a planned end place.
            return new OrderListItemBean(orderDetail.getId(),orderDetail.getUser_id(),orderDetail.getDriver().getId(),orderDetail.getUse_time(),orderDetail.getUse_time(),orderDetail.getDriver().getName(),orderDetail.getDriver().getPhone(),orderDetail.getStatus(),data_type,orderDetail.getCreate_date(),orderDetail.getStart_place(),orderDetail.getFact_end_place(),orderDetail.getTotal_fee());
        }
        // Any object that is not one of the four detail types reaches this line and returns null.
        return null;
    }
}
