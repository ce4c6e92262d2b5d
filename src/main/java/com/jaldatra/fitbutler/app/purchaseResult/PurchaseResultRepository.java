/*
 * Builds RxJava Singles for two payment calls keyed by a trade number: resuming a payment, which
 * yields an order, and checking a purchase result. Both post the current user token with the trade
 * number and convert the JSON body with JsonConvert. The request runs on the io scheduler, so
 * subscribers must observe on the main thread before touching any views.
 */
package com.jaldatra.fitbutler.app.purchaseResult;

import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.Order;
import com.jaldatra.fitbutler.callback.JsonConvert;
import com.jaldatra.fitbutler.common.LoginManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.SingleResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class PurchaseResultRepository {

	public static Single<Response<APIResult<Order>>> resumePayment(String tradeNo) {
		// The user token is read when this method is called, not when the returned Single is
		// subscribed.
		return OkGo.<APIResult<Order>>post("https://api.gym-service.example/?d=app&c=payment&m=resume")
				.params("user_token", LoginManager.getUserToken())
				.params("trade_no", tradeNo)
				.converter(new JsonConvert<APIResult<Order>>(){})
				.adapt(new SingleResponse<>())
				.subscribeOn(Schedulers.io());
	}

	public static Single<Response<APIResult<PurchaseResult>>> checkPurchaseResult(String tradeNo) {
		return OkGo.<APIResult<PurchaseResult>>post("https://api.gym-service.example/?d=duke&c=payment&m=check")
				.params("user_token", LoginManager.getUserToken())
				.params("trade_no", tradeNo)
				.converter(new JsonConvert<APIResult<PurchaseResult>>(){})
				.adapt(new SingleResponse<>())
				.subscribeOn(Schedulers.io());
	}
}
