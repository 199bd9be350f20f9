/*
 * Scans QR codes either live through the camera view or from a picture picked from the gallery,
 * and shows the decoded text in a toast. Visibility changes drive the camera. Becoming visible
 * starts the border animation, turns the torch off and requests permissions. When that request is
 * granted with the camera code, the reader view is set up and started. Becoming hidden stops both
 * the animation and the camera. The picture button stops the camera and requests the same
 * permissions with the album code, which opens a pick intent; onActivityResult decodes the
 * returned image and passes it to readQRImage.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Reader
import com.google.zxing.common.HybridBinarizer
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeQrAddBinding
import com.tordevo.yuelianjia.ui.dialog.PermissionErrorDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class HomeQRAddFragment : BaseFragment(), QRCodeReaderView.OnQRCodeReadListener {

    private var _binding: FragmentHomeQrAddBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding: FragmentHomeQrAddBinding get() = _binding!!

    private var rxPermissions: RxPermissions? = null
    /**
     * Code 0 selects the gallery path in getRootPermissions and is also the activity request code
     * that onActivityResult checks; code 1 starts the live camera.
     */
    private var PHOTO_PHOTOALBUM = 0
    private val PHOTO_TAKEPHOTO = 1

    private var qrCodeReaderView: QRCodeReaderView? = null
    private var animationDrawable: AnimationDrawable? = null
    private var permissionErrorDialog: PermissionErrorDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeQrAddBinding.inflate(inflater, container, false)
        val root: View = binding.root

        rxPermissions = RxPermissions(this)
        qrCodeReaderView = binding.qrCodeReadView
        // Stays null when the fragment has no context, and then a denied request shows nothing.
        permissionErrorDialog = context?.let { PermissionErrorDialog(it) }
        // The camera stays off here; only setUserVisibleHint followed by a granted request starts
        // it.
        qrCodeReaderView?.stopCamera()
        // The one toggle both swaps the light and dark icon and switches the flashlight.
        binding.light.setOnCheckedChangeListener { _, isChecked ->
            //这里监听到选择状态的切换
            if (isChecked) {
                binding.light.background = activity?.getDrawable(R.drawable.ic_home_light)
            } else {
                binding.light.background = activity?.getDrawable(R.drawable.ic_home_dark)
            }
            qrCodeReaderView?.setTorchEnabled(isChecked)
        }
        binding.picture.setOnClickListener {
            // The camera is stopped before the permission request that leads to the gallery
            // picker.
            qrCodeReaderView?.stopCamera()
            getRootPermissions(PHOTO_PHOTOALBUM)
        }
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        return root
    }

    /**
     * All three permissions are asked for in one request, so the Boolean is true only when every
     * one is granted. On a grant, typeCode picks the path, and any code other than 0 or 1 does
     * nothing.
     */
    private fun getRootPermissions(typeCode: Int) {
        rxPermissions?.request(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
            ?.subscribe(Consumer { granted: Boolean ->
                if (granted) {
                    //有权限
                    Log.e("permissions", "getRootPermissions: ok")
                    if (typeCode == PHOTO_PHOTOALBUM) {
                        selectPhoto()
                    } else if (typeCode == PHOTO_TAKEPHOTO) {
                        initQct()
                    }
                } else {
                    //无权限
                    Log.e("permissions", "getRootPermissions: no")
                    // The dialog is shown only when it isn't already up, so repeated denials don't
                    // stack.
                    if (permissionErrorDialog != null) {
                        if (!permissionErrorDialog!!.isShowing) {
                            permissionErrorDialog!!.show()
                        }
                    }
                }
            })
    }

    /**
     * The listener is registered before startCamera so that reads reach onQRCodeRead; autofocus
     * runs every 2000 ms.
     */
    private fun initQct() {
        qrCodeReaderView?.setOnQRCodeReadListener(this)
        //是否启用解码
        qrCodeReaderView?.setQRDecodingEnabled(true)
        //设置自动对焦间隔时间
        qrCodeReaderView?.setAutofocusInterval(2000L)
        //启用背后的相机。
        qrCodeReaderView?.setBackCamera()
        qrCodeReaderView?.startCamera()
    }

    fun selectPhoto() {
        Log.e("Fragment", "selectPhoto")
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        // The request code is 0, which is the value onActivityResult checks for the album result.
        startActivityForResult(intent, PHOTO_PHOTOALBUM)
    }

    override fun onQRCodeRead(text: String?, points: Array<PointF>?) {
        Log.e(TAG, "onQRCodeRead: $text")
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        // The camera stops after the first read, so the next scan needs the fragment to become
        // visible again.
        qrCodeReaderView?.stopCamera()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val cachePath = activity?.cacheDir?.absolutePath
        val targetFile = File(cachePath, "save.jpg")
        // The stream is opened for every result, whatever the request code, and is flushed and
        // closed after the decode.
        val fos = FileOutputStream(targetFile)
        if (requestCode == PHOTO_PHOTOALBUM) { // 从相册返回的数据
            var ins: InputStream? = null
            // A null intent, a missing uri or a uri that cannot be opened leaves ins null, and
            // then no toast appears.
            if (data != null) {
                val uri = data.data
                ins = uri?.let { context?.contentResolver?.openInputStream(it) }
            }
            if (ins != null) {
                // A file that is no picture decodes to null and is reported like a picture without a code.
                val bm = ins.use { BitmapFactory.decodeStream(it) }
                val qrContend = bm?.let { readQRImage(it) }
                Log.e(TAG, "onActivityResult: $qrContend")
                if (qrContend != null) {
                    Toast.makeText(context, qrContend, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "未从图片中识别二维码", Toast.LENGTH_SHORT).show()
                }
            }
        }
        fos.flush()
        fos.close()
    }

    fun readQRImage(bMap: Bitmap): String? {
        // One ARGB int per pixel with a row stride of width; a 400×300 bitmap gives 120000 ints.
        val pixels = IntArray(bMap.width * bMap.height)
        bMap.getPixels(pixels, 0, bMap.width, 0, 0, bMap.width, bMap.height)
        val source: LuminanceSource = RGBLuminanceSource(bMap.width, bMap.height, pixels)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        // MultiFormatReader tries every format it supports, not just QR.
        val reader: Reader = MultiFormatReader()
        try {
            val result = reader.decode(binaryBitmap)
            return result.text
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: ChecksumException) {
            e.printStackTrace()
        } catch (e: FormatException) {
            e.printStackTrace()
        }
        return null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The legacy visibility callback is what starts and stops scanning for this page.
        if (isVisibleToUser) {
            binding.light.background = activity?.getDrawable(R.drawable.ic_home_dark)
            try {
                binding.qrBorder.setBackgroundResource(R.drawable.qr_border)
                // The catch covers both a failed cast and a failed start, so the camera request
                // below still runs.
                animationDrawable = binding.qrBorder.background as AnimationDrawable
                animationDrawable!!.start()
            } catch (e: Exception) {
                Log.e(TAG, "setUserVisibleHint: QrAdd 低内存设备播放动画")
            }
            qrCodeReaderView?.visibility = View.VISIBLE
            // The torch is reset to off on each show, together with the dark icon set above.
            qrCodeReaderView?.setTorchEnabled(false)
            getRootPermissions(PHOTO_TAKEPHOTO)
        } else {
            qrCodeReaderView?.visibility = View.GONE
            animationDrawable?.stop()
            qrCodeReaderView?.stopCamera()
        }
    }

}
