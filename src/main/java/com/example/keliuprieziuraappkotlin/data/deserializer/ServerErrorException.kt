package com.example.keliuprieziuraappkotlin.data.deserializer

/**
 * Unchecked exception whose message is the server's error text.
 */
class ServerErrorException(serverError: ServerError): RuntimeException(serverError.errorMsg) {
}
