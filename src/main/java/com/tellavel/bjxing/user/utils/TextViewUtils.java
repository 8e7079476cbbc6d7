/*
 * Styles TextView content: one method recolors a character range of the view's current text, the
 * other attaches a drawable on one side of the text. The drawable path reads the image's pixel
 * size without decoding it, scales it so its shorter side matches a dimension resource while
 * keeping the aspect ratio, then places it with a gap.
 */
package com.tellavel.bjxing.user.utils;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtils {
	/**
	 * 设置部分内容颜色
	 * @param view
	 * @param start 开始位置
	 * @param end 结束位置
	 * @param colorResId
	 */
	public static void setSpecialColorInPos(TextView view, int start, int end, int colorResId) {
		// The span is set on a copy of the view's current text, so start and end index into that
		// text, with end exclusive.
		SpannableString sp = new SpannableString(view.getText());
		sp.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(colorResId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(sp);
	}

	// TextView图片中四类
	public enum Position {
		Left, Right, Up, Down
	};

	/**
	 * 自动调正(正方形)图片大小
	 * 
	 * @param view
	 * @param position -Left/Right/Up/Down
	 * @param resId
	 * @param sizeResId
	 *            - R.dimen.xxx
	 * @param paddingResId
	 *            圖片與文字的間隔
	 */
	public static void setAroundPic(TextView view, Position position, int resId, int sizeResId, int paddingResId) {
		Drawable drawable = CommonUtils.getDrawable(resId);
		if (drawable == null) {
			view.setCompoundDrawables(null, null, null, null);
			return;
		}
		// 获取图片的原始宽高
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag the decode fills only outWidth and outHeight and allocates no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(CommonUtils.getResource(), resId, options);
		// 确定图片大小
		int width = CommonUtils.getDimmen(sizeResId);
		int hight = CommonUtils.getDimmen(sizeResId);
		// The shorter side stays at the dimension size and the longer one is stretched by the
		// ratio, e.g. size 20 with a 40x80 image gives width 20 and height 80/40*20 = 40; a square
		// image stays 20x20.
		if (options.outHeight > options.outWidth) {
			// 高大于宽
			hight = (int) (options.outHeight * 1.0f / options.outWidth * width);
		} else if (options.outHeight < options.outWidth) {
			// 宽大于高
			width = (int) (options.outWidth * 1.0f / options.outHeight * hight);
		}
		// 设置图片大小
		drawable.setBounds(0, 0, width, hight);
		// 四个位置
		if (position == Position.Down) {
			view.setCompoundDrawables(null, null, null, drawable);
		} else if (position == Position.Left) {
			view.setCompoundDrawables(drawable, null, null, null);
		} else if (position == Position.Up) {
			view.setCompoundDrawables(null, drawable, null, null);
		} else if (position == Position.Right) {
			view.setCompoundDrawables(null, null, drawable, null);
		}
		// 图片与文字间隔
		view.setCompoundDrawablePadding(CommonUtils.getDimmen(paddingResId));
	}
}
