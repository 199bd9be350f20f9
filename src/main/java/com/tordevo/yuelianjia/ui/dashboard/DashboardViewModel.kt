/*
 * Holds a fixed label string exposed read-only as LiveData, plus a nullable city code that callers
 * may set.
 */
package com.tordevo.yuelianjia.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {
    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text

    var citycode:String? = null
}
