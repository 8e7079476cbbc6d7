/*
 * Walks the whole head-image path for a rider signed in on the log-in screen. A red JPEG is
 * written to the cache directory, and Gallery, registered under the media store's authority, hands
 * back its path for any query. The fragment's head opens a menu whose gallery button sends an
 * ACTION_PICK intent out of the app, and the picked content URI is fed back as its result. That
 * leads to the crop screen, then UserInfoActivity, whose save uploads the image to the stub and
 * stores the avatar URL. The checks cover the upload's size, the URL serving the same bytes, the
 * toast, and Glide drawing the picture in the fragment.
 */
package com.tellavel.bjxing.user.account

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.ui.activity.UserInfoActivity
import com.tellavel.bjxing.user.ui.activity.setting.SettingHeadImgActivity
import com.tellavel.bjxing.user.ui.activity.setting.SettingHeadPopActivity
import com.tellavel.bjxing.user.ui.fragment.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.FileOutputStream

/** A new head image, picked from the gallery, cropped, uploaded to Qiniu and saved. */
@RunWith(RobolectricTestRunner::class)
class HeadImageTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun photoIsCroppedUploadedAndSaved() {
        val rider = Accounts.signedIn(host)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A photo in the phone's gallery (the system's media store).
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "IMG_0001.jpg")
        FileOutputStream(photo).use {
            // A real 400 by 300 JPEG gives the crop screen a decodable picture.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Queries on media-store URIs now reach Gallery instead of the system's media store.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // Gallery reads path when it is queried, so setting it after registration is enough.
        Gallery.path = photo.path
        val mine = MineFragment()
        host.host(mine).click("rl_head_img_parent").click("iv_imageview")
        assertEquals(SettingHeadPopActivity::class.java, host.top.javaClass)
        host.view<LinearLayout>("rl_root_view").getChildAt(1).findViewById<View>(R.id.lib_core_ui_menu_pop_btn).performClick() // from the gallery
        host.settle()
        // The pick intent is the last one sent outside the app; its result is delivered by hand
        // below.
        val pick = host.external.last()
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The id in the URI does not matter: Gallery answers every query with the same single row.
        shadowOf(host.top).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1")))
        // The longer quiet time lets the picture load on the crop screen before it is checked.
        host.settle(quietMillis = 4000)
        assertEquals(SettingHeadImgActivity::class.java, host.top.javaClass)
        host.view<RelativeLayout>("root").getChildAt(3).performClick() // the ok button, added after the picture and the frame
        host.settle(quietMillis = 1500)
        assertEquals(UserInfoActivity::class.java, host.top.javaClass)
        // The save on UserInfoActivity is what uploads the image and stores the avatar.
        host.click("right")
        host.settle(quietMillis = 1500)
        // single() requires exactly one upload, and its key names the stored file.
        val key = Accounts.api(host).uploads.keys.single()
        assertTrue(Accounts.api(host).uploads[key]!!.size > 100)
        val avatar = Accounts.api(host).profile(rider.user_id).avatar
        assertTrue(avatar.endsWith(key))
        // Fetching the avatar URL returns the uploaded bytes, so the stub serves what it received.
        assertTrue(Accounts.api(host).uploads[key]!!.contentEquals(java.net.URL(avatar).readBytes())) // served where it points
        assertEquals("用户信息保存成功", host.toasts.last())
        // Mine shows the uploaded picture: Glide's bitmap, faded in over the placeholder (the placeholder alone if the load failed).
        val head = mine.view!!.findViewById<ImageView>(R.id.img_user)
        // Polls up to 50 times, each waiting for 200 ms of quiet, and stops once the drawable is a
        // TransitionDrawable.
        repeat(50) { if (head.drawable !is TransitionDrawable) host.settle(quietMillis = 200) }
        // Layer 1 of the transition is the image faded in over the placeholder.
        assertTrue((head.drawable as TransitionDrawable).getDrawable(1).current is GlideBitmapDrawable)
    }

    /** The media store's answer: the file path of the picked picture. */
    class Gallery : ContentProvider() {
        companion object {
            /**
             * A companion field is shared by every Gallery instance, so the test can set it
             * without holding the provider.
             */
            var path = ""
        }

        override fun onCreate() = true
        /**
         * Ignores the URI, projection and selection: always one row with only the DATA column,
         * holding path.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATA)).apply { addRow(arrayOf(path)) }
        override fun getType(uri: Uri): String? = "image/jpeg"
        /**
         * Writes are not supported: insert returns no URI, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
