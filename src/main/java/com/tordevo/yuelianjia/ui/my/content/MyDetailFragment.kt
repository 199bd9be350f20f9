/*
 * Shows the signed-in user's profile (avatar, nickname, birthday, gender, email) and links to
 * screens that change phone, password and email. Each edit is sent as a UserInfoRequest through
 * LoginViewModel, with this fragment as the HttpCallback; a successful update or upload triggers
 * findById, and its FIND_USER_INFO_SUCCESS result calls loadData(null), which repaints the views
 * from the user UserDao currently returns. A new avatar goes through a permission request, then
 * the camera or gallery, then onActivityResult, which writes a JPEG to the cache directory,
 * uploads it and opens a loading dialog that success, failure or error closes. The binding and
 * view model are set in onCreateView, so every later callback depends on that having run.
 */
package com.tordevo.yuelianjia.ui.my.content

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.FIND_USER_INFO_ACTION
import com.tordevo.yuelianjia.FIND_USER_INFO_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.UPDATE_USER_INFO_ACTION
import com.tordevo.yuelianjia.UPDATE_USER_INFO_SUCCESS
import com.tordevo.yuelianjia.UPLOAD_USER_PHOTO_ACTION
import com.tordevo.yuelianjia.UPLOAD_USER_PHOTO_ERROR
import com.tordevo.yuelianjia.UPLOAD_USER_PHOTO_FAILURE
import com.tordevo.yuelianjia.UPLOAD_USER_PHOTO_SUCCESS
import com.tordevo.yuelianjia.databinding.FragmentMyDetailBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.model.User
import com.tordevo.yuelianjia.logic.model.UserInfoRequest
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.HomeEditUserNameDialog
import com.tordevo.yuelianjia.ui.dialog.PermissionErrorDialog
import com.tordevo.yuelianjia.ui.dialog.SelectGenderDialog
import com.tordevo.yuelianjia.ui.dialog.TakePhotoDialog
import com.tordevo.yuelianjia.ui.login.LoginViewModel
import com.tordevo.yuelianjia.ui.login.LoginViewModelFactory
import com.tbruyelle.rxpermissions3.RxPermissions
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import io.reactivex.rxjava3.functions.Consumer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Profile detail screen that is also the HttpCallback for every request it starts, telling results
 * apart by the action code in success, failure and error.
 */
class MyDetailFragment : BaseFragment(), HttpCallback {

    /**
     * Stays null until onCreateView inflates the layout.
     */
    private var _binding: FragmentMyDetailBinding? = null

    /**
     * Throws if read before onCreateView, because of the non-null assertion.
     */
    private val binding get() = _binding!!
    /**
     * Assigned at the start of onCreateView; click handlers and callbacks that call it assume that
     * has happened.
     */
    lateinit var loginViewModel: LoginViewModel

    /**
     * Kept as a field so selectPhoto can dismiss the most recently shown photo dialog.
     */
    private var updatePhotoDialog: TakePhotoDialog? = null

    /**
     * Kept so success can dismiss it once an update succeeds.
     */
    private var homeEditUserNameDialog: HomeEditUserNameDialog? = null

    /**
     * Replaced on every gender click; success dismisses only the latest one.
     */
    private var selectGenderDialog: SelectGenderDialog? = null

    /**
     * Stays null when there was no context in onCreateView, and then a denied permission shows
     * nothing.
     */
    private var permissionErrorDialog: PermissionErrorDialog? = null

    private var rxPermissions: RxPermissions? = null

    /**
     * Serves both as the typeCode for getRootPermissions and as the startActivityForResult request
     * code, so onActivityResult can tell the gallery apart from the camera.
     */
    private val PHOTO_PHOTOALBUM = 0

    /**
     * Camera counterpart of PHOTO_PHOTOALBUM, used the same two ways.
     */
    private val PHOTO_TAKEPHOTO = 1

