/*
 * Shows a small centred dialog about a refused permission with two actions: cancel only dismisses
 * it, while start opens the system's application-details settings page for this app and then
 * dismisses. The view binding is created in onCreate, and the window size and background are set
 * after the content view.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogPermissionErrorBinding

/**
 * Tells the user that a permission was refused; start opens the app's settings page to grant it.
 */
class PermissionErrorDialog(context: Context) : Dialog(context) {

    /**
     * Null until onCreate runs; binding must not be read before then, or the !! throws.
     */
    private var _binding: DialogPermissionErrorBinding? = null

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogPermissionErrorBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.cancel.setOnClickListener {
            dismiss()
        }

        binding.start.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI built from this context's package name targets this app's own details
            // page.
            intent.data = Uri.fromParts("package", context.packageName, null)
            // FLAG_ACTIVITY_NEW_TASK lets the settings page start even when the dialog's context
            // is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            dismiss()
        }

        // getDimension returns pixels as a Float, which is truncated to Int here. The window
        // becomes a fixed box of dp_280 by dp_200.
        window?.setLayout(context.resources.getDimension(R.dimen.dp_280).toInt(), context.resources.getDimension(R.dimen.dp_200).toInt())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.gravity = Gravity.CENTER
    }
}
