/*
 * Mutable result holder with a success flag, optional data and a default message.
 */
package com.example.keliuprieziuraappkotlin.internals

class Response<T> {
    var success = false
    var data: T? = null
    var message = "Default error message"
}
