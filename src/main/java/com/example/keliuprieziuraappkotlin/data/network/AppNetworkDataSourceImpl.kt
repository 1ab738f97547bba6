/*
 * Wraps each RoadSurveilanceApiService call in an app-level Response that carries a success flag,
 * a user-facing message and an optional payload. Every method follows one path: await the service
 * call, and on an unsuccessful HTTP response read the error body once, report it through
 * SentryLog, pull a message out of its JSON and translate it; on success return the body, or for
 * accept and finish only its taskId. Connectivity loss and any other Exception are caught and
 * turned into a failed Response rather than propagated, so callers branch on success. The class
 * keeps no state between calls; the Sentry reports read the current plate and tab number from
 * Globals at the moment they are sent.
 */
package com.example.keliuprieziuraappkotlin.data.network

import android.util.Log
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.data.network.request.LoginPost
import com.example.keliuprieziuraappkotlin.data.network.request.NewTaskPost
import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse
import com.example.keliuprieziuraappkotlin.data.network.response.CheckpointResponseList
import com.example.keliuprieziuraappkotlin.data.network.response.TaskResponseObj
import com.example.keliuprieziuraappkotlin.data.network.response.TasksResponseList
import com.example.keliuprieziuraappkotlin.data.network.response.classifiers.ClassifiersResponse
import com.example.keliuprieziuraappkotlin.internals.Globals
import com.example.keliuprieziuraappkotlin.internals.Messages
import com.example.keliuprieziuraappkotlin.internals.NoConnectivityException
import com.example.keliuprieziuraappkotlin.internals.Response
import io.sentry.Sentry
import io.sentry.SentryLevel
import org.json.JSONObject

/**
 * The injected service is the only field; each method builds its own Response, so no result object
 * is shared between calls.
 */
