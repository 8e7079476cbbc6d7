/*
 * Builds one AlertDialog in the constructor and keeps it for show(). The confirm button forwards
 * to the listener that SetOnSuccessListener stored last, read at the moment of the click, so the
 * listener may be set before or after show().
 */
package com.tellavel.bjxing.user.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * A titled dialog around a content view with a confirm and a cancel button. The success
 * listener runs when confirm is pressed; cancel only closes the dialog.
 */
public class DialogWap {
    private final AlertDialog dialog;
    private DialogInterface.OnClickListener onSuccessListener;

    public DialogWap(Context context, View content, String positive, String negative, String title, boolean cancelable) {
        // Adding a view that already has a parent throws IllegalStateException, so a content view
        // still attached to another container is detached before setView takes it.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener set, pressing confirm only closes the dialog.
                        if (onSuccessListener != null) {
                            onSuccessListener.onClick(d, which);
                        }
                    }
                })
                .setNegativeButton(negative, null)
                .setCancelable(cancelable)
                .create();
    }

    public void SetOnSuccessListener(DialogInterface.OnClickListener listener) {
        onSuccessListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
