/*
 * Tests the profile page. It shows the saved user, edits nickname, birthday and gender through
 * their dialogs, and replaces the avatar from the camera or the gallery. Each edit is checked on
 * screen and then in the backend record read with proprietor/findById; the nickname is also
 * checked in UserDao's saved user. The avatar tests share uploaded and redAvatar. uploaded waits
 * for the saved photo to change, checks it matches the backend and checks that the loading dialog
 * closes. redAvatar tests the centre pixel of the shown avatar. tearDown ends StandIns traffic
 * after each test.
 */
package com.tordevo.yuelianjia

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.tordevo.yuelianjia.StandIns.takePhoto
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.User
import com.tordevo.yuelianjia.ui.my.content.MyDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyProfileTest {

    @After
    fun tearDown() = StandIns.endTraffic()

    @Test
    fun profileShowsUserAndEditsNicknameBirthdayAndGender() {
        val user = StandIns.signedIn()
        val app = StandIns.openMain(R.id.navigation_mys)
        assertEquals(user.username, app.text(R.id.nickname))
        // The My tab shows the phone right after the my_user_number label, with no separator.
        assertEquals(app.getString(R.string.my_user_number) + user.phone, app.text(R.id.phone))

        app.tap(R.id.info_click)
        val detail = app.screen() as MyDetailFragment
        StandIns.idleUntil("profile loaded") { app.text(R.id.nickname) == user.username }
        assertEquals(app.getString(R.string.unspecified), app.text(R.id.gender))

        app.tap(R.id.nickname_line)
        StandIns.enterName("Neo")
        StandIns.idleUntil("nickname shown") { app.text(R.id.nickname) == "Neo" }

        app.tap(R.id.birthday_line)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months count from zero here, so month 2 is shown as Mar and stored as 03.
        picker.updateDate(2000, 2, 5)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        StandIns.idleUntil("birthday shown") { app.text(R.id.birthday) == "Mar 5, 2000" }

        app.tap(R.id.gender_line)
        // The gender dialog is a DialogFragment held by the detail fragment's child manager and
        // found by its tag.
        val genderDialog = detail.childFragmentManager.findFragmentByTag("selectGenderDialog") as DialogFragment
        genderDialog.dialog!!.findViewById<View>(R.id.woman).performClick()
        StandIns.idleUntil("gender shown") { app.text(R.id.gender) == app.getString(R.string.female) }

        val stored = StandIns.api("proprietor/findById", "id" to user.id)!!.asJsonObject
        assertEquals("Neo", stored["nickName"].asString)
        // Choosing woman stores 女, and the birthday is stored at midnight UTC.
        assertEquals("女", stored["gender"].asString)
        assertEquals("2000-03-05T00:00:00Z", stored["birthday"].asString)
        assertEquals("Neo", UserDao.getSavedUser()!!.nickName)
    }

    private fun uploaded(user: User, before: String?) {
        // Waits until the saved photo differs from before. Pass null for the first upload and the
        // previous photo for later ones.
        StandIns.idleUntil("photo uploaded") { UserDao.getSavedUser()!!.photo != before }
        assertEquals(StandIns.api("proprietor/findById", "id" to user.id)!!.asJsonObject["photo"].asString,
            UserDao.getSavedUser()!!.photo)
        // The latest dialog is taken to be the loading one, which must be closed within one second
        // of looper time.
        val loading = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(loading.isShowing)
    }

    /** Picks a red 200 x 200 picture from the gallery as the new avatar. */
    private fun pickFromGallery(app: MainActivity) {
        val picture = Uri.parse("content://media/external/images/media/7")
        // The content URI is served a 200 x 200 red PNG, so the gallery pick has real bytes to
        // read.
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(StandIns.png(200, Color.RED)))
        val pick = app.takePhoto(R.id.avatar_line, R.id.select_photo)
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picture))
    }

    /** The avatar shown, once it is the gallery's red picture (JPEG shifts its colour a little). */
    private fun redAvatar(app: MainActivity): Bitmap? = (app.findViewById<ImageView>(R.id.avatar).drawable as? BitmapDrawable)
        ?.bitmap?.takeIf { it.getPixel(it.width / 2, it.height / 2).let { c -> Color.red(c) > 240 && Color.green(c) + Color.blue(c) < 30 } }

    @Test
    fun newAvatarFromCameraAndGalleryIsUploadedAndShown() {
        val user = StandIns.signedIn()
        val app = StandIns.openMain(R.id.navigation_mys)
        app.tap(R.id.info_click)

        val capture = app.takePhoto(R.id.avatar_line, R.id.take_photo)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera result carries only an 8 x 8 bitmap in the data extra.
        shadowOf(app).receiveResult(capture, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        uploaded(user, null)
        val fromCamera = UserDao.getSavedUser()!!.photo

        pickFromGallery(app)
        uploaded(user, fromCamera)
        StandIns.idleUntil("the new avatar on the profile page") { redAvatar(app) != null }
        app.onBackPressed()
        // A width of 200 shows the My tab got the full gallery picture, not the small camera one.
        StandIns.idleUntil("the new avatar on the My tab, at its size") { redAvatar(app)?.width == 200 }
    }

    @Test
    fun failedUploadClosesTheLoadingDialog() {
        val user = StandIns.signedIn()
        val app = StandIns.openMain(R.id.navigation_mys)
        app.tap(R.id.info_click)
        // The upload endpoint never answers inside this block. Each wait step moves the looper 200
        // ms, so timed work on the main thread can run while waiting.
        StandIns.unanswered("proprietor/uploadUserPhoto") {
            pickFromGallery(app)
            val loading = ShadowDialog.getLatestDialog()
            StandIns.idleUntil("loading dialog closed") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                !loading.isShowing
            }
        }
        // The failed upload leaves the backend photo null.
        assertTrue(StandIns.api("proprietor/findById", "id" to user.id)!!.asJsonObject["photo"].isJsonNull)
    }
}
