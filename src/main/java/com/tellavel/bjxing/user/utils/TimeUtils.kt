/*
 * Formats, parses and compares times for display in the device's default time zone, mostly with
 * the "yyyy-MM-dd HH:mm:ss" pattern. Each call builds its own SimpleDateFormat or Calendar, so no
 * state is shared between calls. getTuYueTime, getTodayAndHour and getTheDayAfterTomorrow all
 * build the same three-element array: a "MM-dd weekday" label, a time rounded up by makeItHalf,
 * and the unrounded Date. The minute helpers convert between "HH:mm" text and minutes since
 * midnight.
 */
package com.tellavel.bjxing.user.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object TimeUtils {

    /**
     * The string is read as epoch milliseconds, so toLong throws on any text that is not a whole
     * number.
     */
    fun stringLongToDate(lo:String):String{
        val date =  Date(lo.toLong())
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(date)
    }

    /**
     * Uses the same pattern that longToDate and stringLongToDate produce, so their output parses
     * back to the same second.
     */
    fun stringToDate(s:String):Date{
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s)
    }

    @Throws(ParseException::class)
    fun diffTwoStringDate(start:String,end:String):String{
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val from = simpleDateFormat.parse(start).time
        val to = simpleDateFormat.parse(end).time

        val diff = to - from

        // Example: a difference of 90061000 ms gives day 1, a remainder of 3661000, then hour 1
        // and minute 1, which formats as "1天1小时1分钟".
        val day = diff/(24*3600*1000)
        val surplus = diff % (24*3600*1000)

        val hour = surplus/(3600*1000)
        val surplus2 = surplus % (3600 * 1000)

        val minute = surplus2/(60*1000)
        // Each part is included only when it is positive. Seconds are never shown, and a
        // difference under one minute, or a negative one, produces no parts.
        return "${if (day>0) "${day}天" else ""}${if (hour >0) "${hour}小时" else ""}${if (minute >0) "${minute}分钟" else ""}"
    }

    fun longToDate(lo:Long):String{
        val date =  Date(lo)
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(date)
    }

    fun getTodayString():String{
        return SimpleDateFormat("yyyy-MM-dd").format(Date())
    }

    fun getDayInYear(date:Date):Int{
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.DAY_OF_YEAR]
    }

    fun getDayInYear(date:Long):Int{
        val cal = Calendar.getInstance()
        cal.time = Date(date)
        return cal[Calendar.DAY_OF_YEAR]
    }

    /** Calendar days from the day of start to the day of end, across a year's end too. */
    fun getDaysBetween(start:Long, end:Long):Int{
        // Adding each instant's zone offset turns it into local clock time, and integer division
        // by 86400000 ms then gives a local day number. At offset +8h, local 23:00 and 01:00 the
        // next day are 1 apart even though only two hours passed.
        val zone = TimeZone.getDefault()
        return ((end + zone.getOffset(end)) / 86400000 - (start + zone.getOffset(start)) / 86400000).toInt()
    }

    fun getHourInDay(date:Date):Int{
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.HOUR_OF_DAY]
    }

    fun getMinute(date: Date):Int{
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.MINUTE]
    }

    fun getHourInDay(date:Long):Int{
        val cal = Calendar.getInstance()
        cal.time = Date(date)
        return cal[Calendar.HOUR_OF_DAY]
    }

    fun getTuYueTime(date:Date):Array<Any>{
        val cal = Calendar.getInstance()
        cal.time = date
        // Calendar months start at zero, hence the +1; single-digit months and days are padded to
        // two digits.
        var m = (cal[Calendar.MONTH] + 1).toString()
        if (m.length < 2){
            m = "0$m"
        }
        var d = cal[Calendar.DAY_OF_MONTH].toString()
        if (d.length < 2){
            d = "0$d"
        }
        val day = "$m-$d ${getWeekName(cal[Calendar.DAY_OF_WEEK])}"

        val dd = SimpleDateFormat("HH:mm").format(cal.time)

        // Only the display string is rounded; the returned Date is still the exact time.
        val ddd = makeItHalf(dd)

        val d3 = cal.time
        return arrayOf(day,ddd,d3)
    }

    /**
     * Always rounds up to the next half hour: "14:00" and "14:10" become "14:30", and "14:45"
     * becomes "15:00". Input must be "H:mm" style text with numeric parts.
     */
    fun makeItHalf(s:String):String{
        val target = s.split(":")
        var hour = target[0].toInt()
        var minute = target[1].toInt()
        minute = if (minute <30){
            30
        }else{
            hour += 1
            0
        }
        val tempH = String.format("%02d", hour)
        val tempM = String.format("%02d", minute)

        return "$tempH:$tempM"
    }

    fun getTodayAndHour():Array<Any>{
        val cal = Calendar.getInstance()

        var m = (cal[Calendar.MONTH] + 1).toString()
        if (m.length < 2){
            m = "0$m"
        }
        var d = cal[Calendar.DAY_OF_MONTH].toString()
        if (d.length < 2){
            d = "0$d"
        }
        val day = "$m-$d ${getWeekName(cal[Calendar.DAY_OF_WEEK])}"

        val dd = SimpleDateFormat("HH:mm").format(cal.time)

        var ddd = makeItHalf(dd)

        val d3 = cal.time
        return arrayOf(day,ddd,d3)
    }

    fun getTheDayAfterTomorrow():Array<Any>{
        val cal = Calendar.getInstance()
        // Calendar is lenient by default, so a day-of-year past the end of the year rolls into the
        // next year when the fields are read back.
        cal[Calendar.DAY_OF_YEAR] = cal[Calendar.DAY_OF_YEAR] + 2
        var m = (cal[Calendar.MONTH] + 1).toString()
        if (m.length < 2){
            m = "0$m"
        }
        var d = cal[Calendar.DAY_OF_MONTH].toString()
        if (d.length < 2){
            d = "0$d"
        }
        val day = "$m-$d ${getWeekName(cal[Calendar.DAY_OF_WEEK])}"

        val dd = SimpleDateFormat("HH:mm").format(cal.time)

        var ddd = makeItHalf(dd)

        val d3 = cal.time
        return arrayOf(day,ddd,d3)
    }

    fun getTheDayNameFromToday(day: Int):String{
        val currentDay = Calendar.getInstance()
        val currentD = currentDay[Calendar.DAY_OF_YEAR]
        // Compares only days of the year: if today is day 100, day 102 gives "后天", day 99 gives
        // "昨天", and a gap of more than two days gives no name.
        return if (currentD == day) "今天"
            else if (currentD < day){
                val tDay = day - currentD
                when (tDay) {
                    1 -> "明天"
                    2 -> "后天"
                    else -> ""
                }
            }else{
                val tDay = currentD - day
                when (tDay) {
                    1 -> "昨天"
                    2 -> "前天"
                    else -> ""
                }
            }
    }

    /**
     * Example: "08:30" gives 8 * 60 + 30 = 510.
     */
    fun translateTime2Minute(s:String):Int{
        val targets = s.split(":")
        val hour = targets[0].toInt()
        val minute = targets[1].toInt()

        return hour * 60 + minute
    }

    fun translateMinute2Hour(minutes:Int):String{
        // Hours wrap at 24: 1500 minutes gives h = 25 % 24 = 1 and m = 0, which formats as
        // "01:00".
        val h = minutes/60 % 24
        val m = minutes % 60

        val tempH = String.format("%02d",h)
        val tempM = String.format("%02d",m)
        return "$tempH:$tempM"
    }

    /**
     * Splits the value, in milliseconds, into whole days, hours, minutes and seconds. For example,
     * 90061000 gives 90061 s, which formats as "1天1时1分1秒"; leftover milliseconds are dropped.
     */
    fun translateTimeToDHMS(expireTimeStamp: Long): String {
        val expDate = Date(expireTimeStamp)

        val createTimeStamp = expireTimeStamp / 1000

        val day = createTimeStamp / (24 * 60 * 60)
        var tempTime = createTimeStamp - day * (24 * 60 * 60)
        val hour = tempTime / 60 / 60

        tempTime -= hour * 60 * 60
        val minute = tempTime / 60

        tempTime -= minute * 60
        val second = tempTime % 60

        return "$day" + "天" + "$hour" + "时" + "$minute" + "分" + "$second" + "秒"

    }

    /**
     * Takes Calendar.DAY_OF_WEEK values, where 1 is Sunday, and maps 1 to 7 to a single weekday
     * character. Any other value gives no character.
     */
    fun getWeekName(day: Int):String{
        return if (1 == day) "日"
            else if (2 == day) "一"
            else if (3 == day) "二"
            else if (4 == day) "三"
            else if (5 == day) "四"
            else if (6 == day) "五"
            else if (7 == day) "六"
            else ""
    }
}
