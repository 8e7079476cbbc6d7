/*
 * Immutable holder for one user's record, with equals, hashCode, toString and copy derived from
 * all fourteen fields.
 */
package com.tellavel.bjxing.user.model.apibean

/**
 * avatar and company_id are typed Any, so readers must check their runtime type before use.
 */
data class User(val id: String,
                val avatar: Any,
                val username: String,
                val password: String,
                val phone: String,
                val sex: Int,
                val openid: String,
                val unionid: String,
                val account: Double,
                val point: Int,
                val company_id: Any,
                val status: Int,
                val create_date: String,
                val status_date: String)
