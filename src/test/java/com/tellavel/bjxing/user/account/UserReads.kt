package com.tellavel.bjxing.user.account

import com.tellavel.bjxing.user.AppHost

/**
 * For the start command: what a rider reads off the screen or the phone, given in a typed text as
 * {captcha} (the picture code shown) or {sms:PHONE} (the newest SMS code sent to PHONE).
 */
object UserReads {
    fun fill(host: AppHost, text: String): String {
        val api = host.server.accounts
        return Regex("""\{captcha}|\{sms:(\d+)}""").replace(text) { m ->
            if (m.value == "{captcha}") api.lastCaptcha else api.inbox[m.groupValues[1]] ?: ""
        }
    }
}
