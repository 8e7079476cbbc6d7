/*
 * View contract for screens that show a titled loading state and toasts.
 */
package com.tellavel.bjxing.user.ui.activity.airline.i;

import com.tellavel.bjxing.user.ui.activity.base.IView;

public interface IAPIView extends IView {
    //显示正在加载
    void showLoading(String title);

    void dismissLoading();

    void showToast(String msg);
    }
