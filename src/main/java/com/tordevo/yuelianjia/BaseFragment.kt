package com.tordevo.yuelianjia

import androidx.fragment.app.Fragment

/**
 * Superclass of the app's screens: gives each one a log tag named after its class.
 */
open class BaseFragment : Fragment() {

    protected val TAG: String = javaClass.simpleName
}
