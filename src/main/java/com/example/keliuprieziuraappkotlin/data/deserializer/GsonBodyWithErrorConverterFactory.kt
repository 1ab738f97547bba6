/*
 * Retrofit converter factory that checks each response body for a server error object before
 * parsing it as the expected type. If the body carries an error message, it throws
 * ServerErrorException instead of returning data. Request-body and string conversions go to a
 * standard GsonConverterFactory that shares the same Gson instance.
 */
package com.example.keliuprieziuraappkotlin.data.deserializer

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

import java.io.IOException
import java.io.StringReader
import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GsonBodyWithErrorConverterFactory : Converter.Factory() {
    private val gson = Gson()
    private val delegate = GsonConverterFactory.create(gson)
    /**
     * Built once and reused for every response's error check.
     */
    private val errorTypeAdapter = gson.getAdapter(TypeToken.get((ServerError::class.java)))

    override fun responseBodyConverter(type: Type,
                                       annotations: Array<Annotation>,
                                       retrofit: Retrofit): GsonBodyWithErrorConverter<*> {
        var adapter = gson.getAdapter(TypeToken.get(type))
        return GsonBodyWithErrorConverter(adapter)
    }

    override fun requestBodyConverter(type: Type,
                                      parameterAnnotations: Array<Annotation>,
                                      methodAnnotations: Array<Annotation>,
                                      retrofit: Retrofit): Converter<*, RequestBody>? {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun stringConverter(type: Type,
                                 annotations: Array<Annotation>,
                                 retrofit: Retrofit): Converter<*, String>? {
        return delegate.stringConverter(type, annotations, retrofit)
    }

    inner class GsonBodyWithErrorConverter<T>(private val adapter: TypeAdapter<T>): Converter<ResponseBody, T?> {
        @Throws(IOException::class)
        override fun convert(value: ResponseBody?): T? {
            try {
                // The body is read into a string once so it can be parsed twice. A null body
                // throws through !!.
                val json = value?.string()!!

                var error: ServerError? = null
                // Any parse failure here is ignored, so a body without the ServerError shape falls
                // through to the normal parse.
                try {
                    // fails or leaves errorMsg null if the response body is an object of type 'T'
                    val jsonReader: JsonReader = gson.newJsonReader(StringReader(json))
                    error = errorTypeAdapter.read(jsonReader)
                } catch (ex: Exception) { }

                // Only a non-null "error" key triggers the exception. For example, {"error":"x"}
                // throws, while {"id":1} is parsed as T.
                if (error?.errorMsg != null)
                    throw ServerErrorException(error)

                val jsonReader: JsonReader = gson.newJsonReader(StringReader(json))
                val result = adapter.read(jsonReader)
                return result
            } finally {
                // Closes the body even when parsing or the error check throws.
                value?.close()
            }
        }
    }
}
