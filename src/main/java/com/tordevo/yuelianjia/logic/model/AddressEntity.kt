/*
 * Resolves a picked RegionPicker region to a code string by reading CityCodeFile.json from the app
 * assets, parsing its array into Province objects and walking province, city and district entries
 * by name prefix.
 */
package com.tordevo.yuelianjia.logic.model

import android.content.Context
import android.util.Log
import com.github.zhourenjun.RegionPicker
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.nio.charset.Charset

class AddressEntity {
    fun getCityCode(
        context: Context,
        region: RegionPicker.Region
    ): String {
        // Any exception while opening, reading or parsing the asset is caught below and returns
        // "0", the same result as finding no match at all.
        return try {
            val inputStream = context.assets.open("CityCodeFile.json")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, Charset.defaultCharset())
            val array: JsonArray = JsonParser().parse(json).asJsonArray
            val gson = Gson()
            val provinces = ArrayList<Province>()

            for (pro in array) {
                provinces.add(gson.fromJson(pro, Province::class.java))
            }
            var district: String? = null
            var city: String? = null
            var province: String? = null
            for (pro in provinces) {
                // Matches when the picked name starts with the stored name, so a longer picked
                // name still hits a shorter stored one; loops never break, so a later match
                // overwrites an earlier one.
                if (region.province.startsWith(pro.province)) {
                    province = pro.citycode
                    for (c in pro.citys) {
                        if (region.city.startsWith(c.city)) {
                            city = c.citycode
                            for (dist in c.districts) {
                                if (region.district.startsWith(dist.district)) {
                                    district = dist.citycode
                                }
                            }
                        }
                    }
                }
            }
            Log.e("Test", "getCityCode: $provinces")
            // Most specific match wins: district, then city, then province
            district ?: city ?: province ?: "0"
        } catch (e: Exception) {
            "0"
        }
    }
}
