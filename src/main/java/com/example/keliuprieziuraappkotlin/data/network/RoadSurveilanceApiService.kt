/*
 * Describes the server's REST endpoints as a Retrofit interface and builds a ready client for
 * them. invoke assembles an OkHttpClient whose first interceptor stamps auth headers on each
 * request and whose second is the connectivity check. It then wires that client to Retrofit with a
 * coroutine call adapter, so each method returns a Deferred to await. Header values are read from
 * the shared Globals token fields on every request, so a token change applies to later calls
 * without rebuilding the client.
 */
package com.example.keliuprieziuraappkotlin.data.network

import com.example.keliuprieziuraappkotlin.data.deserializer.GsonBodyWithErrorConverterFactory
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.data.network.request.LoginPost
import com.example.keliuprieziuraappkotlin.data.network.request.NewTaskPost
import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse
import com.example.keliuprieziuraappkotlin.data.network.response.CheckpointResponseList
import com.example.keliuprieziuraappkotlin.data.network.response.FinishResponse
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponseObj
import com.example.keliuprieziuraappkotlin.data.network.response.TasksResponseList
import com.example.keliuprieziuraappkotlin.data.network.response.classifiers.ClassifiersResponse
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Deferred

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RoadSurveilanceApiService {

    @POST("connect")
    fun postAuthorization(
        @Body loginPost: LoginPost
    ): Deferred<Response<AuthEntryResponse>>

    @GET("tasks/ongoing")
    fun getOngoingTask(
    ): Deferred<Response<TaskResponseObj>>

    @GET("tasks")
    fun getTaskList(
    ): Deferred<Response<TasksResponseList>>

    @POST("tasks/{taskId}/finish")
    fun postFinishTask(
        @Path("taskId") taskId: Long
    ): Deferred<Response<FinishResponse>>

    @POST("tasks/{taskId}/accept")
    fun postAcceptTask(
        @Path("taskId") taskId: Long,
        @Body acceptTaskPost: NewTaskPost
    ): Deferred<Response<FinishResponse>>

    @GET("classifiers")
    fun getClassifiers(
    ): Deferred<Response<ClassifiersResponse>>

    @POST("checkpoints/{uuid}/start")
    fun postStartCheckpoint(
        @Path("uuid") uuid: String,
        @Body checkpointStartPost: CheckpointStartPost
    ): Deferred<Response<CheckpointResponseList>>

    @POST("checkpoints/{uuid}/stop")
    fun postStopCheckpoint(
        @Path("uuid") uuid: String,
        @Body checkpointStopPost: CheckpointStopPost
    ): Deferred<Response<CheckpointResponseList>>

    @POST("tasks")
    fun postCreateNewTask(
        @Body newTaskPost: NewTaskPost
    ): Deferred<Response<TaskResponseObj>>

    companion object {
        // A setting: the JVM property keliai.apiUrl points the app at another server.
        val BASE_URL: String = System.getProperty("keliai.apiUrl", "https://api.example/api/v3/winter-season/")

        // Lets callers write RoadSurveilanceApiService(interceptor) to get a configured instance;
        // each call builds its own separate OkHttpClient.
        operator fun invoke(
            connectivityInterceptor: ConnectivityInterceptor
        ): RoadSurveilanceApiService{

            // The connection token header is only sent once one has been obtained
            val addAuthHeaders = fun(chain: Interceptor.Chain): okhttp3.Response{
                // Copies the incoming URL unchanged, so setting it back on the builder leaves the
                // request's target as it was.
                val origReqUrl: HttpUrl = chain.request().url().newBuilder().build()

                val requestBuilder: Request
                // X-AUTH-TOKEN and Content-Type go on every request; the two branches differ only
                // in whether X-CONNECTION-TOKEN is added.
                if(Globals.CURRENT_TOKEN != ""){
                    requestBuilder = chain.request().newBuilder()
                        .addHeader("X-AUTH-TOKEN", Globals.TOKEN_VALUE)
                        .addHeader("X-CONNECTION-TOKEN", Globals.CURRENT_TOKEN)
                        .addHeader("Content-Type", "application/json")
                        .url(origReqUrl).build()
                }else{
                    requestBuilder = chain.request().newBuilder().addHeader("X-AUTH-TOKEN", Globals.TOKEN_VALUE)
                        .addHeader("Content-Type", "application/json")
                        .url(origReqUrl).build()
                }

                // Passes the rebuilt request down the chain, so the connectivity interceptor sees
                // it next.
                return chain.proceed(requestBuilder)
            }

            // Interceptors run in the order they are added: headers are attached first, then the
            // connectivity check may throw before any network I/O happens. Connecting, writing and
            // reading may each wait up to 60 seconds.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(Interceptor(addAuthHeaders))
                .addInterceptor(connectivityInterceptor)
                .build()

            val gson = GsonBuilder().create()

            // Retrofit rejects a base URL whose path does not end in a slash, so any keliai.apiUrl
            // override needs a trailing slash too.
            return Retrofit.Builder()
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addConverterFactory(GsonBodyWithErrorConverterFactory())
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .build()
                .create(RoadSurveilanceApiService::class.java)

        }
    }
}
