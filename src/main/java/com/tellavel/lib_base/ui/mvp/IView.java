/*
 * Empty marker type that presenters accept as their attached view.
 */
package com.tellavel.lib_base.ui.mvp;

public interface IView {
}
