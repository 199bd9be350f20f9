/*
 * Lets the user choose which wallpapers a cast device shows. It loads the device's uploaded images
 * after three built-in ones and tracks which list positions are selected. The selection is sent as
 * a retained MQTT message on the topic made of the device id plus "Projection". Images come from
 * the camera or the album after a permission request, are reduced and written to save.jpg in the
 * cache directory, then uploaded through HomeViewModel, whose results come back through success,
 * failure and error keyed by action codes. A selection that arrives over MQTT before the file list
 * has loaded is held in wallSelectQueue, and publishes made while disconnected wait in queue until
 * a connect succeeds.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.DELETE_DEVICE_ERROR
import com.tordevo.yuelianjia.DELETE_DEVICE_FAILURE
import com.tordevo.yuelianjia.DELETE_FILE_ACTION
import com.tordevo.yuelianjia.DELETE_FILE_SUCCESS
import com.tordevo.yuelianjia.FIND_FILE_ACTION
import com.tordevo.yuelianjia.FIND_FILE_SUCCESS
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_ERROR
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_FAILURE
import com.tordevo.yuelianjia.UPLOAD_FILE_ACTION
import com.tordevo.yuelianjia.UPLOAD_FILE_ERROR
import com.tordevo.yuelianjia.UPLOAD_FILE_FAILURE
import com.tordevo.yuelianjia.UPLOAD_FILE_SUCCESS
import com.tordevo.yuelianjia.databinding.FragmentCastWallpaperBinding
import com.tordevo.yuelianjia.logic.adapter.CastWallpaperRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CastMirrorMqttInfo
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.FileListItem
import com.tordevo.yuelianjia.logic.model.FileListResponse
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.PermissionErrorDialog
import com.tordevo.yuelianjia.ui.dialog.TakePhotoDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import com.xiasuhuei321.loadingdialog.view.LoadingDialog

import info.mqtt.android.service.MqttAndroidClient

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import java.util.PriorityQueue

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Serves as the HttpCallback for every HomeViewModel request it makes and as one of the listeners
 * handed to the adapter, so network results and taps both come back into this one object.
 */
