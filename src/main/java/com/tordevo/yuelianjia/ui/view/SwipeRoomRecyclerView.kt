/*
 * Lets each RecyclerView row be dragged left by scrolling the row's own content, by up to the
 * width of its delete_line view, and turns taps into plain, edit or delete clicks. onTouchEvent
 * handles one gesture at a time. ACTION_DOWN picks the row under the finger and closes any other
 * open row. The first move past the touch slop decides between swiping the row and normal list
 * scrolling. ACTION_UP snaps a swiped row open or shut, or passes a tap to click. openRow is the
 * single row left open, and scrollRightBack closes it.
 */
package com.tordevo.yuelianjia.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.yuelianjia.R
import kotlin.math.abs

/**
 * A list whose rows slide left to show their delete_line actions (edit and delete, or the whole
 * delete_line when it has no delete view). A tap on a closed row is a left click, a tap on a
 * shown action an edit or right click. Each listener gets the row's view that carries the row
 * position as its tag.
 */
class SwipeRoomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Each click listener receives the row's first Int-tagged view, found depth-first by
     * taggedView.
     */
    private var leftClickListener: ((View) -> Unit)? = null
    private var rightClickListener: ((View) -> Unit)? = null
    private var editClickListener: ((View) -> Unit)? = null
    /**
     * Blocks only the opening of a closed row; a row that was already open at ACTION_DOWN can
     * still be dragged.
     */
    private var isLeftSwipeEnable = true

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Set only on ACTION_DOWN, so later events of the gesture act on this row even if the finger
     * leaves it.
     */
    private var touchedRow: View? = null
    private var openRow: View? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * The row's scrollX at ACTION_DOWN, so a drag on an open row continues from its open position.
     */
    private var startScroll = 0
    private var swiping = false
    private var moved = false

    fun setLeftClickListener(listener: ((View) -> Unit)?) {
        leftClickListener = listener
    }

    fun setRightClickListener(listener: ((View) -> Unit)?) {
        rightClickListener = listener
    }

    fun setEditClickListener(listener: ((View) -> Unit)?) {
        editClickListener = listener
    }

    fun setIsLeftSwipeEnable(enable: Boolean) {
        isLeftSwipeEnable = enable
    }

    /** Slides an open row back. */
    fun scrollRightBack() {
        openRow?.scrollTo(0, 0)
        openRow = null
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Read before the event is handled, so it is the row from this gesture's ACTION_DOWN. The
        // DOWN branch does not use it.
        val row = touchedRow
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                moved = false
                swiping = false
                touchedRow = findChildViewUnder(e.x, e.y)
                startScroll = touchedRow?.scrollX ?: 0
                // Touching a different row, or empty space, closes the open row, which keeps at
                // most one row open.
                if (openRow != null && openRow != touchedRow) scrollRightBack()
                // super still sees the DOWN, so list scrolling works. Returning true keeps the
                // later events of the gesture coming here.
                super.onTouchEvent(e)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                // Decided once per gesture, at the first move beyond the touch slop on either
                // axis.
                if (!moved && (abs(dx) > touchSlop || abs(e.y - downY) > touchSlop)) {
                    moved = true
                    // A swipe needs mostly horizontal motion, a row under the finger, a visible
                    // menu of non-zero width, and either swiping enabled or the row already open.
                    swiping = abs(dx) > abs(e.y - downY) && row != null && menuWidth(row) > 0 &&
                            (isLeftSwipeEnable || startScroll > 0)
                    if (swiping) {
                        // A copy of the event marked ACTION_CANCEL ends RecyclerView's own
                        // tracking for this gesture, so the list does not also scroll. The copy is
                        // recycled afterwards.
                        val cancel = MotionEvent.obtain(e)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        super.onTouchEvent(cancel)
                        cancel.recycle()
                    }
                }
                if (swiping && row != null) {
                    // Worked example with a 200 px menu: from closed, a move of dx -80 scrolls to
                    // 80. From open (200), a move of dx +50 gives 150. Values past either end are
                    // clamped to 0 or 200.
                    row.scrollTo((startScroll - dx).toInt().coerceIn(0, menuWidth(row)), 0)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (swiping && row != null) {
                    // The row snaps open only past half the menu width. With 200 px, a scrollX of
                    // 101 opens it to 200, and 100 closes it to 0.
                    val open = row.scrollX > menuWidth(row) / 2
                    row.scrollTo(if (open) menuWidth(row) else 0, 0)
                    openRow = if (open) row else null
                    return true
                }
                // A tap that never crossed the slop. x is converted to the row's unscrolled
                // content coordinates, the same space that hit uses. For example, a row at left 0
                // scrolled by 200, tapped at 650, gives x 850. The event then still reaches super.
                if (!moved && row != null) {
                    click(row, e.x - row.left + row.scrollX, e.y - row.top)
                }
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * Rows with no Int-tagged view ignore taps. On a closed row, a tap only closes a row still
     * recorded as open; otherwise it is a left click.
     */
    private fun click(row: View, x: Float, y: Float) {
        val tagged = taggedView(row) ?: return
        if (row.scrollX == 0) {
            if (openRow != null) scrollRightBack() else leftClickListener?.invoke(tagged)
            return
        }
        // A row without a delete view treats its whole delete_line as the delete target.
        val delete = row.findViewById<View>(R.id.delete) ?: row.findViewById(R.id.delete_line)
        // edit is tested before delete, so it wins where the two overlap. A tap on an open row
        // that hits neither only closes the row. After an edit or delete click, the row is closed
        // too.
        when {
            hit(row, row.findViewById(R.id.edit), x, y) -> editClickListener?.invoke(tagged)
            hit(row, delete, x, y) -> rightClickListener?.invoke(tagged)
            else -> return scrollRightBack()
        }
        scrollRightBack()
    }

    /**
     * 0 when the row has no delete_line or it is not VISIBLE, which disables swiping for that row.
     * Before layout the width is also 0.
     */
    private fun menuWidth(row: View): Int {
        val menu = row.findViewById<View>(R.id.delete_line) ?: return 0
        return if (menu.visibility == View.VISIBLE) menu.width else 0
    }

    private fun hit(row: View, target: View?, x: Float, y: Float): Boolean {
        if (target == null || target.visibility != View.VISIBLE) return false
        val bounds = Rect()
        // getDrawingRect gives the target's bounds in its own space. Offsetting to the row's
        // coordinates adds each ancestor's position but not the row's own scroll, which is why
        // click adds scrollX to x.
        target.getDrawingRect(bounds)
        (row as ViewGroup).offsetDescendantRectToMyCoords(target, bounds)
        return bounds.contains(x.toInt(), y.toInt())
    }

    /**
     * Pre-order depth-first search that starts with the view itself and returns the first view
     * whose tag is an Int, or null.
     */
    private fun taggedView(view: View): View? {
        if (view.tag is Int) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) taggedView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
