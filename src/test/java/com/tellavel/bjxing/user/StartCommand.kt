package com.tellavel.bjxing.user

import android.app.Activity
import android.support.v4.app.Fragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.tellavel.bjxing.user.account.WeChatApp
import com.tellavel.bjxing.user.pay.payAnswer
import com.tellavel.bjxing.user.push.push
import com.tellavel.bjxing.user.rn.js
import java.io.File

/**
 * The start command (README): starts the stub server and the app, as `.ci/start` asks.
 * -Dstart.target: an activity or fragment class (default: the manifest's launcher activity);
 * -Dstart.extras: key=value,... string extras (key:int=N a number, key:city=ID the server's city);
 * -Dstart.do: steps separated by ';' — click:ID, type:ID=TEXT, back, pull:ID=down|up, tap:TEXT (a list
 * row, cell or tab), choose:TEXT (an item of a list dialog), tick:TEXT (a row's check box), allow|deny
 * (the system's permission dialog), wait:MS (time passes), push:JSON (a push arrives),
 * js:MODULE.METHOD(ARGS) (the React Native page calls its native module, `cb` a callback that prints
 * what it gets), driver:take|start|end (the driver moves the newest special-car order on), wheels:ID=V/V/...
 * (the shown number-picker wheels inside that view turned to these values), wxpay:CODE (WeChat answers the pay
 * request: 0 paid, -1 failed, -2 cancelled), rate:ID=N (the rating bar set to N stars); TEXT may
 * quote what the rider reads: {captcha}, {sms:PHONE}; -Dstart.server: key=value,... settings of the stub
 * server (login=PHONE: that rider is signed in; messages=N: N messages pushed to each rider;
 * orders=TYPE/STATUS/...: orders that each rider placed; departures=HH:mm/...: intercity departures;
 * location=LAT/LNG: the device's position; balance=N: each rider's money; company=ID: the signed-in
 * rider is a rider of that company, who may pay later).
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
                // orders=TYPE/STATUS/TYPE/STATUS...: orders the riders placed an hour on from now, each from "起点TYPESTATUS"; a special car's (type 1) is one of the server's, moved on by its driver as far as its status says.
                "orders" -> { val at = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + 3600_000)
                    host.server.store.users.values.forEach { u -> v.split('/').chunked(2).forEach { (t, s) ->
                    if (t == "1") com.tellavel.bjxing.user.specialcar.SpecialCars.order(host, u, s, "$at:00").start_place = "起点$t$s"
                    else host.server.store.addOrder(u.user_id, t, s, "起点$t$s", "昆明长水机场", at, "50") } } }
                // departures=HH:mm/HH:mm...: the daily departures of every intercity line.
                "departures" -> host.server.store.pieceLines().forEach { it.times = v.split('/').toMutableList() }
                // location=LAT/LNG: the device's position, which the location client reports; balance=N: each rider's money.
                "location" -> System.setProperty("location.fix", v.replace('/', ','))
                "balance" -> host.server.store.users.values.forEach { host.server.store.balances[it.user_id] = v.toDouble() }
                // company=ID: the signed-in rider (after login) is a rider of that company, who may pay later.
                "company" -> host.server.store.companies[com.tellavel.bjxing.user.model.apibean.TYToken.load()!!.user_id] = v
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
            // The home screen lies below every other, as on a phone: screens close down to it. The home
            // grid has stored the rider's city (Kunming), which screens opened from it read.
            cn.tellavel.lib_core.utils.ShareData.setShareStringData("pos_city", com.google.gson.Gson().toJson(host.server.store.area("530100")))
            host.start(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java))
            if (Activity::class.java.isAssignableFrom(cls)) {
                // key:int=N puts a number extra; others are strings.
                val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)
                pairs("start.extras").forEach { (k, v) ->
                    when {
                        k.endsWith(":int") -> intent.putExtra(k.removeSuffix(":int"), v.toInt())
                        // key:city=ID: the server's city of that id, as the city list hands it on.
                        k.endsWith(":city") -> intent.putExtra(k.removeSuffix(":city"), com.google.gson.Gson().fromJson(
                                com.google.gson.Gson().toJson(host.server.store.area(v)), cn.tellavel.lib_core.models.City::class.java))
                        else -> intent.putExtra(k, v)
                    }
                }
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
                "wait" -> { Thread.sleep(arg.toLong()); host.idleFor(arg.toLong()) }
                "choose" -> host.choose(arg)
                "tick" -> host.tick(arg)
                // wxpay:CODE: the WeChat app answers the pay request, as it starts WXPayEntryActivity.
                "wxpay" -> host.start(WeChatApp.payAnswer(arg.toInt()))
                // rate:ID=N: the rider sets the rating bar with this id to N stars.
                "rate" -> host.view<android.widget.RatingBar>(arg.substringBefore('=')).rating = arg.substringAfter('=').toFloat()
                // driver:take|start|end: the driver's app moves the newest special-car order on.
                "driver" -> {
                    val store = host.server.store
                    val id = stubserver.SpecialCarApi.newest(store, null)!!.id
                    when (arg) {
                        "take" -> stubserver.SpecialCarApi.take(store, id)
                        "start" -> stubserver.SpecialCarApi.start(store, id)
                        "end" -> stubserver.SpecialCarApi.end(store, id)
                        else -> throw IllegalArgumentException("unknown step $step")
                    }
                    host.settle(1500)
                }
                // wheels:ID=V/V/...: the rider turns the shown wheels (number pickers) inside the view with this id, in order, to these values.
                "wheels" -> {
                    val turn = android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java).apply { isAccessible = true }
                    fun wheels(v: android.view.View): List<android.view.View> = if (v.visibility != android.view.View.VISIBLE) emptyList() else if (v is android.widget.NumberPicker) listOf(v)
                            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { wheels(g.getChildAt(it)) } } ?: emptyList()
                    wheels(host.view(arg.substringBefore('='))).zip(arg.substringAfter('=').split('/')).forEach { (w, v) -> turn.invoke(w, v.toInt(), true) }
                    host.settle()
                }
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
