/*
 * Covers the cast mirror's wallpaper screen, reached through the device's settings. Three built-in
 * wallpapers head the list, then one row for each picture uploaded for the device, and a tick
 * marks each chosen row. Tests upload from the album and the camera, delete uploads, choose rows,
 * and check what the device receives and what is retained on its Projection topic. selected()
 * reads the ticks by their drawable resource. reloaded() waits until the backend file count, the
 * row count and the ticks all agree after an upload or a delete.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.HeldBroker
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.controller
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.takePhoto
import com.tordevo.yuelianjia.screen
import com.tordevo.yuelianjia.tap
import com.tordevo.yuelianjia.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")  // room for the built-in wallpapers and two pictures
class DeviceScreensWallpaperTest {

    private val user = StandIns.signedIn()
    private val id = StandIns.homeWithDevice(user, "Module_000M1016")
    private val png = StandIns.png()
    /**
     * A blank 1000 x 400 PNG in memory, written later as the camera's output.
     */
    private val wide = ByteArrayOutputStream().also {
        Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @After
    fun tearDown() = StandIns.endTraffic()

    /** The wallpaper screen, reached from the cast mirror's settings, once the device's choice (the first) shows. */
    private fun open(): MainActivity {
        val main = StandIns.openDevice(id)
        StandIns.idleUntil("the cast state") { main.text(R.id.cm_switch_text) == "关闭投屏" }
        main.tap(R.id.setting)
        main.tap(R.id.wallpaper_setting)
        // open() returns only once row 0 alone is ticked, the device's current choice.
        StandIns.idleUntil("the chosen wallpaper") { selected(main) == listOf(0) }
        return main
    }

    private fun rows(main: MainActivity) = main.screen().requireView().findViewById<RecyclerView>(R.id.recycler)

    /**
     * findViewHolderForAdapterPosition is null for a row that is not bound, and the !! then
     * throws.
     */
    private fun row(main: MainActivity, position: Int, view: Int) =
        rows(main).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(view)

    /**
     * Counts the adapter's items, or 0 without an adapter, and keeps the positions whose tick
     * shows ic_cast_select_2.
     */
    private fun selected(main: MainActivity) = (0 until (rows(main).adapter?.itemCount ?: 0)).filter {
        val tick = rows(main).findViewHolderForAdapterPosition(it)?.itemView?.findViewById<ImageView>(R.id.select)
        tick != null && shadowOf(tick.drawable).createdFromResId == R.drawable.ic_cast_select_2
    }

    /**
     * Files are listed with the device id passed as userId.
     */
    private fun files() = StandIns.api("file/findByUserId", "userId" to id)!!.asJsonArray.size()

    /** Waits until an upload or a delete has reloaded the list: the files shown after the built-ins, and the device's ticks back. */
    private fun reloaded(main: MainActivity, files: Int, ticks: List<Int>) = StandIns.idleUntil("$files files left") {
        // Built-ins plus uploads: with two uploads the list has 3 + 2 = 5 rows.
        files() == files && rows(main).childCount == 3 + files && StandIns.quiet() && selected(main) == ticks
    }

    @Test
    fun picturesUploadedDeletedAndChosen() {
        val main = open()
        val picture = Uri.parse("content://media/external/images/media/7")
        // Registers the PNG bytes for the content URI, so the resolver can open what the album
        // returns.
        shadowOf(main.contentResolver).registerInputStream(picture, ByteArrayInputStream(png))
        val album = main.takePhoto(R.id.more, R.id.select_photo)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.data)
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, Intent().setData(picture))
        reloaded(main, 1, listOf(0))

        val capture = main.takePhoto(R.id.more, R.id.take_photo)
        // The capture result carries no data; the test writes the picture to the file in the
        // external cache that the app reads afterwards.
        File(main.externalCacheDir, "image/image0001.jpg").writeBytes(wide)
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, Intent())
        reloaded(main, 2, listOf(0))
        // The second listed file is the camera upload.
        val photo = StandIns.api("file/findByUserId", "userId" to id)!!.asJsonArray[1].asJsonObject["fileUrl"].asString
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds reads only the size, without the pixels.
        URL("http://api.vendor.example/media/$photo").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size, bounds) }
        assertEquals("500x200", "${bounds.outWidth}x${bounds.outHeight}")  // 1000x400 taken, sampled down to fit 480 wide
        // The built-in row 0 hides delete and its label; upload row 3 shows both.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(0 to R.id.delete, 0 to R.id.delete_label, 3 to R.id.delete, 3 to R.id.delete_label).map { row(main, it.first, it.second).visibility })

        // Ticks row 3, then deletes row 4. After the reload both ticks remain, so more than one
        // row can be chosen.
        row(main, 3, R.id.avatar_line).performClick()
        row(main, 4, R.id.delete).performClick()
        reloaded(main, 1, listOf(0, 3))
        // Deleting the ticked row 3 leaves only row 0 ticked.
        row(main, 3, R.id.delete).performClick()
        reloaded(main, 0, listOf(0))

        // Ticking row 2 alongside row 0 and pressing start sends [0,2] to the device and returns
        // to the settings.
        row(main, 2, R.id.avatar_line).performClick()
        main.tap(R.id.start)
        assertTrue(main.screen() is SettingCmFragment)
        StandIns.idleUntil("the choice on the device") {
            StandIns.device(id)["projection"].asJsonObject["wallpaper"].toString() == "[0,2]"
        }
        val retained = JsonParser().parse(StandIns.retained(user, id + "Projection")).asJsonObject
        // The retained message on the Projection topic carries mqttCode 305 with the same choice.
        assertEquals("305 [0,2]", "${retained["mqttCode"]} ${retained["wallpaper"]}")
    }

    @Test
    fun aNewChoiceOnTheDeviceReplacesTheShownOne() {
        val main = open()
        // A choice published by the device replaces the shown ticks rather than adding to them.
        StandIns.publish(user, id + "Projection", """{"mqttCode":305,"wallpaper":[1],"castMode":1}""")
        StandIns.idleUntil("only the new choice") { selected(main) == listOf(1) }
    }

    @Test
    fun comingBackFromTheAlbumWithoutAPictureKeepsTheList() {
        val main = open()
        // the album in front, then left without a picture
        main.controller().pause().stop().start().resume()
        // The list comes back with three rows and only row 0 ticked.
        StandIns.idleUntil("the list again") { StandIns.quiet() && rows(main).childCount == 3 && selected(main) == listOf(0) }
        row(main, 1, R.id.avatar_line).performClick()
        // Tapping row 1 adds a tick, giving [0, 1].
        assertEquals(listOf(0, 1), selected(main))
    }

    @Test
    fun choosingWhileDisconnectedLeavesTheScreen() = HeldBroker(held = false).use { broker ->
        val main = open()
        // Cuts the connection, then waits until the client reports it is disconnected.
        broker.cut()
        StandIns.idleUntil("disconnected") { !AppContext.client!!.isConnected }
        row(main, 1, R.id.avatar_line).performClick()
        main.tap(R.id.start)
        // Even with no connection, start leaves the wallpaper screen for the settings.
        assertTrue(main.screen() is SettingCmFragment)
    }
}
