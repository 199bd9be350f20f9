/*
 * Shows an image-code prompt with an image, a text field and cancel, refresh and verify buttons.
 * The host supplies a DialogCallback through setCallback and the picture through setImage. Tapping
 * the image or the refresh button calls refresh with CHECK_IMAGE_CODE_DIALOG_REFRESH and 0, so the
 * host can fetch a new picture and pass it back to setImage. Verify hides the keyboard and sends
 * the typed text with CHECK_IMAGE_CODE_DIALOG_CONFIRM. The dialog does not close itself on verify,
 * so the host decides when to dismiss it.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import com.bumptech.glide.Glide
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_DIALOG_CONFIRM
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_DIALOG_REFRESH
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogImageCodeBinding

class ImageCodeDialog(context: Context) : Dialog(context) { 

    private var _binding: DialogImageCodeBinding? = null

    private val binding: DialogImageCodeBinding
        get() = _binding!!

    /**
     * Stays null until setCallback is called. Every handler uses a safe call, so taps before that
     * do nothing.
     */
    private var callback: DialogCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DialogImageCodeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // 取消按钮
        binding.cancel.setOnClickListener {
            dismiss()
        }

        // 图片
        binding.img.setOnClickListener {
            callback?.refresh(CHECK_IMAGE_CODE_DIALOG_REFRESH, 0)
        }

        // 刷新
        binding.reset.setOnClickListener {
            callback?.refresh(CHECK_IMAGE_CODE_DIALOG_REFRESH, 0)
        }

        // 验证
        binding.start.setOnClickListener {
            val inputMethodManager = AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // 隐藏软键盘
            if (inputMethodManager.isActive) {
                // The window token comes from the focused view, normally the code field, so the
                // keyboard closes before the host checks the code.
                inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            // The text is sent exactly as typed, with no trimming and no check for empty input.
            callback?.confirm(CHECK_IMAGE_CODE_DIALOG_CONFIRM, binding.imageCode.text.toString())
        }

        window?.apply {
            setLayout(context.resources.getDimension(R.dimen.dp_220).toInt(), context.resources.getDimension(R.dimen.dp_160).toInt())
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes?.apply {
                gravity = Gravity.CENTER
                // height is the window height just set by setLayout. For example, 480 px gives y =
                // -(480 * 0.4) = -192, so the dialog sits 192 px above the screen centre.
                y = 0 - (height * 0.4).toInt()
            }
        }
    }

    /**
     * The string goes straight to Glide as the model, so it must be in a form Glide can load, such
     * as a data URI. The placeholder shows until the image decodes. This must run after onCreate,
     * because binding throws before the layout is inflated.
     */
    fun setImage(base64Image: String) {
        Glide.with(AppContext.context)
            .load(base64Image)
            .centerCrop()
            .placeholder(R.drawable.img_home_placeholder)
            .into(binding.img)
    }

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }
}
