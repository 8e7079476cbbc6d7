/*
 * Empty marker type accepted by attachView and extended by view interfaces.
 */
package com.tellavel.bjxing.user.ui.activity.base;

public interface IView {
    }
