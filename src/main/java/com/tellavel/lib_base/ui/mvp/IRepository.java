/*
 * Declares no methods; its type parameter is unused within it.
 */
package com.tellavel.lib_base.ui.mvp;

public interface IRepository<T> {
}
