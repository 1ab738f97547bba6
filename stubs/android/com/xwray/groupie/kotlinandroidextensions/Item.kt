// Stand-in for Groupie's kotlin-android-extensions flavour (see ../GroupAdapter.kt): a view holder
// that exposes its row view as containerView, and the item type built on it.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

class GroupieViewHolder(val containerView: View) : com.xwray.groupie.GroupieViewHolder(containerView)

abstract class Item : com.xwray.groupie.Item<GroupieViewHolder>() {
    override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)
}
