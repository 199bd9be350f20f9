/*
 * Centered dialog that renames a Room and reports which list position it came from. Unlike the
 * other rename dialogs, room and position are set through setRoom and setPosition. Confirm always
 * packs them into a Bundle under "room" and "position" for dialogCallback. Because setRoom fills
 * the text field through binding, the dialog must be shown first so that onCreate has inflated it.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.Gravity

import com.tordevo.yuelianjia.EDIT_DEVICE_NAME_DIALOG_CONFIRM
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogHomeEditDevicesNameBinding
import com.tordevo.yuelianjia.logic.model.Room

class HomeEditRoomNameDialog(context: Context, val dialogCallback: DialogCallback) :
    Dialog(context) {

    private val binding get() = _binding!!
    private var _binding: DialogHomeEditDevicesNameBinding? = null
    private var room: Room? = null
    /**
     * Stays 0 unless setPosition is called before confirm.
     */
    private var position: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogHomeEditDevicesNameBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val cancel = binding.cancel
        val confirm = binding.confirm
        cancel.setOnClickListener {
            dismiss()
        }
        confirm.setOnClickListener {
            Log.e("dialog", "onCreate: $room")
            room?.name = binding.deviceName.text.toString()
            val bundle = Bundle().apply {
                // Room travels as a Serializable. If setRoom was never called, this puts null and
                // the edited text goes nowhere.
                putSerializable("room", room)
                putInt("position", position)
            }
            dialogCallback.confirm(EDIT_DEVICE_NAME_DIALOG_CONFIRM, bundle)
            dismiss()
        }
        window?.setLayout(
            context.resources.getDimension(R.dimen.dp_200).toInt(),
            context.resources.getDimension(R.dimen.dp_140).toInt()
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        // The height in pixels comes from dp_140, so 280 px lifts the dialog by 112.
        params?.gravity = Gravity.CENTER
        // Lift the dialog above the center by 40% of its height
        params?.y = 0 - (params?.height?.times(0.4))?.toInt()!!
    }

    fun setRoom(room: Room) {
        this.room = room
        binding.deviceName.text = Editable.Factory.getInstance().newEditable(room.name)
    }

    fun setPosition(position: Int) {
        this.position = position
    }
}
