// Stand-in for RegionPicker of the "com.github.zhourenjun" library, which no registry here
// serves: a dialog with a province, a city and a district list, filled from the region tree in
// the app's CityCodeFile.json asset, that hands the picked Region to its listener.
package com.github.zhourenjun

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class RegionPicker(private val activity: Activity) {

    data class Region(val province: String, val city: String, val district: String)

    private val dialog = Dialog(activity)
    private val provinces: JsonArray = activity.assets.open("CityCodeFile.json").use {
        JsonParser().parse(it.reader()).asJsonArray
    }
    private val provinceList = Spinner(activity)
    private val cityList = Spinner(activity)
    private val districtList = Spinner(activity)
    private var listener: ((Region) -> Unit)? = null

    init {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        val confirm = Button(activity)
        confirm.text = activity.getString(android.R.string.ok)
        listOf(provinceList, cityList, districtList, confirm).forEach { layout.addView(it) }
        dialog.setContentView(layout)

        fill(provinceList, provinces, "province")
        onPick(provinceList) { fill(cityList, cities(), "city") }
        onPick(cityList) { fill(districtList, districts(), "district") }
        confirm.setOnClickListener {
            listener?.invoke(
                Region(
                    provinceList.selectedItem as String,
                    cityList.selectedItem as? String ?: "",
                    districtList.selectedItem as? String ?: ""
                )
            )
        }
    }

    fun setDefaultRegion(region: Region) {
        select(provinceList, region.province)
        fill(cityList, cities(), "city")
        select(cityList, region.city)
        fill(districtList, districts(), "district")
        select(districtList, region.district)
    }

    fun setOnAddressPickSuccessListener(listener: (Region) -> Unit) {
        this.listener = listener
    }

    fun show() = dialog.show()

    fun hide() = dialog.dismiss()

    private fun cities(): JsonArray =
        (provinces[provinceList.selectedItemPosition] as JsonObject).getAsJsonArray("citys")

    private fun districts(): JsonArray =
        (cities()[cityList.selectedItemPosition.coerceAtLeast(0)] as JsonObject).getAsJsonArray("districts")

    private fun fill(list: Spinner, items: JsonArray, name: String) {
        list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1,
            items.map { (it as JsonObject).get(name).asString })
        list.setSelection(0)
    }

    private fun select(list: Spinner, name: String) {
        for (i in 0 until list.count) {
            if (list.getItemAtPosition(i) == name) list.setSelection(i)
        }
    }

    private fun onPick(list: Spinner, action: () -> Unit) {
        list.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = action()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
