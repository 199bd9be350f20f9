/*
 * Centered dialog that displays an invitation code and lets the user copy it. The code is read
 * into the text view once in onCreate, so invitationCode must be assigned before the first show.
 * Both buttons route to onClick, which copies on the copy button and dismisses on any click.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogHomeInvitationBinding

class HomeInvitationDialog(context: Context) :
    Dialog(context), View.OnClickListener {

    private val binding get() = _binding!!
    private var _binding: DialogHomeInvitationBinding? = null

    /**
     * This default is shown and copied when the caller never assigns a code.
     */
    var invitationCode: String = "8888888"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogHomeInvitationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val cancel = binding.cancel
        val copy = binding.copy
        cancel.setOnClickListener(this)
        copy.setOnClickListener(this)
        binding.invitationCode.setText(invitationCode)
        window?.setLayout(
            context.resources.getDimension(R.dimen.dp_240)
                .toInt(), context.resources.getDimension(R.dimen.dp_140)
                .toInt()
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        // Lift the dialog above the center by 40% of its height
        params?.y = 0 - (params?.height?.times(0.4))?.toInt()!!
    }

    override fun onClick(view: View?) {
        // Copy reads invitationCode at click time rather than the displayed text, so the clipboard
        // gets the current property value.
        if (null != view && view.id == R.id.copy) {
            val cmb =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("invitation", invitationCode))
            Toast.makeText(context, context.getString(R.string.id_already_copy), Toast.LENGTH_SHORT)
                .show()
        }
        // Runs for both buttons, so copying also closes the dialog.
        dismiss()
    }
}
