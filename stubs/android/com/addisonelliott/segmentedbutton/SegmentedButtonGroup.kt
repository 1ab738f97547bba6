// Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton), which no registry
// here serves: a row of segment views of which one is selected; a tap on another segment selects it
// and reports its position.
package com.addisonelliott.segmentedbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class SegmentedButtonGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnPositionChangedListener {
        fun onPositionChanged(position: Int)
    }

    private var onPositionChangedListener: OnPositionChangedListener? = null

    var position = 0
        private set

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.isSelected = indexOfChild(child) == position
        child.setOnClickListener { setPosition(indexOfChild(it)) }
    }

    fun setOnPositionChangedListener(listener: OnPositionChangedListener) {
        onPositionChangedListener = listener
    }

    private fun setPosition(newPosition: Int) {
        if (newPosition == position) return
        position = newPosition
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
        onPositionChangedListener?.onPositionChanged(position)
    }
}
