/*
 * Mutable holder for one task row's time, task, roads and routes text plus a selection flag.
 */
package com.example.keliuprieziuraappkotlin.data

data class CustomTaskItem(var time:String, var task:String, var roads:String, var routes:String, var isSelected:Boolean)
