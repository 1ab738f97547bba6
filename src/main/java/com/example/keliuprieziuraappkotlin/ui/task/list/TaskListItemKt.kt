package com.example.keliuprieziuraappkotlin.ui.task.list

import android.util.TypedValue

private val value = TypedValue()
var lastSelectedPosition = -1
/**
 * -1 means no row is selected. This value is shared by all TaskListItem rows.
 */
var selectedPosition = -1
