/*
 * Works out which result code to pass to a ReconfirmContractListener by chaining two network
 * calls. shouldReconfirm fetches the answer status and, on success, hands its code to
 * hasValidMemberships, which checks memberships and then forwards either that code or 200. A user
 * who is not logged in gets 400 at once. An error response or a failed request logs the user out,
 * clears UserSettings and shows a toast, and on those paths the listener is not called. Both calls
 * observe their results on the main thread, so the listener and the toasts run on the UI thread.
 */
package com.jaldatra.fitbutler.app.main

import android.content.Context
import android.widget.Toast

import com.jaldatra.fitbutler.R
import com.jaldatra.fitbutler.ViewModel.APIBaseResult
import com.jaldatra.fitbutler.ViewModel.APIResult
import com.jaldatra.fitbutler.app.reconfirmContract.data.ContractAnswerStatus
import com.jaldatra.fitbutler.common.LoginManager
import com.jaldatra.fitbutler.common.UserSettings
import com.jaldatra.fitbutler.network.ApiErrorHelper
import com.jaldatra.fitbutler.network.KtRemoteRepository
import com.lzy.okgo.model.Response

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

object ReconfirmContractRepository {

    @JvmStatic
    fun shouldReconfirm(context: Context, listener: ReconfirmContractListener) {
        // Returns 400 without any network request when no user is logged in.
        if (!LoginManager.isLogin()) {
            listener.onComplete(400)
            return
        }

        KtRemoteRepository.answerStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Response<APIResult<ContractAnswerStatus?>?>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(response: Response<APIResult<ContractAnswerStatus?>?>) {
                    // An errorCode of 0 means success; the status code in data becomes the
                    // resultCode for hasValidMemberships.
                    if (response.body()!!.errorCode == 0) {
                        hasValidMemberships(response.body()!!.data!!.code, context, listener)
                    } else {
                        
                        // Code 490 gets the "login again" string; any other non-zero code shows
                        // the server's own message.
                        var message: String = if (response.body()!!.errorCode == 490) {
                            context.getString(R.string.alert_msg_login_again)
                        } else {
                            response.body()!!.message
                        }

                        // Every non-zero errorCode ends the session here, not just 490.
                        LoginManager.logout(context)
                        UserSettings.getInstance().clear()
                        Toast.makeText(
                            context,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onError(e: Throwable) {
                    // A login from another device gets the "login again" string; otherwise the
                    // exception message is shown, or the generic 404/5xx string when the message
                    // is null.
                    var message: String = if (ApiErrorHelper.isLoggedInByAnotherDevice(e)) {
                        context.getString(R.string.alert_msg_login_again)
                    } else {
                        if (e.message != null) e.message!! else context.getString(R.string.alert_404_or_5xx)
                    }

                    LoginManager.logout(context)
                    UserSettings.getInstance().clear()
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    @JvmStatic
    fun hasValidMemberships(resultCode: Int, context: Context, listener: ReconfirmContractListener) {
        // Login is checked again because this public method can also be called directly, not only
        // from shouldReconfirm.
        if (!LoginManager.isLogin()) {
            listener.onComplete(400)
            return
        }

        KtRemoteRepository.hasValidMemberships()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Response<APIBaseResult>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(response: Response<APIBaseResult>) {
                    if (response.body()!!.errorCode == 0) {
                        listener.onComplete(resultCode)
                    } else if (response.body()!!.errorCode == 490) {
                        // Code 490 ends the session and does not call the listener.
                        LoginManager.logout(context)
                        UserSettings.getInstance().clear()
                        Toast.makeText(context, context.getString(R.string.alert_msg_login_again), Toast.LENGTH_SHORT).show()
                    } else {
                        listener.onComplete(200)
                    }
                }

                override fun onError(e: Throwable) {
                    val message: String = if (ApiErrorHelper.isLoggedInByAnotherDevice(e)) {
                        context.getString(R.string.alert_msg_login_again)
                    } else {
                        if (e.message != null) e.message!! else context.getString(R.string.alert_404_or_5xx)
                    }

                    // A failed request is handled the same way as in shouldReconfirm: logout,
                    // clearing of settings and a toast, with no listener call.
                    LoginManager.logout(context)
                    UserSettings.getInstance().clear()
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
