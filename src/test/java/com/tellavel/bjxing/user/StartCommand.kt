package com.tellavel.bjxing.user

import android.app.Activity
import android.support.v4.app.Fragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.tellavel.bjxing.user.push.push
import com.tellavel.bjxing.user.rn.js
import java.io.File

/**
 * The start command (README): starts the stub server and the app, as `.ci/start` asks.
 * -Dstart.target: an activity or fragment class (default: the manifest's launcher activity);
 * -Dstart.extras: key=value,... string extras (key:int=N a number); -Dstart.do: steps separated by ';' —
 * click:ID, type:ID=TEXT, back, pull:ID=down|up, tap:TEXT (a list row, cell or tab), allow|deny (the
 * system's permission dialog), wait:MS (time passes); TEXT may quote what the rider reads: {captcha},
 * {sms:PHONE}; push:JSON (a push arrives); js:MODULE.METHOD(ARGS) (the React Native page calls its native
 * module, `cb` a callback that prints what it gets); -Dstart.server: key=value,... settings of the stub
 * click:ID, type:ID=TEXT, back, pull:ID=down|up, tap:TEXT (a list row, cell or tab), choose:TEXT (an item of a list dialog); TEXT may quote
 * what the rider reads: {captcha}, {sms:PHONE}; -Dstart.server: key=value,... settings of the stub
 * server (login=PHONE: that rider is signed in; messages=N: N messages pushed to each rider;
 * orders=TYPE/STATUS/...: orders that each rider placed; departures=HH:mm/...: intercity departures).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    @Test
    fun start() {
        val host = AppHost()
        host.onShow = { a -> println("-- shows ${a.javaClass.name}"); host.texts().forEach { println("   $it") } }
        pairs("start.server").forEach { (k, v) ->
            when (k) {
                "latestVersion" -> host.server.latestVersion = v
                "enforceUpdate" -> host.server.enforceUpdate = v.toBoolean()
                "releaseNotes" -> host.server.releaseNotes = v
                "login" -> host.signIn(v)
                "messages" -> host.server.store.users.values.forEach { u -> repeat(v.toInt()) { host.server.store.addMessage(u.user_id, "1", "您的专车订单消息 ${it + 1}") } }
                // orders=TYPE/STATUS/TYPE/STATUS...: orders the riders placed, each from "起点TYPESTATUS".
                "orders" -> host.server.store.users.values.forEach { u -> v.split('/').chunked(2).forEach { (t, s) -> host.server.store.addOrder(u.user_id, t, s, "起点$t$s", "昆明长水机场", "2026-12-18 09:00", "50") } }
                // departures=HH:mm/HH:mm...: the daily departures of every intercity line.
                "departures" -> host.server.store.pieceLines().forEach { it.times = v.split('/').toMutableList() }
            }
        }
        val target = System.getProperty("start.target", "")
        if (target.isEmpty()) host.launch()
        else {
            val cls = try {
                Class.forName(target)
            } catch (e: ClassNotFoundException) {
                Class.forName("com.tellavel.bjxing.user.$target")
            }
            if (Activity::class.java.isAssignableFrom(cls)) {
                // key:int=N puts a number extra; others are strings.
                val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)
                pairs("start.extras").forEach { (k, v) -> if (k.endsWith(":int")) intent.putExtra(k.removeSuffix(":int"), v.toInt()) else intent.putExtra(k, v) }
                host.start(intent)
            }
            else host.host(cls.getDeclaredConstructor().newInstance() as Fragment)
        }
        show(host, "start")
        System.getProperty("start.do", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
            when (verb) {
                "click" -> host.click(arg)
                "type" -> host.type(arg.substringBefore('='), com.tellavel.bjxing.user.account.UserReads.fill(host, arg.substringAfter('=')))
                "back" -> host.back()
                "pull" -> host.pull(arg.substringBefore('='), arg.substringAfter('=') != "up")
                "tap" -> host.tap(arg)
                "allow", "deny" -> host.answerPermissions(verb == "allow")
                // push:JSON, the push service's custom message; {order:TYPE} is the id of the newest order of that type.
                "push" -> host.push(Regex("""\{order:(\d+)}""").replace(arg) { m -> host.server.store.orders.last { it.type == m.groupValues[1] }.id })
                "js" -> host.js(arg, com.facebook.react.bridge.Callback { println("   callback: " + it.joinToString()) })
                "wait" -> host.idleFor(arg.toLong())
                "choose" -> host.choose(arg)
                "tick" -> host.tick(arg)
                else -> throw IllegalArgumentException("unknown step $step")
            }
            show(host, step)
        }
        if (host.stack.isNotEmpty()) println("screenshot: " + host.screenshot(File(System.getProperty("start.png", "target/screen.png")).absoluteFile))
        host.close()
    }

    private var shownToasts = 0
    private var shownNotes = emptyList<String>()

    private fun show(host: AppHost, step: String) {
        println("== $step -> ${host.stack.lastOrNull()?.controller?.get()?.javaClass?.name ?: "(the app closed)"}")
        if (host.stack.isNotEmpty()) host.texts().forEach { println("   $it") }
        host.toasts.drop(shownToasts).forEach { println("   toast: $it") }
        shownToasts = host.toasts.size
        host.external.forEach { println("   opened outside the app: ${it.action} ${it.dataString ?: ""}") }
        val notes = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)).allNotifications
                .map { "notification: ${it.extras.getCharSequence("android.title")}: ${it.extras.getCharSequence("android.text")}" }
        notes.filter { it !in shownNotes }.forEach { println("   $it") }
        shownNotes = notes
    }

    private fun pairs(key: String): Map<String, String> =
            System.getProperty(key, "").split(',').filter { it.contains('=') }
                    .associate { it.substringBefore('=') to it.substringAfter('=') }
}
