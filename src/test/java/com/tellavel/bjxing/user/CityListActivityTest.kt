/*
 * Drives CityListActivity through AppHost against the stub server. Each test signs a rider in,
 * opens the picker with a city_type extra, and reads the screen texts or the activity's mListCity.
 * It then checks the City the picker hands back in its result intent. Store changes must come
 * before open, because AppHost.start settles until the picker's load replies have arrived.
 */
package com.tellavel.bjxing.user

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import cn.tellavel.lib_core.models.City
import com.tellavel.bjxing.user.ui.activity.CityListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Store

/** The city picker. */
@RunWith(RobolectricTestRunner::class)
class CityListActivityTest {
    /**
     * JUnit makes one test-class instance per test method. So each test gets its own AppHost, stub
     * server and reset app state.
     */
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * Puts city_type as an Int and each further pair as a String extra, then starts and settles.
     * The cast fails if the top screen after settling is not the picker.
     */
    private fun open(cityType: Int, vararg extras: Pair<String, String>): CityListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CityListActivity::class.java).putExtra("city_type", cityType)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        host.start(intent)
        return host.top as CityListActivity
    }

    /**
     * A tap that did not finish the picker with RESULT_OK fails here. The !! turns a missing
     * city_data parcel into a failure too.
     */
    private fun returned(activity: Activity): City {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra("city_data")!!
    }

    @Test
    fun listsHotCitiesAndCitiesAndReturnsTheTappedOne() {
        host.signIn()
        val picker = open(30)
        val texts = host.texts()
        assertTrue(texts.containsAll(listOf("昆明市", "大理白族自治州", "丽江市", "保山")))
        host.tap("保山")
        assertEquals("530500", returned(picker).id)
    }

    @Test
    fun theLetterBarJumpsToTheLettersGroup() {
        host.signIn()
        open(30)
        assertTrue("昆明" !in host.texts())
        val bar = host.view<View>("quickly_index")
        // K is the 11th of the 26 letters.
        val y = bar.height * 10.5f / 26
        // The touch lands mid-slot for K: 10.5 of 26 equal slots. For example, a bar 520 px tall
        // gives y = 520 × 10.5 / 26 = 210.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, y, 0)
        bar.dispatchTouchEvent(down)
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, bar.width / 2f, y, 0))
        host.settle()
        // Moves the main looper's clock two seconds so delayed posts run, then settles again to
        // collect the toast and the scrolled rows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        host.settle()
        assertEquals("K", host.toasts.last())
        assertTrue("昆明" in host.texts())
    }

    @Test
    fun aHotCityIsReturnedToo() {
        host.signIn()
        val picker = open(30)
        host.tap("丽江市")
        assertEquals("丽江", returned(picker).short_name)
    }

    @Test
    fun citiesAreSortedAndGroupedByPinyinInitial() {
        host.signIn()
        // Clearing areas before open replaces the server's cities with exactly the four below.
        host.server.store.areas.clear()
        for ((id, name) in listOf("1" to "楚雄", "2" to "北海", "3" to "成都", "4" to "保山")) {
            host.server.store.areas.add(Store.Area().apply { this.id = id; this.name = name; short_name = name })
        }
        val picker = open(30)
        // Pinyin order: 保山 bao, 北海 bei, 成都 cheng, 楚雄 chu. This gives headers B, B, C, C, with
        // isHeader true only on the first city of each letter.
        assertEquals(listOf("保山", "北海", "成都", "楚雄"), picker.mListCity.map { it.name })
        assertEquals(listOf("B", "B", "C", "C"), picker.mListCity.map { it.header })
        assertEquals(listOf(true, false, true, false), picker.mListCity.map { it.isHeader })
        val texts = host.texts()
        // The rows on screen: a letter heads the first city of its group only.
        assertEquals(listOf("B", "保山", "北海", "C", "成都"), texts.subList(texts.indexOf("B"), texts.indexOf("成都") + 1))
    }

    @Test
    fun boardingAndAlightingCitiesComeFromTheLines() {
        host.signIn()
        open(10)
        assertEquals(listOf("大理", "昆明"), (host.top as CityListActivity).mListCity.map { it.short_name })
        // The second open stacks a new picker on the first, with a city_data id. host.top is the
        // newer one, whose list differs from the first.
        open(20, "city_data" to "530100")
        assertEquals(listOf("大理", "丽江", "曲靖"), (host.top as CityListActivity).mListCity.map { it.short_name })
    }

    @Test
    fun aRefusalIsShownAndNothingListed() {
        host.signIn()
        // Clearing tokens after signIn leaves the app's saved token unknown to the server. The
        // city load is refused and nothing is listed.
        host.server.store.tokens.clear()
        val picker = open(30)
        assertEquals("登录已失效，请重新登录", host.toasts.last())
        assertTrue(picker.mListCity.isEmpty())
    }
}
