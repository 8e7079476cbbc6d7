/*
 * Robolectric tests of the driving-school sign-up form, with the rider signed in and `host` and
 * `me` taken from SignedIn. The first test fills the form, picks a category and subject, and goes
 * on. It then checks three places: the stub server's store, the page the training web view was
 * pointed at, and the form reopened with the saved details. The second test leaves the name out
 * and checks that nothing reaches the store.
 */
package com.tellavel.bjxing.user.invoice

import com.tellavel.bjxing.user.SignedIn
import android.webkit.WebView
import com.tellavel.bjxing.user.tap
import com.tellavel.bjxing.user.ui.activity.web.CarSchoolWebActivity
import com.tellavel.bjxing.user.ui.activity.web.PreCarSchoolWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The driving-school sign-up, then its training page. */
@RunWith(RobolectricTestRunner::class)
class DrivingSchoolTest : SignedIn() {
    /**
     * Each picker row opens a list, and tap chooses the entry by its text; the category has to
     * come before the subject. The host is returned so callers can chain the next-step click.
     */
    private fun chooseSubject() = host.click("tv_category1").tap("小车(C1/C2/C3)").click("tv_category2").tap("科目二")

    @Test
    fun signUpOpensTheSubjectsPage() {
        host.start(PreCarSchoolWebActivity::class.java)
                .type("edt_user_name", "李四").type("edt_user_id_number", "530102199001011234").type("edt_school_name", "昆明驾校")
        chooseSubject().click("tv_next_step")
        assertTrue(host.top is CarSchoolWebActivity)
        assertEquals("昆明驾校", host.server.store.drivingTrainings[me.user_id]!!.school_name)
        val url = host.top.findViewById<WebView>(com.tellavel.bjxing.user.R.id.wv_info_show).url
        // Fetches the URL handed to the web view over plain HTTP, so the assertion checks the
        // content the server serves rather than anything the web view rendered.
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().body()!!.string()
        assertTrue(page.contains("科目二") && page.contains("李四") && page.contains("昆明驾校"))

        // Opening the form a second time has to show the name, ID number and school saved by the
        // first submit.
        host.start(PreCarSchoolWebActivity::class.java)
        assertTrue(host.texts().containsAll(listOf("李四", "530102199001011234", "昆明驾校")))
    }

    @Test
    fun signUpWithoutANameIsRefused() {
        // Only the school is typed; with the name and ID number empty, next step must leave the
        // store without a sign-up for this rider.
        host.start(PreCarSchoolWebActivity::class.java).type("edt_school_name", "昆明驾校")
        chooseSubject().click("tv_next_step")
        assertNull(host.server.store.drivingTrainings[me.user_id])
    }
}