    /**
     * A new dialog is created per upload and kept so the upload callbacks can mark it done or
     * failed.
     */
    private var loading: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment, so the view model lives as long as the fragment does.
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory()).get(LoginViewModel::class.java)

        _binding = FragmentMyDetailBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Built once here and reused for every permission denial.
        permissionErrorDialog = context?.let { PermissionErrorDialog(it) }
        rxPermissions = RxPermissions(this)

        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        // Each tap creates a fresh dialog, and the field now points to it.
        binding.avatarLine.setOnClickListener {
            updatePhotoDialog = TakePhotoDialog()
            updatePhotoDialog!!.show(childFragmentManager,"takePhotoDialog")
        }

        binding.nicknameLine.setOnClickListener {
            // activity?.let yields null when the fragment is detached, and the ?. calls below then
            // do nothing.
            homeEditUserNameDialog = activity?.let { activity ->
                HomeEditUserNameDialog(activity,object: DialogCallback{
                    override fun confirm(action: Int, data: Any) {

                        // Assumes the dialog passes a User; any other type throws
                        // ClassCastException.
                        val user = data as User

                        Log.e("Test", "confirm: $user", )

                        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                        // A missing birthday is sent as an empty string, so changing the nickname
                        // does not need a birthday.
                        val birthday = user.birthday?.let { dateFormat.format(it) } ?: ""
                        val userInfoRequest = UserInfoRequest(
                            user.id,
                            birthday,
                            user.gender,
                            user.nickName
                        )
                        // The outcome comes back through this fragment's success, failure or
                        // error.
                        loginViewModel.updateById(userInfoRequest,this@MyDetailFragment,UPDATE_USER_INFO_ACTION)

                    }

                    override fun refresh(action: Int, data: Any) {

                    }

                    override fun cancel(action: Int, data: Any) {

                    }

                })
            }
            // Set after construction and before show, so the dialog opens with the stored user.
            homeEditUserNameDialog?.user = UserDao.getSavedUser()
            homeEditUserNameDialog?.show()
        }

        binding.birthdayLine.setOnClickListener {
            val savedUser: User? = UserDao.getSavedUser()
            // Without a saved user the tap does nothing.
            if (savedUser != null) {

                // With no stored birthday, the picker opens on today.
                val birthday = savedUser.birthday ?: Date()

                // The picker's initial values use Date fields: year counts from 1900, so 1900 is
                // added back; month is already zero-based, as the picker expects; date is the day
                // of the month.
                activity?.let { activity ->
                    DatePickerDialog(
                        activity,
                        object : DatePickerDialog.OnDateSetListener {
                            override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {

                                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                                // The picker's month is zero-based, hence month+1; parsing and
                                // reformatting with yyyy-MM-dd then pads single digits, so month
                                // index 2 and day 7 become "03" and "07".
                                val selectBirthDayStr = "$year-${month+1}-$day"
                                val format = dateFormat.parse(selectBirthDayStr)
                                // Null only if parse returned null, in which case the request
                                // carries a null birthday.
                                val selectBirthDay = format?.let { dateFormat.format(format) }
                                Log.e("选择日期", "onDateSet: $year, ${month+1}, $day, $selectBirthDay", )

                                // Reads the user again at confirm time, so gender and nickname
                                // come from whatever is stored then.
                                val savedUserAfter: User? = UserDao.getSavedUser()
                                if (savedUserAfter != null) {
                                    val userInfoRequest = UserInfoRequest(
                                        savedUserAfter.id,
                                        selectBirthDay,
                                        savedUserAfter.gender,
                                        savedUserAfter.nickName
                                    )
                                    loginViewModel.updateById(userInfoRequest,this@MyDetailFragment,UPDATE_USER_INFO_ACTION)
                                }

                            }
                        },
                        birthday.year + 1900,
                        birthday.month,
                        birthday.date
                    )
                }?.show()
            }
        }

        binding.genderLine.setOnClickListener {
            // A new dialog is created per tap and shown even when there is no saved user, in which
            // case its userInfoRequest stays unset.
            selectGenderDialog = SelectGenderDialog()

            val savedUser = UserDao.getSavedUser()

            if (savedUser != null) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                val birthday = savedUser.birthday?.let { dateFormat.format(it) } ?: ""
                // Unlike the nickname path, a null nickname falls back to the username here.
                selectGenderDialog?.userInfoRequest = UserInfoRequest(
                    savedUser.id,
                    birthday,
                    savedUser.gender,
                    savedUser.nickName ?: savedUser.username
                )
            }

            selectGenderDialog?.show(childFragmentManager,"selectGenderDialog")

        }

        binding.modifyPhone.setOnClickListener {
            findNavController().navigate(R.id.action_my_detail_to_my_modify_phone)
        }
        binding.modifyPassword.setOnClickListener {
            findNavController().navigate(R.id.action_my_detail_to_my_modify_password)
        }
        binding.modifyEmail.setOnClickListener {
            findNavController().navigate(R.id.action_my_detail_to_my_modify_email)
        }

        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        // The first fetch; the views are filled only when FIND_USER_INFO_SUCCESS reaches success,
        // after this method has returned.
        UserDao.getSavedUser()?.id?.let { loginViewModel.findById(it,this,FIND_USER_INFO_ACTION) }

        return root
    }

    /**
     * A non-null request supplies nickname, gender and birthday; null means read them from the
     * saved user. The avatar and email always come from the saved user.
     */
    fun loadData(userInfoRequest: UserInfoRequest?) {
        // The stored photo path is appended to the asset base URL; the placeholder shows until
        // Glide loads the image.
        Glide.with(this)
            .load("http://api.sample-app.example/assets/" + UserDao.getSavedUser()?.photo)
            .centerCrop()
            .placeholder(R.drawable.img_home_profile)
            .into(binding.avatar)

        binding.email.text = UserDao.getSavedUser()?.email ?: getString(R.string.unspecified)

        if (userInfoRequest != null) {
            // A null nickname shows the unspecified label, with no username fallback in this
            // branch.
            userInfoRequest.nickName.let { binding.nickname.text = it ?: getString(R.string.unspecified)
            }
            userInfoRequest.gender.let {
                // Only the two stored gender values get a label and icon; anything else, null
                // included, gets the unspecified label, and the icon is left as it was.
                if (it == "男") {
                    binding.gender.text = getString(R.string.male)
                    binding.genderIc.setImageDrawable(activity?.getDrawable(R.drawable.ic_man))
                } else if (it == "女") {
                    binding.gender.text = getString(R.string.female)
                    binding.genderIc.setImageDrawable(activity?.getDrawable(R.drawable.ic_woman))
                } else {
                    binding.gender.text = getString(R.string.unspecified)
                }
            }
            try {
                // Only zh and en are handled; for any other language the birthday text keeps its
                // previous value.
                if (resources.configuration.locale.language == "zh") {
                    if (userInfoRequest.birthday != null) {
                        // Gives year, month and day with localized suffixes; month is zero-based
                        // in Date, hence +1.
                        val format = SimpleDateFormat("yyyy-MM-dd").parse(userInfoRequest.birthday!!)
                        val year = format.year + 1900
                        val month = format.month + 1
                        val day = format.date
                        binding.birthday.text =
                            "${year}${getString(R.string.year)}-${month}${getString(R.string.month)}-${day}${
                                getString(R.string.day)
                            }"
                    } else {
                        binding.birthday.text = getString(R.string.unspecified)
                    }
                } else if (resources.configuration.locale.language == "en") {
                    // Formats as abbreviated month name, day and year, using the default locale
                    // for the month name.
                    val format = SimpleDateFormat("yyyy-MM-dd").parse(userInfoRequest.birthday!!)
                    val monthFormat = SimpleDateFormat("MMM")
                    val month: String = monthFormat.format(format)
                    val year = format.year + 1900
                    val day = format.date
                    binding.birthday.text = "$month $day, $year"
                }
            }

            catch (e: ParseException) {
                // Only parse errors are caught, and an unparseable birthday leaves the text
                // unchanged.
                e.printStackTrace()
            }

        } else {
            // The null-request path, used after every successful fetch.
            val savedUser: User? = UserDao.getSavedUser()
            if (savedUser != null) {
                savedUser.nickName.let {
                    // Falls back to the username when no nickname is stored.
                    binding.nickname.text = it ?: savedUser.username}

                savedUser.birthday.let {
                    // Same zh and en formatting as above, applied directly to the stored Date, so
                    // no parsing is needed.
                    if (resources.configuration.locale.language == "zh") {
                        if (it != null) {
                            val year = it.year + 1900
                            val month = it.month + 1
                            val day = it.date
                            binding.birthday.text =
                                "${year}${getString(R.string.year)}-${month}${getString(R.string.month)}-${day}${
                                    getString(R.string.day)
                                }"
                        } else {binding.birthday.text = getString(R.string.unspecified)}
                    } else if (resources.configuration.locale.language == "en") {
                        var month = SimpleDateFormat("MMM")
                        if (it != null) {
                            binding.birthday.text = "${month.format(it)} ${it.date}, ${it.year + 1900}"
                        } else {binding.birthday.text = getString(R.string.unspecified)}
                    }
                }

                // Same gender mapping as the request branch.
                savedUser.gender.let {
                    if (it == "男") {
                        binding.gender.text = getString(R.string.male)
                        binding.genderIc.setImageDrawable(activity?.getDrawable(R.drawable.ic_man))
                    } else if (it == "女") {
                        binding.gender.text = getString(R.string.female)
                        binding.genderIc.setImageDrawable(activity?.getDrawable(R.drawable.ic_woman))
                    } else {
                        binding.gender.text = getString(R.string.unspecified)
                    }
                }

            }
        }
    }

    /**
     * Sends the update only for a non-null request; the gender dialog is dismissed later, in
     * success.
     */
    fun selectGender(userInfoRequest: UserInfoRequest?) {
        if (userInfoRequest != null) {
            loginViewModel.updateById(userInfoRequest,this,UPDATE_USER_INFO_ACTION)
        }
    }

    /**
     * Camera capture starts only after the permission request grants access.
     */
    fun takePhotoClick() {
        getRootPermissions(PHOTO_TAKEPHOTO)
    }

    fun selectPhotoClick() {
        getRootPermissions(PHOTO_PHOTOALBUM)
    }

    fun takePhoto() {
        Log.e("Fragment", "takePhoto")

        // If no app can handle image capture, nothing starts and the photo dialog stays open.
        var takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePhotoIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(takePhotoIntent, PHOTO_TAKEPHOTO)
        }
    }

    fun selectPhoto() {
        Log.e("Fragment", "selectPhoto")

        var pickPhotoIntent = Intent(Intent.ACTION_PICK, null)
        // Picks from the internal image store, limited to image MIME types.
        pickPhotoIntent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI,"image/*")
        startActivityForResult(pickPhotoIntent, PHOTO_PHOTOALBUM)
        // Dismissed right after the pick activity starts.
        updatePhotoDialog?.dismiss()
    }

    private fun getRootPermissions(typeCode: Int) {
        // Requests all three permissions at once; RxPermissions emits a single true only when
        // every one is granted.
        rxPermissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
            ?.subscribe(
                object : Consumer<Boolean?> {
                    @Throws(Throwable::class)
                    override fun accept(granted: Boolean?) {
                        // typeCode picks the action, matching the codes from takePhotoClick and
                        // selectPhotoClick.
                        if (granted!!) {
                            Log.e("permissions", "getRootPermissions: ok")
                            if (typeCode == PHOTO_PHOTOALBUM) {
                                selectPhoto()
                            } else if (typeCode == PHOTO_TAKEPHOTO) {
                                takePhoto()
                            }
                        } else {

                            Log.e("permissions", "getRootPermissions: no")

                            // Avoids stacking a second copy when the dialog is already showing.
                            if (permissionErrorDialog?.isShowing == false) {
                                permissionErrorDialog?.show()
                            }
                        }

                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed activities skip saving, uploading and the loading dialog.
        if (resultCode == RESULT_OK) {
            
            val filesDirectory = activity?.cacheDir?.absolutePath
            // Always the same file name in the cache directory, so each new photo overwrites the
            // last one.
            val photoFile = File(filesDirectory,"save.jpg")
            val fileOutputStream = FileOutputStream(photoFile)

            if (requestCode == PHOTO_PHOTOALBUM) {
                // The gallery result is a content URI, read through the ContentResolver and
                // decoded to a Bitmap.
                var inputStream = context?.contentResolver?.openInputStream(data?.data!!)
                val decodeStream = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()
                val compressImage = compressImage(decodeStream)
                // Written at quality 100, since compressImage has already reduced the size.
                compressImage?.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
            } else if (requestCode == PHOTO_TAKEPHOTO) {
                // Without EXTRA_OUTPUT, the camera returns a small Bitmap under the "data" extra.
                val takeImage = compressImage(data?.extras?.get("data") as Bitmap)
                takeImage?.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
            }

            // The upload starts only when a saved user id exists, but the loading dialog below is
            // shown in either case.
            UserDao.getSavedUser()?.id?.let {
                loginViewModel.uploadUserPhoto(it,photoFile,this,UPLOAD_USER_PHOTO_ACTION)
            }

            loading = LoadingDialog(activity)
            // Back does not close the dialog, so it stays until loadSuccess or loadFailed.
            loading?.setInterceptBack(false)
            // Status texts for while uploading, on success and on failure.
            loading?.setLoadingText("正在上传")
            loading?.setSuccessText("上传成功")
            loading?.setFailedText("上传失败")
            loading?.show()

        }

    }

    /**
     * Encodes at quality 100 and, while the output stays above 1000 KB (integer KB, so at least
     * 1,025,024 bytes), re-encodes and lowers the quality by 10. The first pass repeats quality
     * 100, so the qualities tried run 100, 100, 90, 80 and so on. The final JPEG bytes are decoded
     * back into a Bitmap.
     */
    fun compressImage(beforeBitmap: Bitmap): Bitmap? {
        var options = 100
        var baos: ByteArrayOutputStream = ByteArrayOutputStream()
        beforeBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
        // Re-encode with lower JPEG quality while the result is over about 1000 KB
        while (baos.toByteArray().size /1024 > 1000) {
            baos.reset()
            beforeBitmap.compress(Bitmap.CompressFormat.JPEG,options,baos)
            options -= 10
        }
        // Decoding the compressed bytes gives a Bitmap that carries the lower quality, which the
        // caller encodes again.
        val isBm: InputStream = ByteArrayInputStream(baos.toByteArray())
        return BitmapFactory.decodeStream(isBm)
    }

    /**
     * Assumes the host is MainActivity; the bottom navigation is hidden while this screen is
     * visible.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()

    }

    /**
     * Restores the bottom navigation once the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    /**
     * Routes results by action code; codes not listed here are ignored.
     */
    override fun success(action: Int, data: Any, localParams: Bundle?) {
        when(action) {
            UPLOAD_USER_PHOTO_SUCCESS -> {
                // The response's items field holds the new photo path, shown at once before the
                // refetch.
                val photoUrl = (data as UploadResponse).data?.items
                Glide.with(this)
                    .load("http://api.sample-app.example/assets/" + photoUrl)
                    .centerCrop()
                    .placeholder(R.drawable.img_home_profile)
                    .into(binding.avatar)

                // Refetches so that the other views are repainted through FIND_USER_INFO_SUCCESS.
                UserDao.getSavedUser()?.id?.let {
                    loginViewModel.findById(it,this,FIND_USER_INFO_ACTION)
                }

                loading?.loadSuccess()
            }
            // Refetches to repaint, then closes whichever edit dialog is open; a dialog that was
            // never shown is null and skipped.
            UPDATE_USER_INFO_SUCCESS -> {
                UserDao.getSavedUser()?.id?.let {
                    loginViewModel.findById(it,this,FIND_USER_INFO_ACTION)
                }
                homeEditUserNameDialog?.dismiss()
                selectGenderDialog?.dismiss()
            }
            FIND_USER_INFO_SUCCESS -> {
                // Passing null makes loadData read every field from the saved user.
                loadData(null)
            }
        }
    }

    /**
     * Only upload failures are handled; a failed profile update leaves its dialog open.
     */
    override fun failure(action: Int, data: Any, localParams: Bundle?) {
        when(action) {
            UPLOAD_USER_PHOTO_FAILURE -> {
                loading?.loadFailed()
            }
        }
    }

    /**
     * As in failure, only the upload error closes the loading dialog as failed.
     */
    override fun error(action: Int, data: Any, localParams: Bundle?) {
        when(action) {
            UPLOAD_USER_PHOTO_ERROR -> {
                loading?.loadFailed()
            }
        }
    }


}
