/*
 * Keeps the text of the last picture in the object's shared state, so getRandomCode() matches only
 * the most recent createRandomBitmap() call. Each call replaces the code before it.
 */
package com.tellavel.bjxing.user.ui.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.util.Random

/**
 * The picture captcha: createRandomBitmap draws a new random code, getRandomCode returns the code of
 * the last picture drawn.
 */
object createVerifyCode {
    private const val CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
    private const val LENGTH = 4
    private const val WIDTH = 200
    private const val HEIGHT = 80
    private val random = Random()
    /**
     * Shared by all callers; each new picture overwrites it.
     */
    private var code = ""

    @JvmStatic
    fun createRandomBitmap(): Bitmap {
        // Picks LENGTH characters uniformly, with repeats allowed.
        code = (1..LENGTH).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(238, 238, 238))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Text 48 px high, with its baseline at 56 px of the 80 px picture.
        paint.textSize = HEIGHT * 0.6f
        paint.isFakeBoldText = true
        code.forEachIndexed { i, c ->
            paint.color = Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150))
            // Characters are 42.5 px apart, starting at x 20: at 20, 62.5, 105 and 147.5.
            canvas.drawText(c.toString(), 20f + i * (WIDTH - 30f) / LENGTH, HEIGHT * 0.7f, paint)
        }
        // Four lines with random ends and any colour are drawn over the text.
        for (i in 0 until 4) {
            paint.color = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
            canvas.drawLine(random.nextInt(WIDTH).toFloat(), random.nextInt(HEIGHT).toFloat(),
                    random.nextInt(WIDTH).toFloat(), random.nextInt(HEIGHT).toFloat(), paint)
        }
        return bitmap
    }

    @JvmStatic
    fun getRandomCode(): String = code
}