class AppNetworkDataSourceImpl(
    private val roadSurveilanceApiService: RoadSurveilanceApiService
) : AppNetworkDataSource {

    /**
     * Sends the login request; on success data is the AuthEntryResponse body, and on every failure
     * path data is null and message holds a translated reason.
     */
    override suspend fun postAuthorizationNew(loginPost: LoginPost): Response<AuthEntryResponse> {
        // Created before the try so the success branch, the HTTP-failure branch and both catch
        // blocks all fill and return the same object.
        val response: Response<AuthEntryResponse> = com.example.keliuprieziuraappkotlin.internals.Response()
        // Label for this operation in Sentry reports; it becomes SentryLog's first argument and
        // the REQUEST field of the message.
        val reqStr = "postConnect"
        try {
            // HTTP error statuses are handled through isSuccessful below, while calls that throw,
            // such as a NoConnectivityException, go to the catch blocks.
            val resp = roadSurveilanceApiService.postAuthorization(loginPost).await()
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                // The !! means a response without an error body throws a NullPointerException,
                // which the general catch turns into a failed Response.
                val responseString = resp.errorBody()!!.charStream().readText()
                // Reporting happens before the JSON parsing, so the raw server text reaches Sentry
                // even when parsing below throws.
                SentryLog(reqStr, requestString, responseString, true)
                // the error body stream can only be read once
                val errString = responseString
                // A body that is not a JSON object, such as an HTML error page, makes JSONObject
                // throw a JSONException, and the general catch then supplies the message instead.
                val errJSon = JSONObject(errString)
                var msg: String
                // Message lookup order: an errors object means field-level details, combined with
                // message by Messages.getErrorMessage; otherwise the plain message key; otherwise
                // the error key. Example: a body of {"error":"Unauthorized"} fails both checks and
                // yields Unauthorized, which is then translated.
                if (errJSon.has("errors")) {
                    // When errors is present, message must be present too, or getString throws and
                    // the general catch takes over.
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    // getString throws if error is also missing, so a JSON body with none of the
                    // three keys ends up in the general catch as well.
                    msg = errJSon.getString("error")
                }
                response.success = false
                // Translation runs once here, after the branches, so every branch's text passes
                // through Messages.translate, including the getErrorMessage result.
                response.message = Messages.translate(msg)
                response.data = null
                return response
            } else {
                response.success = true
                // The fixed success text is set as is; unlike the failure messages it is not
                // passed through Messages.translate.
                response.message = "Operacija atlikta"
                // data takes whatever body() returns; a null body leaves success true with null
                // data.
                response.data = resp.body()
                return response
            }

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            // The fixed key No Connection goes through Messages.translate like the server
            // messages, so the user sees the translated text.
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Fetches the task list with the same failure handling as postAuthorizationNew; on success
     * data is the TasksResponseList body.
     */
    override suspend fun getTaskList(): Response<TasksResponseList> {
        val response: Response<TasksResponseList> = com.example.keliuprieziuraappkotlin.internals.Response()
        // Passed as the REQUEST label when this call's error body is reported to Sentry.
        val reqStr = "getTaskList"
        try {
            val resp = roadSurveilanceApiService.getTaskList().await()
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                val responseString = resp.errorBody()!!.charStream().readText()
                SentryLog(reqStr, requestString, responseString, true)
                // Same error text already read above; the body stream is not read a second time.
                val errString = responseString
                val errJSon = JSONObject(errString)
                var msg: String
                if (errJSon.has("errors")) {
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    msg = errJSon.getString("error")
                }
                response.success = false
                response.message = Messages.translate(msg)
                response.data = null
                return response
            } else {
                response.success = true
                response.message = "Operacija atlikta"
                response.data = resp.body()
                return response
            }

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            // Exceptions here are logged locally only; unlike postAcceptTask, this method sends
            // nothing to Sentry for them.
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = com.example.keliuprieziuraappkotlin.internals.Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Loads the classifiers; the ClassifiersResponse body becomes data on success, and failures
     * follow the shared error-body parsing.
     */
    override suspend fun getClassifiers(): Response<ClassifiersResponse> {
        val response: Response<ClassifiersResponse> = com.example.keliuprieziuraappkotlin.internals.Response()
        val reqStr = "getClassifiers"
        try {
            val resp = roadSurveilanceApiService.getClassifiers().await()
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                val responseString = resp.errorBody()!!.charStream().readText()
                // The third argument is the whole raw error body, so the Sentry message includes
                // the server text unchanged.
                SentryLog(reqStr, requestString, responseString, true)
                val errString = responseString
                val errJSon = JSONObject(errString)
                var msg: String
                if (errJSon.has("errors")) {
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    msg = errJSon.getString("error")
                }
                response.success = false
                response.message = Messages.translate(msg)
                response.data = null
                return response
            } else {
                response.success = true
                response.message = "Operacija atlikta"
                // On success the parsed classifiers object is returned without further checks.
                response.data = resp.body()
                return response
            }

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = com.example.keliuprieziuraappkotlin.internals.Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Submits a NewTaskPost to create a task; on success data is the TaskResponseObj the server
     * returns.
     */
    override suspend fun postCreateNewTask(newTaskPost: NewTaskPost): Response<TaskResponseObj> {
        val response: Response<TaskResponseObj> = com.example.keliuprieziuraappkotlin.internals.Response()
        val reqStr = "postCreateTask"
        try {
            val resp = roadSurveilanceApiService.postCreateNewTask(newTaskPost).await()
            // Only non-2xx responses reach the error-body parsing; any 2xx status counts as
            // success.
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                val responseString = resp.errorBody()!!.charStream().readText()
                SentryLog(reqStr, requestString, responseString, true)
                val errString = responseString
                val errJSon = JSONObject(errString)
                var msg: String
                if (errJSon.has("errors")) {
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    msg = errJSon.getString("error")
                }
                response.success = false
                response.message = Messages.translate(msg)
                response.data = null
                return response
            } else {
                response.success = true
                response.message = "Operacija atlikta"
                // The created task object is returned as is; callers read its fields from data.
                response.data = resp.body()
                return response
            }

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = com.example.keliuprieziuraappkotlin.internals.Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Accepts the task with the given id. The request body is a NewTaskPost, and on success only
     * the taskId from the response body is returned, not the whole object.
     */
    override suspend fun postAcceptTask(taskId: Long, acceptTaskPost: NewTaskPost): Response<Long> {
        val response: Response<Long> = com.example.keliuprieziuraappkotlin.internals.Response()
        val reqStr = "postAcceptTask"
        try {
            // taskId and the body are both forwarded to the service, which decides how they appear
            // in the request.
            val resp = roadSurveilanceApiService.postAcceptTask(taskId, acceptTaskPost).await()
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                val responseString = resp.errorBody()!!.charStream().readText()
                SentryLog(reqStr, requestString, responseString, true)
                val errString = responseString
                val errJSon = JSONObject(errString)
                var msg: String
                if (errJSon.has("errors")) {
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    msg = errJSon.getString("error")
                }
                response.success = false
                response.message = Messages.translate(msg)
                response.data = null
                return response
            } else {
                response.success = true
                response.message = "Operacija atlikta"
                // The !! makes a success without a body throw a NullPointerException, which the
                // general catch below turns into a failed Response and reports to Sentry.
                response.data = resp.body()!!.taskId
                return response
            }

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            // Only this method reports caught exceptions to Sentry, tagged with the current plate,
            // tab number and request label; the other methods only write them to the Android log.
            Sentry.captureException(e, "AUTO:[" + com.example.keliuprieziuraappkotlin.internals.Globals.currentUserLicensePlate + "]; TABNR:[" + Globals.currentUserTabNumber + "]; REQUEST:["+reqStr+"];")
            return response
        }
    }

    /**
     * Finishes the task with the given id; on success data is the taskId read from the response
     * body.
     */
    override suspend fun postFinishTask(taskId: Long): Response<Long> {
        val response: Response<Long> = com.example.keliuprieziuraappkotlin.internals.Response()
        val reqStr = "postFinishTask"
        try {
            val resp = roadSurveilanceApiService.postFinishTask(taskId).await()
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                val responseString = resp.errorBody()!!.charStream().readText()
                SentryLog(reqStr, requestString, responseString, true)
                val errString = responseString
                val errJSon = JSONObject(errString)
                var msg: String
                if (errJSon.has("errors")) {
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    msg = errJSon.getString("error")
                }
                response.success = false
                response.message = Messages.translate(msg)
                response.data = null
                return response
            } else {
                response.success = true
                response.message = "Operacija atlikta"
                // The safe call means a missing body gives success true with null data instead of
                // an exception, unlike postAcceptTask.
                response.data = resp.body()?.taskId
                return response
            }

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Asks for the task currently in progress; on success data is the TaskResponseObj body, which
     * may be null.
     */
    override suspend fun getOngoingTask(): Response<TaskResponseObj> {
        val response: Response<TaskResponseObj> = com.example.keliuprieziuraappkotlin.internals.Response()
        val reqStr = "getOngoingTask"
        try {
            val resp = roadSurveilanceApiService.getOngoingTask().await()
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                val responseString = resp.errorBody()!!.charStream().readText()
                SentryLog(reqStr, requestString, responseString, true)
                val errString = responseString
                val errJSon = JSONObject(errString)
                var msg: String
                if (errJSon.has("errors")) {
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    msg = errJSon.getString("error")
                }
                response.success = false
                response.message = Messages.translate(msg)
                response.data = null
                return response
            }
            // This success path sits after the if, not in an else; because the failure branch
            // always returns, the result is the same as in the other methods.
            response.success = true
            response.message = "Operacija atlikta"
            response.data = resp.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Starts a checkpoint identified by uuid; on success data is the CheckpointResponseList body.
     */
    override suspend fun postStartCheckpoint(
        uuid: String,
        checkpointStartPost: CheckpointStartPost
    ): Response<CheckpointResponseList> {
        val response: Response<CheckpointResponseList> = com.example.keliuprieziuraappkotlin.internals.Response()
        val reqStr = "postStartCheckpoint"
        try {
            // The uuid and the start body go together in one service call.
            val resp = roadSurveilanceApiService.postStartCheckpoint(uuid,checkpointStartPost).await()
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                val responseString = resp.errorBody()!!.charStream().readText()
                // The label postStartCheckpoint in the report tells this failure apart from the
                // stop call, which has the same shape.
                SentryLog(reqStr, requestString, responseString, true)
                val errString = responseString
                val errJSon = JSONObject(errString)
                var msg: String
                if (errJSon.has("errors")) {
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    msg = errJSon.getString("error")
                }
                response.success = false
                response.message = Messages.translate(msg)
                response.data = null
                return response
            } else {
                response.success = true
                response.message = "Operacija atlikta"
                response.data = resp.body()
                return response
            }

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Stops the checkpoint identified by uuid; it mirrors postStartCheckpoint apart from the
     * request body type and the Sentry label.
     */
    override suspend fun postStopCheckpoint(
        uuid: String,
        checkpointStopPost: CheckpointStopPost
    ): Response<CheckpointResponseList> {
        val response: Response<CheckpointResponseList> = com.example.keliuprieziuraappkotlin.internals.Response()
        val reqStr = "postStopCheckpoint"
        try {
            // The stop body is forwarded with the same uuid used to start the checkpoint.
            val resp = roadSurveilanceApiService.postStopCheckpoint(uuid,checkpointStopPost).await()
            if (!resp.isSuccessful) {
                val requestString = resp.body().toString()
                val responseString = resp.errorBody()!!.charStream().readText()
                SentryLog(reqStr, requestString, responseString, true)
                val errString = responseString
                val errJSon = JSONObject(errString)
                var msg: String
                if (errJSon.has("errors")) {
                    msg = errJSon.getString("message")
                    val errorDetails = errJSon.getJSONObject("errors")
                    val trans = Messages.getErrorMessage(msg, errorDetails)
                    msg = trans
                } else if (errJSon.has("message")) {
                    msg = errJSon.getString("message")
                } else {
                    msg = errJSon.getString("error")
                }
                response.success = false
                response.message = Messages.translate(msg)
                response.data = null
                return response
            } else {
                response.success = true
                response.message = "Operacija atlikta"
                // The returned checkpoint list is handed to the caller unchanged.
                response.data = resp.body()
                return response
            }

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: java.lang.Exception) {
            Log.e("Unhandled", e.message.toString())
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Sends one Sentry message with the user identity from Globals, the operation label, the
     * request-body text and the raw response text. The first parameter receives the operation
     * label (reqStr) and the second the request-body string. Every caller in this class passes
     * isError true, so these reports go out at ERROR; DEBUG is used only when false is passed.
     */
    fun SentryLog(requestString : String, requestBodyString : String,responseString: String, isError:Boolean)
    {
        val sentryLevel : SentryLevel
        if(isError)sentryLevel = SentryLevel.ERROR
        else sentryLevel = SentryLevel.DEBUG
        // Globals are read when the message is sent, so the report shows the plate and tab number
        // current at that moment. Example: plate AB123, tab 7 and label getTaskList give
        // AUTO:[AB123]; TABNR:[7]; REQUEST:[getTaskList]; followed by the body and response
        // fields.
        Sentry.captureMessage("AUTO:[" + Globals.currentUserLicensePlate + "]; TABNR:["+Globals.currentUserTabNumber+"]; REQUEST:["+requestString+"]; REQUEST BODY:["+requestBodyString+"]; RESPONSE:["+responseString+"];",sentryLevel)
    }
}
