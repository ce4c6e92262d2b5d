/*
 * Builds OkGo POST requests that carry the shared parameter set, parse the body through an
 * anonymous JsonConvert subclass, and return RxJava Singles of the whole OkGo Response. Nothing is
 * sent until a caller subscribes. The request then runs on the io scheduler, and the caller
 * chooses where to observe. answerStatus is a property getter, so each read builds a fresh
 * request.
 */
package com.jaldatra.fitbutler.network

import com.jaldatra.fitbutler.ViewModel.APIBaseResult
import com.jaldatra.fitbutler.ViewModel.APIResult
import com.jaldatra.fitbutler.app.reconfirmContract.data.ContractAnswerStatus
import com.jaldatra.fitbutler.callback.JsonConvert
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okrx2.adapter.SingleResponse

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Requests of the contract checks, as Singles that subscribe on the io scheduler.
 */
object KtRemoteRepository {

    /** The member's answer to the contract that may need reconfirming. */
    val answerStatus: Single<Response<APIResult<ContractAnswerStatus?>?>>
        get() = OkGo.post<APIResult<ContractAnswerStatus?>?>(APIUrls.AccountsDC.GET_ANSWER_STATUS)
            .params(APIParameter.getParameters())
            .converter(object : JsonConvert<APIResult<ContractAnswerStatus?>?>() {})
            .adapt(SingleResponse())
            .subscribeOn(Schedulers.io())

    /**
     * The anonymous subclass records APIBaseResult as its generic supertype, which a plain type
     * argument would lose to erasure.
     */
    fun hasValidMemberships(): Single<Response<APIBaseResult>> =
        OkGo.post<APIBaseResult>(APIUrls.User.HAS_VALID_MEMBERSHIPS)
            .params(APIParameter.getParameters())
            .converter(object : JsonConvert<APIBaseResult>() {})
            .adapt(SingleResponse())
            .subscribeOn(Schedulers.io())
}
