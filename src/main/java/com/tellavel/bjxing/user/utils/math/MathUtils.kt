/*
 * Works on each number's toString() text, cutting digits instead of rounding them.
 */
package com.tellavel.bjxing.user.utils.math

object MathUtils {

    //截取到小数点后一位，不四舍五入
    fun baoLiuLiangWeiXiaoShu(number:Any): String {
        var fl = number.toString()
        // Keeps one digit after the point, so 2.99 gives "2.9". Text without a point comes back
        // unchanged.
        if (fl.indexOf(".") >= 0 && fl.indexOf(".") + 2 <= fl.length) fl = fl.substring(0,fl.indexOf(".") + 2)
        return fl
    }

    //只取整数后加一
    fun quZheng(number: Any): String{
        var obj = number.toString()
        if (obj.indexOf(".")>0) obj = obj.substring(0,obj.indexOf("."))
        // Adds one even to whole values, so 3.0 gives "4".
        return (Integer.parseInt(obj)+1).toString()
    }

    //只取整数后不加一
    fun quZhengBuJiaYi(number: Any):String{
        var obj = number.toString()
        if (obj.indexOf(".")>0) obj = obj.substring(0,obj.indexOf("."))
        return Integer.parseInt(obj).toString()
    }
}
