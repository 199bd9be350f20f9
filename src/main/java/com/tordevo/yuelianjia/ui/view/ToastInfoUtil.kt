/*
 * Shows a short toast whose view is the widget_info_toast layout with the message text filled in,
 * centred on the screen with no offset.
 */
package com.tordevo.yuelianjia.ui.view

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.databinding.WidgetInfoToastBinding

/**
 * Shows a message in the widget_info_toast layout, centred on the screen.
 */
object ToastInfoUtil {

    fun show(message: String) {
        // Each call inflates a new layout instance with AppContext.context, so toasts never share
        // views.
        val binding = WidgetInfoToastBinding.inflate(LayoutInflater.from(AppContext.context))
        binding.message.text = message
        val toast = Toast(AppContext.context)
        toast.view = binding.root
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
