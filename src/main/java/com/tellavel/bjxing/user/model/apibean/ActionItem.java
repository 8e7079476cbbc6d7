/*
 * Holds one popup-menu entry: a title, an optional drawable, an optional MenuType tag, integer id
 * and resid slots and an isLine flag. The constructors fill only the title and the drawable;
 * callers set the other public fields afterwards.
 */
package com.tellavel.bjxing.user.model.apibean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    /**
     * Each constant carries a distinct integer code from 5 to 10, which can be read through the
     * public type field or through getType().
     */
    public static enum MenuType {
		CANCLESETESS(10), SETESS(9),  CANCLESETTOP(8),SETTOP(7), DELETETOPIC(6), REPORT(5);

        public int type;
        MenuType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
	public ActionItem(CharSequence title) {
	  this.mTitle = title;
	}
	public ActionItem(Context context, CharSequence title) {
		this.mTitle = title;
	}
	public ActionItem(Context context, int title, int drawable) {
		// Both ids are resolved through the Context's Resources, so each must name a resource of
		// the matching kind.
		mTitle = context.getResources().getText(title);
		mDrawable = context.getResources().getDrawable(drawable);
	}
	public ActionItem(Context context, CharSequence titile, int drawableId ){
	    mTitle = titile;
	    mDrawable = context.getResources().getDrawable(drawableId);
    }
	public ActionItem(Drawable drawable, CharSequence title) {

		this.mDrawable = drawable;
		this.mTitle = title;
	}
	public MenuType type;
	public int id;
	public int resid;

	public CharSequence mTitle;
	public Drawable mDrawable;
	public boolean isLine=false;

}
