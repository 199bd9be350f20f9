/*
 * Pull-to-refresh header for a RefreshLayout: it inflates the m_refresh_header layout into itself
 * and rotates its image whenever the layout enters the refreshing state.
 */
package com.tordevo.yuelianjia.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.tordevo.yuelianjia.databinding.MRefreshHeaderBinding

/**
 * Pull-to-refresh header showing the m_refresh_header image, which turns while refreshing.
 */
class MyRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SimpleComponent(context, attrs, defStyle), RefreshHeader {

    /**
     * Attaching to this makes the inflated image a child of the header component itself.
     */
    private val binding = MRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (newState == RefreshState.Refreshing) {
            // rotationBy adds to the current angle, so each refresh turns the image one more full
            // circle over 1000 ms. For example, it goes from 360 to 720 degrees, which looks the
            // same at rest.
            binding.ivRefreshHeader.animate().rotationBy(360f).setDuration(1000).start()
        }
    }
}
