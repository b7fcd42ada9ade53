/*
 * Draws a divider drawable under each visible RecyclerView child, placed offset pixels below the
 * child's bottom and spanning the list's padded width minus the child's horizontal margins.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.DU.antivirus.cleaner.boosterapp.R

class DividerItemDecoration(context: Context, val offset: Int) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

    private val divider: Drawable = context.resources.getDrawable(R.drawable.item_divider, null)!!

    override fun onDraw(canvas: Canvas, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        // left and right are the same for every child, so they are computed once, outside the
        // loop.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // Only attached children are visited, so dividers are drawn just for rows on screen.
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams

            // A child ending at 200 px with offset 8 and a 2 px tall divider gets its divider
            // drawn from 208 to 210.
            val top = child.bottom + offset
            val bottom = top + divider.intrinsicHeight

            // Horizontally, the divider runs from leftMargin past the parent's padded left edge to
            // rightMargin short of its padded right edge.
            divider.setBounds(left + params.leftMargin, top, right - params.rightMargin, bottom)
            divider.draw(canvas)
        }
    }
}
