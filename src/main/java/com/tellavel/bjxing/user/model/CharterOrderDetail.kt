/*
 * Holds one charter order's details as a Parcelable so it can be passed between Android
 * components, and turns its status string into yes/no answers about which screen areas to show.
 * The constructor reads fields from a Parcel in the same order writeToParcel writes them, and
 * CREATOR hands Android's unparceling to that constructor. Every show check reads only status,
 * except isShowDateArea, which checks end_time.
 */
package com.tellavel.bjxing.user.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.widget.TextView

import com.tellavel.bjxing.user.model.basicbean.CarBean
import com.tellavel.bjxing.user.model.basicbean.DriverBean
import com.tellavel.bjxing.user.model.basicbean.Evaluate
import com.tellavel.bjxing.user.model.basicbean.FeeDetailBean
import com.tellavel.bjxing.user.model.basicbean.OrderStatus

/**
 * The primary constructor needs a Parcel, so each instance here is built from parceled data.
 */
class CharterOrderDetail(source: Parcel) : Parcelable{
   var orderTypeStr: String = ""
   var id: String = ""
   var user_id: String = ""
   var start_place: String = ""
   var fact_start_place: String = ""
   var fact_end_place: String = ""
   var order_type: String = ""
   var text: String = ""
   var price: String = ""
   var status: String = ""
   var create_date: String = ""
   var status_date: String = ""
   var total_fee: String = "0.00"
   var use_time:String=""
   var start_time: String = ""
   var end_time: String = ""
   var car: CarBean = CarBean()
   var driver: DriverBean = DriverBean()
   var evaluate: Evaluate = Evaluate()
   var order_fee_details: ArrayList<FeeDetailBean> = ArrayList()

   /**
    * Reads must match the write order in writeToParcel exactly: strings first, then three nested
    * Parcelables, then the fee list. Reordering either side shifts every later field.
    */
   init {
      orderTypeStr = source.readString()
      id = source.readString()
      user_id = source.readString()
      start_place = source.readString()
      fact_start_place = source.readString()
      fact_end_place = source.readString()
      order_type = source.readString()
      text = source.readString()
      price = source.readString()
      status = source.readString()
      create_date = source.readString()
      status_date = source.readString()
      total_fee = source.readString()
      use_time = source.readString()
      start_time = source.readString()
      end_time = source.readString()
      // Each bean's class loader is used to find that bean's own CREATOR while reading.
      car = source.readParcelable(CarBean::class.java.classLoader)
      driver = source.readParcelable(DriverBean::class.java.classLoader)
      evaluate = source.readParcelable(Evaluate::class.java.classLoader)
      // Pairs with writeTypedList below; FeeDetailBean.CREATOR rebuilds each element.
      order_fee_details = source.createTypedArrayList(FeeDetailBean.CREATOR)
   }

   fun setStatus(textView:TextView){
      textView.text= OrderStatus.getStatusName(status)

   }

   /**
    * True only for arrived, confirm or paid; for example, deal gives false.
    */
   fun isShowDownArea():Boolean{
      return (status.equals("arrived")||status.equals("confirm")||status.equals("paid"))
   }

   /**
    * Any status other than normal, cancel or assigned counts as taken, including strings not
    * listed anywhere here.
    */
   fun isTakedUser():Boolean{
      return !(status.equals("normal") || status.equals("cancel")||status.equals("assigned"))
   }

   /**
    * Comparisons are exact and case-sensitive, so each status string must match the server value
    * character for character.
    */
   fun isShowPriceArea():Boolean{
      return (status.equals("arrived")||status.equals("insufficient")||status.equals("charged")||status.equals("evaluted")
              ||status.equals("confirm"))
   }

   fun isShowRateArea():Boolean{
      if (status.equals("paid")){
         return true
      }
      return false
   }

   fun isShowRatedArea():Boolean{
      if (status.equals("evaluted")){
         return true
      }
      return false
   }

   /**
    * Cancelling is offered only while the order is normal or deal.
    */
   fun isShowCancel():Boolean{
      return (status.equals("normal")||status.equals("deal"))
   }

   fun isShowPay():Boolean{
      if (status.equals("confirm")){
         return true
      }
      return false
   }

   /**
    * An empty end_time hides the date area; any non-empty value shows it.
    */
   fun isShowDateArea():Boolean{
      return !(TextUtils.isEmpty(end_time))
   }

   /**
    * With a null dest nothing is written; nested Parcelables get flags 0.
    */
   override fun writeToParcel(dest: Parcel?, flags: Int) {
      dest?.writeString(orderTypeStr)
      dest?.writeString(id)
      dest?.writeString(user_id)
      dest?.writeString(start_place)
      dest?.writeString(fact_start_place)
      dest?.writeString(fact_end_place)
      dest?.writeString(order_type)
      dest?.writeString(text)
      dest?.writeString(price)
      dest?.writeString(status)
      dest?.writeString(create_date)
      dest?.writeString(status_date)
      dest?.writeString(total_fee)
      dest?.writeString(use_time)
      dest?.writeString(start_time)
      dest?.writeString(end_time)
      dest?.writeParcelable(car,0)
      dest?.writeParcelable(driver,0)
      dest?.writeParcelable(evaluate,0)
      dest?.writeTypedList(order_fee_details)
   }

   override fun describeContents(): Int {
      return 0
   }

   companion object {
      /**
       * JvmField exposes CREATOR as a static field, which is where Android looks for it when
       * unparceling.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<CharterOrderDetail> = object : Parcelable.Creator<CharterOrderDetail> {
         override fun createFromParcel(source: Parcel): CharterOrderDetail = CharterOrderDetail(source)
         // Returns an array of the requested size with every slot null.
         override fun newArray(size: Int): Array<CharterOrderDetail?> = arrayOfNulls(size)
      }
   }
}
