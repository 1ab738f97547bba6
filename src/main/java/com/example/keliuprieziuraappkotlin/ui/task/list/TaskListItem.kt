/*
 * Shows one task entry as a row in a Groupie list and keeps a single selected row across all rows.
 * The selection lives in top-level variables that every instance shares, so bind reads
 * selectedPosition to choose the highlight and the click handler rewrites it. A click does not
 * redraw anything by itself, so the highlight changes only when rows are bound again. Each bind
 * also stores its own listener in the companion object, so every click goes to the listener of the
 * most recently bound item.
 */
package com.example.keliuprieziuraappkotlin.ui.task.list

import android.util.TypedValue
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.example.keliuprieziuraappkotlin.R
import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import org.threeten.bp.ZonedDateTime

private val value = TypedValue()
/**
 * A value of -1 means no row is selected; lastSelectedPosition holds what selectedPosition was
 * before the latest click.
 */
var lastSelectedPosition = -1
var selectedPosition = -1

class TaskListItem(val customTaskEntry: CustomTaskEntry, val adapterListener: AdapterListener) : Item() {

    companion object {
        /**
         * Every bind overwrites this, so clicks reach the listener of the last item bound rather
         * than their own adapterListener.
         */
        var clickListener: AdapterListener? = null
    }

    interface AdapterListener {
        fun onClickItem(position: Int, task: CustomTaskEntry)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.apply {

            val textView_time = containerView.findViewById<TextView>(R.id.textView_time)
            val textView_task_title = containerView.findViewById<TextView>(R.id.textView_task_title)
            val textView_route = containerView.findViewById<TextView>(R.id.textView_route)
            val textView_roads = containerView.findViewById<TextView>(R.id.textView_roads)

            customTaskEntry.id

            // startDateTime must be a zoned ISO timestamp, or ZonedDateTime.parse throws; only the
            // local time of day, for example 08:30, is shown.
            textView_time.text = ZonedDateTime.parse(customTaskEntry.startDateTime).toLocalTime().toString()
            textView_task_title.text = customTaskEntry.jobTitle
            textView_route.text = customTaskEntry.note
            textView_roads.text = customTaskEntry.roadSections

            clickListener = adapterListener

            // The road text colour is inverted between night and day mode: a selected row gets
            // primary_color at night and white by day, and an unselected row gets the reverse;
            // itemView.isSelected drives any selected-state drawable.
            if (selectedPosition == position) {

                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    textView_roads.setTextColor(ContextCompat.getColor(textView_roads.context, R.color.primary_color))
                    itemView.isSelected = true
                } else {
                    textView_roads.setTextColor(ContextCompat.getColor(textView_roads.context, R.color.white))
                    itemView.isSelected = true
                }
            } else {
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    textView_roads.setTextColor(ContextCompat.getColor(textView_roads.context, R.color.white))
                    itemView.isSelected = false
                } else {
                    textView_roads.setTextColor(ContextCompat.getColor(textView_roads.context, R.color.primary_color))
                    itemView.isSelected = false
                }
            }

            // position is the one captured at bind time. Example: with row 2 selected, a click on
            // row 5 sets last=2 and selected=5 and reports 5; a second click on row 5 sets last=5
            // and selected=5, then clears it to -1 and reports -1 with the same task.
            itemView.setOnClickListener {
                lastSelectedPosition = selectedPosition
                selectedPosition = position

                // Clicking the already selected item clears the selection
                if(lastSelectedPosition == selectedPosition) {
                    selectedPosition = -1
                }

                clickListener?.onClickItem(selectedPosition, customTaskEntry)
            }
        }
    }

    override fun getLayout(): Int = R.layout.task_list_item
}