class CastWallpaperFragment : Fragment(), HttpCallback, AdapterView.OnItemClickListener {
    /**
     * Request code for the camera, used both to pick the branch after the permission grant and to
     * recognise the result in onActivityResult; it must differ from PHOTO_PHOTOALBUM, which is 0.
     */
    private val PHOTO_TAKEPHOTO = 0x01
    private var PHOTO_PHOTOALBUM = 0
    private var _binding: FragmentCastWallpaperBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    private var updatePhotoDialog: TakePhotoDialog? = null
    private var permissionErrorDialog: PermissionErrorDialog? = null
    private var rxPermissions: RxPermissions? = null
    private var loading: LoadingDialog? = null
    private var _homeViewModel: HomeViewModel? = null
    private var device: Device? = null
    private var family: Family? = null
    /**
     * Camera output location, set in takePhoto and opened again in onActivityResult after the
     * camera returns.
     */
    var mUri: Uri? = null
    /**
     * Wallpapers in display order: positions 0 to 2 are built-in images and server files follow,
     * so the indices sent over MQTT are positions in this list.
     */
    private var list: ArrayList<FileListItem> = arrayListOf()
    /**
     * Taken from AppContext.client once the MQTT credentials arrive; while it is null the start
     * button and delete handling publish nothing.
     */
    private var client: MqttAndroidClient? = null
    /**
     * Selections made while the client was not connected; sent in order from the connect
     * onSuccess, and dropped when new credentials arrive.
     */
    private var queue: ArrayList<CastMirrorMqttInfo?> = ArrayList()
    /**
     * Indices from a 305 message that came while list was empty; applied, smallest first, after
     * the next file list load.
     */
    private var wallSelectQueue: PriorityQueue<Int> = PriorityQueue()
    /**
     * Last 305 message received; publishes reuse it with only its wallpaper field replaced, and
     * while it is null the ?. assignment has nothing to update.
     */
    private var castStatus: CastMirrorMqttInfo? = null
    /**
     * Throws if read before onCreateView sets _homeViewModel.
     */
    private val homeViewModel get() = _homeViewModel!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either argument may be missing; later code checks device?.id and family?.proprietorId
        // before use.
        arguments?.let {
            device = it.getSerializable("device") as Device?
            family = it.getSerializable("family") as Family?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCastWallpaperBinding.inflate(inflater, container, false)
        // Scoped to the activity, so the same HomeViewModel instance is shared with other
        // fragments of that activity.
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        permissionErrorDialog = context?.let { PermissionErrorDialog(it) }
        rxPermissions = RxPermissions(this)

        // Buffered publishes and pending indices from an earlier view are dropped so they are not
        // applied to a fresh list.
        queue.clear()
        wallSelectQueue.clear()

        // This fragment's own onItemClick toggles selection, while the anonymous listener below
        // sends a delete request for the tapped file.
        val adapter =
            CastWallpaperRecyclerViewAdapter(
                list,
                this,
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        // Counts current selections to decide whether a delete is sent.
                        var select = 0
                        for (item in list) {
                            if (item.isSelect) {
                                select++
                            }
                        }
                        // A delete is sent when more than one item is selected or the tapped item
                        // is itself selected; with positions 0 and 4 selected, tapping 5 deletes
                        // it. The item leaves list at once, before the server replies, so later
                        // positions shift down by one.
                        if (select > 1 || list[position].isSelect) {
                            val removed = list.removeAt(position)
                            // The trailing comma added here is cut off by the next line, so with
                            // fileUrl a.jpg and userId u the body becomes {"fileUrls": [ "a.jpg"],
                            // "userId": "u"}.
                            val targetString = "\"${removed.fileUrl}\","

                            val result = targetString.substring(0, targetString.length - 1)

                            val json = "{\"fileUrls\": [ ${result}], \"userId\": \"${
                                removed.userId
                            }\"}"
                            Log.e("Test", "onCreateView: json $json")
                            // The reply reaches success as DELETE_FILE_SUCCESS, which publishes
                            // the selection from the shortened list and reloads it.
                            homeViewModel.deleteFiles(json, this@CastWallpaperFragment, DELETE_FILE_ACTION)
                        }
                    }
                }
            )
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter

        homeViewModel.iwmDevice = device
        // Only the family's proprietor, matched against the saved user's id, gets the start
        // button; for others it is INVISIBLE, which still keeps its space in the layout.
        if (family?.proprietorId == UserDao.getSavedUser()?.id) {
            binding.start.visibility = View.VISIBLE
            binding.start.setOnClickListener {
                if (client != null) {
                    // Collects positions of selected items, e.g. [0, 3] when the first built-in
                    // image and the first uploaded file are selected.
                    val selected = mutableListOf<Int>()
                    for (j in list.indices) {
                        if (list[j].isSelect) {
                            selected.add(j)
                        }
                    }
                    castStatus?.wallpaper = selected

                    // Sent retained at QoS 0, so the broker keeps this selection for later
                    // subscribers to the topic; while offline it waits in queue for the next
                    // successful connect.
                    if (client!!.isConnected) {
                        client?.publish(
                            device?.id + "Projection",
                            Gson().toJson(castStatus).toByteArray(),
                            0,
                            true
                        )
                    } else {
                        queue.add(castStatus)
                    }
                }
                // The screen closes whether or not a client existed to publish with.
                findNavController().navigateUp()
            }
        } else {
            binding.start.visibility = View.INVISIBLE
        }
        binding.more.setOnClickListener {
            updatePhotoDialog = TakePhotoDialog()
            updatePhotoDialog!!.show(childFragmentManager, "takePhotoDialog")
        }
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        // Starts the first file list load; its result reaches success as FIND_FILE_SUCCESS.
        if (device?.id != null) {
            homeViewModel.findByUserId(device!!.id!!, this, FIND_FILE_ACTION)
        }
        return binding.root
    }

    /**
     * 拍照，并获取权限
     */
    fun takePhotoClick() {
        // The request code travels through the permission request to choose camera or album once
        // access is granted.
        getRootPermissions(PHOTO_TAKEPHOTO)
    }

    /**
     * 相册选取，并获取权限
     */
    fun selectPhotoClick() {
        getRootPermissions(PHOTO_PHOTOALBUM)
    }

    /**
     * 获取权限
     *
     * @param typeCode 类型码
     */
    @SuppressLint("CheckResult")
    private fun getRootPermissions(typeCode: Int) {
        // RxPermissions emits one boolean that is true only when all three permissions are
        // granted, so any single denial shows the error dialog instead.
        rxPermissions?.request(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
            ?.subscribe { granted: Boolean ->
                if (granted) {
                    Log.e("permissions", "getRootPermissions: ok")
                    if (typeCode == PHOTO_PHOTOALBUM) {
                        selectPhoto()
                    } else if (typeCode == PHOTO_TAKEPHOTO) {
                        takePhoto()
                    }
                } else {
                    Log.e("permissions", "getRootPermissions: no")
                    // The dialog exists only if a context was available in onCreateView, and is
                    // not shown a second time while already open.
                    if (permissionErrorDialog != null) {
                        if (!permissionErrorDialog!!.isShowing) {
                            permissionErrorDialog!!.show()
                        }
                    }
                }
            }
    }


    /**
     * Returns a content URI for photo.jpeg in the app's private files directory under the
     * authority package name plus .provider; getUriForFile throws if no provider with that
     * authority is declared.
     */
    fun getOutputUri(context: Context): Uri {
        val outputImage = File(context.filesDir, "photo.jpeg")
        val authority = "${context.applicationContext.packageName}.provider"
        return FileProvider.getUriForFile(context, authority, outputImage)
    }

    /**
     * 拍照
     */
    fun takePhoto() {
        Log.e("Fragment", "takePhoto")
        val takePhotoIntent = Intent("android.media.action.IMAGE_CAPTURE")
        takePhotoIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val externalCacheDir: File? = activity?.externalCacheDir
        val name: String = "image/image0001.jpg"
        // Path is externalCacheDir/image/image0001.jpg, so each photo overwrites the previous one.
        val fileName = File(externalCacheDir, name)
        if (!fileName.parentFile.exists()) {
            fileName.parentFile.mkdirs()
        }
        if (Build.VERSION.SDK_INT >= 24) {
            mUri = context?.let { context ->
                FileProvider.getUriForFile(
                    context,
                    context.packageName,
                    fileName
                )
            }
        } else {
            mUri = Uri.fromFile(fileName)
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
        // Launched only if some app handles image capture; otherwise nothing happens and no result
        // comes back.
        if (takePhotoIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(
                takePhotoIntent,
                PHOTO_TAKEPHOTO
            ) //onActivityResult方法中接收
        }
    }

    /**
     * 相册选取
     */
    fun selectPhoto() {
        Log.e("Fragment", "selectPhoto")
        val chooseIntent = Intent(Intent.ACTION_PICK, null)
        chooseIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        // The result arrives in onActivityResult under request code 0.
        startActivityForResult(chooseIntent, PHOTO_PHOTOALBUM)
        if (updatePhotoDialog != null) {
            updatePhotoDialog!!.dismiss()
        }
    }

    @SuppressLint("Range")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks do nothing; an OK result ends in the upload of save.jpg and a loading
        // dialog.
        if (resultCode == Activity.RESULT_OK) {
            var inputStream: InputStream? = null
            val fileDirCache = activity?.cacheDir?.absolutePath
            // Both branches write into this one cache file, which is the file uploaded below.
            val fileCache = File(fileDirCache, "save.jpg")
            val out = FileOutputStream(fileCache)
            //通过文件返回的路径制作bitmap
            if (requestCode == PHOTO_PHOTOALBUM) {
                // Album result: the picked content URI is decoded at full size, passed through
                // compressImage and re-encoded at quality 100.
                inputStream = context?.contentResolver?.openInputStream(data!!.data!!)
                val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
                val afterBitmap: Bitmap? = compressImage(bitmap)
                afterBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
            } else if (requestCode == PHOTO_TAKEPHOTO) {
                // Camera result: the image is read back from mUri, which takePhoto set before
                // launching the camera.
                if (mUri != null && context != null && context?.contentResolver != null) {
                    inputStream = context?.contentResolver?.openInputStream(mUri!!)
                }

                Log.e("photo", "onActivityResult: in put ${inputStream?.readBytes()}")
                out.write(inputStream?.readBytes())
                inputStream?.close()
                // The lines above have read that stream to its end, so the bounds pass reads a
                // fresh one.
                inputStream = mUri?.let { context?.contentResolver?.openInputStream(it) }
                // This pass decodes only the dimensions, allocating no pixels.
                val opts: BitmapFactory.Options = BitmapFactory.Options()
                opts.inJustDecodeBounds = true //只解析图片边沿，获取宽高
                opts.inDither = true
                opts.inPreferredConfig = Bitmap.Config.RGB_565
                BitmapFactory.decodeStream(inputStream, null, opts)
                inputStream?.close()
                val width: Int = opts.outWidth
                val height: Int = opts.outHeight
                var scale: Int = 1 //缩放的比例
                // Scale follows the longer side: 4000x3000 gives 4000/480 = 8.33, truncated to 8;
                // 3000x4000 gives 4000/800 = 5; square images or ones within those limits keep 1.
                scale = if (width > height && width > 480) {
                    (width / 480F).toInt()
                } else if (width < height && height > 800) {
                    (height / 800F).toInt()
                } else {
                    1
                }
                // Keeps inSampleSize at least 1.
                if (scale <= 0) {
                    scale = 1
                }
                val sampleOpts: BitmapFactory.Options = BitmapFactory.Options()
                // The decoder rounds inSampleSize down to a power of two, so a scale of 5 samples
                // at 4 and 8 stays 8.
                sampleOpts.inSampleSize = scale //设置缩放比例
                sampleOpts.inDither = true
                sampleOpts.inPreferredConfig = Bitmap.Config.RGB_565
                // A new stream is opened because the bounds pass consumed and closed the previous
                // one.
                inputStream =
                    if (mUri != null && context != null && context?.contentResolver != null) {
                        context?.contentResolver?.openInputStream(mUri!!)
                    } else {
                        null
                    }
                val photoBitmap: Bitmap? = BitmapFactory.decodeStream(inputStream, null, sampleOpts)
                inputStream?.close()
                if (photoBitmap != null) {
                    val afterBitmap: Bitmap? = compressImage(photoBitmap)
                    afterBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
                out.flush()
                out.close()
            }
            // The upload runs only with a device id, but the dialog below is shown in both cases;
            // loadSuccess or loadFailed in the callbacks ends it.
            if (device?.id != null) {
                homeViewModel.uploadFile(device!!.id!!, fileCache, this, UPLOAD_FILE_ACTION)
            }
            loading = LoadingDialog(activity)
            loading?.setInterceptBack(false)
            loading?.setLoadingText("正在上传")
            loading?.setSuccessText("上传成功")
            loading?.setFailedText("上传失败")
            loading?.show()
        }
    }

    /**
     * 质量压缩
     * 反复对图片进行压缩到指定大小（压缩前大小未知，小了不处理，太大处理以后可能还是超出）
     */
    fun compressImage(beforeBitmap: Bitmap): Bitmap? {
        // Encodes once at quality 100, then keeps re-encoding while the size in whole KiB exceeds
        // 2000.
        val baos: ByteArrayOutputStream = ByteArrayOutputStream()
        var quality = 100
        beforeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        Log.e("Link", "compressImage:1 ${baos.toByteArray().size}")
        // Integer division: 2,048,999 bytes gives 2000 and stops, 2,049,024 gives 2001 and loops.
        // The first loop pass encodes at 100 again, then 90, 80 and so on.
        while (baos.toByteArray().size / 1024 > 2000) {
            Log.e(
                "Link",
                "compressImage: ${baos.toByteArray().size},${quality}"
            )
            baos.reset() // 重置Compress内容，清空bao
            beforeBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                quality,
                baos
            ) // 每次压缩都会刷新，每次重置baos，并把bitmap放入baos
            quality -= 10 // 每次降低质量10
        }
        val stream: InputStream = ByteArrayInputStream(
            baos.toByteArray()
        )
        // Returns the bitmap decoded from the compressed bytes, so the caller's quality-100 encode
        // starts from the reduced image.
        return BitmapFactory.decodeStream(stream)
    }

    /**
     * Hides the bottom navigation while this screen is shown; onStop shows it again.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
        AppContext().initMqtt(this)
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    /**
     * Actions are matched against the *_SUCCESS codes in the when; FIND_MQTTUP_SUCCESS is checked
     * after it.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            UPLOAD_FILE_SUCCESS -> {
                // Ends the dialog opened in onActivityResult, then reloads so the new file
                // appears.
                loading?.loadSuccess()
                if (device?.id != null) {
                    homeViewModel.findByUserId(device!!.id!!, this, FIND_FILE_ACTION)
                }
            }
            FIND_FILE_SUCCESS -> {
                if (client?.isConnected == true) {
                    // Subscribing again makes the broker redeliver the retained selection for this
                    // device; while disconnected, the subscribe on connecting does it.
                    client!!.subscribe(device?.id + "Projection", 0)
                }
                val fileListResponse = data as FileListResponse
                Log.e("List", "success: $fileListResponse")
                // The list is rebuilt: three built-in drawables at positions 0 to 2, each with "0"
                // as first argument and empty strings elsewhere, then the server's files from
                // position 3 on.
                list.clear()
                list.add(
                    0,
                    FileListItem(
                        "0",
                        "",
                        "",
                        context?.getDrawable(R.drawable.img_cast_default_wallpaper_1),
                        Date(),
                        "",
                        false,
                    )
                )
                list.add(
                    1,
                    FileListItem(
                        "0",
                        "",
                        "",
                        context?.getDrawable(R.drawable.img_cast_default_wallpaper_2),
                        Date(),
                        "",
                        false,
                    )
                )
                list.add(
                    2,
                    FileListItem(
                        "0",
                        "",
                        "",
                        context?.getDrawable(R.drawable.img_cast_default_wallpaper_3),
                        Date(),
                        "",
                        false,
                    )
                )
                if (fileListResponse.data?.items != null) {
                    list.addAll(fileListResponse.data!!.items!!)
                }
                // Applies indices buffered while the list was empty, smallest first; an index past
                // the end throws, is caught and skipped, and poll has already removed it, so the
                // loop still ends.
                while (wallSelectQueue.peek() != null) {
                    try {
                        list[wallSelectQueue.poll()!!].isSelect = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                wallSelectQueue.clear()
                binding.recycler.adapter?.notifyDataSetChanged()
            }
            DELETE_FILE_SUCCESS -> {
                // Publishes the selection as it stands after the local removal, so positions after
                // the deleted item are already one lower.
                if (client != null) {
                    val selected = mutableListOf<Int>()
                    for (j in list.indices) {
                        if (list[j].isSelect) {
                            selected.add(j)
                        }
                    }
                    castStatus?.wallpaper = selected

                    if (client!!.isConnected) {
                        client?.publish(
                            device?.id + "Projection",
                            Gson().toJson(castStatus).toByteArray(),
                            0,
                            true
                        )
                    } else {
                        queue.add(castStatus)
                    }
                }
                // The reload replaces the local list with the server's files after the three
                // built-ins.
                if (device?.id != null) {
                    homeViewModel.findByUserId(device!!.id!!, this, FIND_FILE_ACTION)
                }
            }
        }
        // Separate from the when above; this result carries the MQTT username and password used to
        // connect.
        if (action == FIND_MQTTUP_SUCCESS) {
            Log.e("mqtt", "success: 请求成功")
            val mqttUp = data as MqttUP
            Log.e("mqtt", "success: $mqttUp")
            // The client object comes from AppContext; this fragment sets its callback and
            // connects it.
            client = AppContext.client

            // Emptying list here sends any 305 message that arrives before the 232 reload into
            // wallSelectQueue. The adapter is told, and a list that had loaded is loaded again, as
            // when the screen comes back from the camera or the album; an empty one still waits
            // for the request from onCreateView.
            val loaded = list.isNotEmpty()
            list.clear()
            binding.recycler.adapter?.notifyDataSetChanged()
            if (loaded && device?.id != null) {
                homeViewModel.findByUserId(device!!.id!!, this, FIND_FILE_ACTION)
            }
            // Older buffered publishes are dropped before the new connection.
            queue.clear()

            val options = MqttConnectOptions()
            options.userName = mqttUp.username
            options.password = mqttUp.password.toCharArray()

            // connectionLost and deliveryComplete do nothing, so a dropped connection is not
            // retried here and later selections wait in queue.
            client?.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {
                }

                override fun messageArrived(topic: String, message: MqttMessage) {
                    Log.e("mqtt", "messageArrived: $message $topic")
                    val mqttInfo =
                        Gson().fromJson(message.toString(), CastMirrorMqttInfo::class.java)
                    if (mqttInfo != null) {
                        Log.e("mi", "messageArrived: $mqttInfo")
                        // Only code 305 messages change the selection; all others are ignored. The
                        // message is kept in castStatus, so later publishes resend its other fields
                        // with only wallpaper replaced.
                        if (mqttInfo.mqttCode == 305) {
                            Log.e("mi", "messageArrived: $mqttInfo,${list.toString()}")
                            castStatus = mqttInfo
                            // The new selection replaces the one shown or buffered before.
                            list.forEach { it.isSelect = false }
                            wallSelectQueue.clear()
                            // Indices go straight into list when it has items; an empty list
                            // buffers them for FIND_FILE_SUCCESS. An index beyond the list throws
                            // and is only logged, so the rest still apply.
                            for (i in castStatus!!.wallpaper.indices) {
                                try {
                                    if (list.size > 0) {
                                        list[castStatus!!.wallpaper[i]].isSelect = true
                                    } else {
                                        wallSelectQueue.add(castStatus!!.wallpaper[i])
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            binding.recycler.adapter?.notifyDataSetChanged()
                        }
                    }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                }

            })
            // Subscribing happens only after connect succeeds; a retained message already on the
            // topic then arrives through messageArrived.
            client?.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    if (device?.id != null) {
                        client?.subscribe(device?.id + "Projection", 0, null,
                            object :
                                IMqttActionListener {
                                override fun onSuccess(asyncActionToken: IMqttToken?) {
                                    Log.e("mqtt", "onSuccess: subscribe ${device?.id}")
                                }

                                override fun onFailure(
                                    asyncActionToken: IMqttToken?,
                                    exception: Throwable?,
                                ) {
                                    Log.e("mqtt", "onFailure: subscribe ${device?.id}")
                                }

                            })
                    }
                    // Sends the publishes queued while offline, each retained at QoS 0; the queue
                    // itself is not emptied here.
                    for (m in queue) {
                        if (client == null) continue
                        client!!.publish(
                            device?.id + "Projection",
                            Gson().toJson(m).toByteArray(),
                            0,
                            true
                        )
                    }
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.e(
                        "mqtt",
                        "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}"
                    )
                }

            })
        }
    }

    /**
     * Handles failures for device deletes, uploads and renames; any other action code is ignored.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            DELETE_DEVICE_FAILURE -> {
                Toast.makeText(
                    activity, getString(R.string.success),
                    Toast.LENGTH_SHORT
                ).show()
            }
            UPLOAD_FILE_FAILURE -> {
                // Closes the upload dialog in its failed state.
                loading?.loadFailed()
            }
            UPDATE_DEVICE_NAME_FAILURE -> {
                Log.e("Test", "failure: $data")
                Toast.makeText(
                    activity, getString(R.string.failure),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Same shape as failure for error results; an upload error also ends the loading dialog as
     * failed.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when(action) {
            DELETE_DEVICE_ERROR -> {
                Toast.makeText(
                    activity, getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
            UPLOAD_FILE_ERROR -> {
                loading?.loadFailed()
            }
            UPDATE_DEVICE_NAME_ERROR -> {
                Toast.makeText(
                    activity, getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Toggles the tapped item while keeping at least one selected: with exactly one selected,
     * tapping it does nothing, while tapping any unselected item adds it.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var selected = 0
        for (item in list) {
            if (item.isSelect) {
                selected++
            }
        }
        if (selected > 1 || !list[position].isSelect) {
            list[position].isSelect = !list[position].isSelect
            // Only the tapped view's icon is swapped here; the new state is kept in list and used
            // by the next publish.
            if (list[position].isSelect) {
                (view as ImageView).setImageDrawable(
                    AppContext.context.getDrawable(
                        R.drawable.ic_cast_select_2
                    )
                )
            } else if (!list[position].isSelect) {
                (view as ImageView).setImageDrawable(
                    AppContext.context.getDrawable(
                        R.drawable.ic_cast_select_1
                    )
                )
            }
        }
    }
}
