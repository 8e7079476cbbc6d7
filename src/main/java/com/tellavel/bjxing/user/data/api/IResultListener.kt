/*
 * Callback contract: done gets any number of results, and error gets a message.
 */
package com.tellavel.bjxing.user.data.api

interface IResultListener {
    fun done(vararg result: Any)
    fun error(msg: String)
}
