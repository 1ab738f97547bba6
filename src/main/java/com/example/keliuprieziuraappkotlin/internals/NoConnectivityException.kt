/*
 * An IOException subtype that carries no message or cause.
 */
package com.example.keliuprieziuraappkotlin.internals

import java.io.IOException

class NoConnectivityException : IOException()
