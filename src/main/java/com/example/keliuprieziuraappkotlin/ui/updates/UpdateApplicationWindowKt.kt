package com.example.keliuprieziuraappkotlin.ui.updates

/**
 * Permission results are matched by this code, so it must differ from other request codes used in
 * the same activity.
 */
const val PERMISSIONS_REQUEST_CODE2 = 2
