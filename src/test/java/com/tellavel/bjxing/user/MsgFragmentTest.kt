/*
 * Hosts MsgFragment against a stub server that holds the signed-in rider's messages and one
 * message for another rider, which must never appear. shown reads the fragment's listData
 * directly, while host.texts() checks what is drawn. The assertions show pages of ten, newest
 * first: pulling up appends the next page, and pulling down or hiding and showing the tab reloads
 * from the first page.
 */
package com.tellavel.bjxing.user

import android.support.v7.widget.RecyclerView
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.ui.fragment.MsgFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pushed messages, page by page. */
@RunWith(RobolectricTestRunner::class)
class MsgFragmentTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    /**
     * One fragment per test, hosted once and read through shown afterwards.
     */
    private val fragment = MsgFragment()
    /**
     * A getter, so every read maps the current listData rather than a copy taken earlier.
     */
    private val shown get() = fragment.listData.map { it.msg }

    private fun signedInWith(count: Int) {
        val me = host.signIn()
        val other = host.server.store.addUser("13900000000", "别人", "")
        host.server.store.addMessage(other.user_id, "1", "别人的消息")
        // Only message 1 has type "1"; every later one has type "5".
        for (i in 1..count) host.server.store.addMessage(me.user_id, if (i == 1) "1" else "5", "消息$i")
    }

    @Test
    fun showsTheNewestPageAndPullsUpTheNext() {
        signedInWith(12)
        host.host(fragment)
        // Twelve messages, ten to a page: the first page holds 12 down to 3.
        assertEquals((12 downTo 3).map { "消息$it" }, shown)
        assertTrue(host.texts().containsAll(listOf("消息", "消息12")))
        // Pulling up appends 2 and 1, and the page after that is empty, which raises the data_end
        // toast.
        host.pull("list", down = false)
        assertEquals((12 downTo 1).map { "消息$it" }, shown)
        assertEquals(host.top.getString(R.string.data_end), host.toasts.last())
        val list = host.view<PullToRefreshRecyclerView>("list").refreshableView
        // Position 11 is message 1, the only type "1" message, and its row is the one that then
        // shows 专车.
        list.scrollToPosition(11)
        host.settle()
        assertTrue(host.texts().contains("专车"))
    }

    @Test
    fun pullingDownStartsAgain() {
        signedInWith(10)
        host.host(fragment)
        assertEquals(10, shown.size)
        // The new message is the eleventh, so a fresh first page runs from 11 down to 2.
        host.server.store.addMessage(host.server.store.byPhone("13800000000").user_id, "3", "消息11")
        host.pull("list", down = true)
        assertEquals((11 downTo 2).map { "消息$it" }, shown)
        // The adapter holds ten items, not twenty: a pull down replaces the list rather than
        // appending to it.
        assertEquals(10, (host.view<PullToRefreshRecyclerView>("list").refreshableView as RecyclerView).adapter!!.itemCount)
        // Leaving the tab and coming back starts again too.
        fragment.fragmentManager!!.beginTransaction().hide(fragment).commitNow()
        fragment.fragmentManager!!.beginTransaction().show(fragment).commitNow()
        host.settle()
        assertEquals((11 downTo 2).map { "消息$it" }, shown)
    }
}
