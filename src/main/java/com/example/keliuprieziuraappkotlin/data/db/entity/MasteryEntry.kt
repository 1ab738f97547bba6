/*
 * Pairs a mastery's id and title; equality compares both.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

data class MasteryEntry(
    val id: Long,
    val title: String,
)
