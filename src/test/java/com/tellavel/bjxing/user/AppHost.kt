package com.tellavel.bjxing.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * Does what Android does for the app, and no more: starts the activities that the app asks for
 * (for a result too), hands results back, lets the main looper run until the server's replies have
 * arrived, and reads the screen.
 */
class AppHost(val server: StubServer = StubServer().start(0)) {
    class Screen(val controller: ActivityController<out Activity>, val caller: Screen?, val requestCode: Int, val intent: Intent)

    val stack = ArrayList<Screen>()
    /** Intents the app sent outside itself (a browser, the dialer). */
    val external = ArrayList<Intent>()
    val toasts = ArrayList<String>()
    private var toastCount = 0
    /** Told of each screen as it first shows, before the looper runs on. */
    var onShow: ((Activity) -> Unit)? = null

    init {
        System.setProperty("api.host", server.host())
        // Each test has a new application: ShareData and ScreenManager would keep a former test's.
        cn.tellavel.lib_core.utils.ShareData.sp = null
        cn.tellavel.lib_core.utils.ShareData.init(RuntimeEnvironment.getApplication())
        cn.tellavel.lib_core.utils.ScreenManager.getScreenManager().clearStacks()
    }

    val top: Activity get() = stack.last().controller.get()

    fun start(intent: Intent): AppHost {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Screen(Robolectric.buildActivity(cls, intent).setup(), null, -1, intent))
        onShow?.invoke(top)
        return settle()
    }

    /** The manifest's launcher activity. */
    fun launch(): AppHost {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun start(cls: Class<out Activity>, extras: Map<String, String> = emptyMap()): AppHost {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return start(intent)
    }

    /** A fragment that no class of the app hosts, shown in a plain activity. */
    fun host(fragment: Fragment): AppHost {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        stack.add(Screen(controller, null, -1, controller.get().intent))
        return settle()
    }

    /** The app's HTTP calls: a reply still on its way keeps the looper running (a loaded machine is slow). */
    private val appCalls = com.tellavel.bjxing.user.data.api.TuYueAPI::class.java.getDeclaredField("client")
            .apply { isAccessible = true }.get(null).let { (it as okhttp3.OkHttpClient).dispatcher() }

    /** Runs the main looper until nothing has been posted to it, and no reply is awaited, for a while. */
    fun settle(quietMillis: Long = 400, maxMillis: Long = 10_000): AppHost {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            if (!looper.isIdle || appCalls.runningCallsCount() > 0) {
                looper.idle()
                quietSince = System.currentTimeMillis()
            }
            if (followStarts() or closeFinished()) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() - quietSince > quietMillis) break
            Thread.sleep(20)
        }
        collectToasts()
        return this
    }

    private fun followStarts(): Boolean {
        var moved = false
        while (stack.isNotEmpty()) {
            // Robolectric records every start in one list, whichever activity made it.
            val started = shadowOf(stack.last().controller.get()).nextStartedActivityForResult ?: break
            moved = true
            val intent = started.intent
            val resolved = if (intent.component != null) intent.component!!.className
            else RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            if (resolved == null || !isAppActivity(resolved)) {
                external.add(intent)
                continue
            }
            // A singleTask/singleTop activity already open gets the intent (onNewIntent); those above it close.
            val mode = RuntimeEnvironment.getApplication().packageManager.getActivityInfo(
                    android.content.ComponentName(RuntimeEnvironment.getApplication(), resolved), 0).launchMode
            val open = stack.lastOrNull { it.controller.get().javaClass.name == resolved && !it.controller.get().isFinishing }
            val singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
            if (open != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || (singleTop && open === stack.lastOrNull { !it.controller.get().isFinishing }))) {
                stack.drop(stack.indexOf(open) + 1).forEach { it.controller.get().finish() }
                open.controller.newIntent(intent)
                continue
            }
            val caller = stack.lastOrNull { !it.controller.get().isFinishing } ?: stack.lastOrNull()
            caller?.takeIf { !it.controller.get().isFinishing }?.controller?.pause()?.stop()
            val cls = Class.forName(resolved).asSubclass(Activity::class.java)
            stack.add(Screen(Robolectric.buildActivity(cls, intent).setup(), caller, started.requestCode, intent))
            onShow?.invoke(top)
        }
        return moved
    }

    private fun isAppActivity(name: String): Boolean = try {
        RuntimeEnvironment.getApplication().packageManager.getActivityInfo(
                android.content.ComponentName(RuntimeEnvironment.getApplication(), name), 0)
        true
    } catch (e: Exception) {
        false
    }

    private fun closeFinished(): Boolean {
        val done = stack.filter { it.controller.get().isFinishing }
        for (s in done) {
            val activity = s.controller.get()
            val caller = s.caller
            stack.remove(s)
            s.controller.pause().stop().destroy()
            if (caller != null && s.requestCode >= 0 && stack.contains(caller)) {
                val shadow = shadowOf(activity)
                shadowOf(caller.controller.get()).receiveResult(s.intent, shadow.resultCode, shadow.resultIntent)
            }
            if (stack.isNotEmpty() && stack.last() === caller) caller.controller.restart().resume()
        }
        return done.isNotEmpty()
    }

    private fun collectToasts() {
        val count = ShadowToast.shownToastCount()
        if (count > toastCount) toasts.add(ShadowToast.getTextOfLatestToast().toString())
        toastCount = count
    }

    fun <T : View> view(id: String): T {
        val res = top.resources.getIdentifier(id, "id", top.packageName).takeIf { it != 0 }
                ?: top.resources.getIdentifier(id, "id", "android") // a dialog's button1 ...
        @Suppress("UNCHECKED_CAST")
        return (dialogRoot()?.findViewById<View>(res) ?: top.findViewById<View>(res)) as T? ?: throw AssertionError("no view $id on ${top.javaClass.simpleName}")
    }

    fun click(id: String) = apply { view<View>(id).performClick(); settle() }

    fun type(id: String, text: String) = apply { view<EditText>(id).setText(text); settle() }

    fun back() = apply { top.onBackPressed(); settle() }

    /** The rider waits: the time passes and the screen draws its frames (a drawer slides, an animation ends). */
    fun idleFor(millis: Long) = apply {
        for (t in 0 until millis step 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            top.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        }
        settle()
    }

    /** The rider's answer to the system's dialog for the permissions that the top screen asked for. */
    fun answerPermissions(allow: Boolean) = apply {
        val asked = shadowOf(top).lastRequestedPermission ?: throw AssertionError("no permission asked on ${top.javaClass.simpleName}")
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        val result = if (allow) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        settle()
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The showing dialog's views, else those of the showing popup window. */
    private fun dialogRoot(): View? = dialog()?.window?.decorView
            ?: shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView

    /** The texts that the screen shows, top to bottom (EditText hints in brackets). */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is android.webkit.WebView) v.url?.let { out.add("page: $it") }
            if (v is EditText) out.add(if (v.text.isNullOrEmpty()) "[${v.hint ?: ""}]" else v.text.toString())
            else if (v is TextView && !v.text.isNullOrEmpty()) out.add((if (v is CompoundButton) (if (v.isChecked) "[x] " else "[ ] ") else "") + v.text)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(top.window.decorView)
        dialogRoot()?.let { walk(it) }
        return out
    }

    /** A PNG of the top screen (real pixels under @GraphicsMode(NATIVE)). */
    fun screenshot(file: File): File {
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        dialogRoot()?.let { it.draw(Canvas(bitmap)) }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun close() {
        server.stop()
    }
    init {
        // ARouter starts once a process and would keep a former test's application: it starts again with this one.
        listOf(com.alibaba.android.arouter.launcher.ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))
                .forEach { it.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false) }
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication())
    }
}
