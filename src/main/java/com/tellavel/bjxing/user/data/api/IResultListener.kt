package com.tellavel.bjxing.user.data.api

/**
 * Async callback: done receives the results on success, error receives a message.
 */
interface IResultListener {
    fun done(result: Array<Any>)
    fun error(msg: String)
}
