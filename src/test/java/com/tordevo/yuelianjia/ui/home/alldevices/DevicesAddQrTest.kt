/*
 * Drives the add-device screen's QR tab through the photo-album path. A signed-in user with one
 * home opens the add screen and switches to its third tab. Each pick() taps the picture button,
 * checks the album intent and hands back a file URI as the album's result. Three picks run in
 * order: a text file, a 240-square QR code and a checkerboard, and each is followed by the toast
 * the screen must show. picture() writes the generated images as PNG files into the app's cache,
 * so every URI points at a real file.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.StandIns
import com.tordevo.yuelianjia.StandIns.openAddDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class DevicesAddQrTest {

    @After
    fun tearDown() = StandIns.endTraffic()

    @Test
    fun pickedPictureShowsItsQrCodeText() {
        StandIns.newHome(StandIns.signedIn(), "Home")
        // Permissions are granted on the application context before the screen opens, so pick()
        // can expect the album to be the next activity started for a result.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA)
        val main = StandIns.openMain()
        val add = main.openAddDevice()
        // Index 2 is the third tab; the click goes to its custom view, so the tab must have one or
        // the !! throws.
        add.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.customView!!.performClick()
        // single() fails the test unless exactly one QR fragment is a child of the add screen.
        val qr = add.childFragmentManager.fragments.filterIsInstance<HomeQRAddFragment>().single()

        ShadowBitmapFactory.setAllowInvalidImageData(false)  // as on a phone: a file that is no picture decodes to null
        // A temp .txt file whose bytes are no image, so decoding gives nothing and the toast is
        // the same text the checkerboard gets below.
        pick(main, qr, Uri.fromFile(File.createTempFile("notes", ".txt", main.cacheDir).apply { writeText("no picture") }))
        StandIns.toasted("未从图片中识别二维码")

        // QRCodeWriter returns a 240 x 240 bit matrix whose [x, y] is true for dark modules, so
        // the picture is exactly the code and the toast must carry the encoded text unchanged.
        pick(main, qr, picture { x, y -> QRCodeWriter().encode("Module_000M1001:ble-42", BarcodeFormat.QR_CODE, 240, 240)[x, y] })
        StandIns.toasted("Module_000M1001:ble-42")

        // Squares of 20 pixels, black where x / 20 + y / 20 is even; for example x = 25, y = 5
        // gives 1 + 0 = 1, so that pixel is white. There is no code in it, so the failure text is
        // expected again.
        pick(main, qr, picture { x, y -> (x / 20 + y / 20) % 2 == 0 })
        StandIns.toasted("未从图片中识别二维码")
    }

    /** A 240 x 240 PNG picture, black where dark is true, in the app's cache. */
    private fun picture(dark: (Int, Int) -> Boolean): Uri {
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        // setRGB takes packed RGB: 0 is black and 0xFFFFFF white, and every pixel is set.
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, if (dark(x, y)) 0 else 0xFFFFFF)
        // createTempFile picks a new name on each call, so later pictures never overwrite earlier
        // ones.
        val file = File.createTempFile("picture", ".png", ApplicationProvider.getApplicationContext<Application>().cacheDir)
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    /** Taps "picture" and picks this one in the album the app opens. */
    private fun pick(main: MainActivity, qr: HomeQRAddFragment, picture: Uri) {
        qr.requireView().findViewById<View>(R.id.picture).performClick()
        // Runs the click's pending work before the started activity is read; without it the
        // started-activity queue could still be empty.
        StandIns.idle()
        val album = shadowOf(main).nextStartedActivityForResult
        // The album must be opened on the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.data)
        // Delivers the chosen URI as a successful result for the album intent, which reaches
        // whoever started it.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(picture))
    }
}
