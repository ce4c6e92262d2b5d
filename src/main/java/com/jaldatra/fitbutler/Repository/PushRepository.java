/*
 * Sends this device's push token to the backend notification endpoint. registerToken, updateToken
 * and revokeToken differ only in the m= action in the URL and their log text. Each adds
 * device_token to the common parameters from APIParameter and posts them with OkGo. It then
 * returns at once, before the request finishes. The result is never handed back to the caller;
 * success, failure and errors are only written to the debug log under the PushRepository tag.
 */
package com.jaldatra.fitbutler.Repository;

import android.util.Log;

import com.jaldatra.fitbutler.BuildConfig;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class PushRepository {
    public static void registerToken(String token) {
        Map<String, String> parameters = APIParameter.getParameters();
        // Added after the common parameters, so a device_token key already in that map is
        // overwritten.
        parameters.put("device_token", token);

        PostRequest<APIResult> request = OkGo.<APIResult>post(BuildConfig.API_DOMAIN + "?d=app&c=notification&m=register")
                .params(parameters);

        // Runs asynchronously; the callbacks only log, so a failed request is not retried or
        // reported to the caller.
        request.execute(new JsonCallback<APIResult>() {

            @Override
            public void onSuccess(Response<APIResult> response) {
                // The raw OkHttp response is logged with the outcome.
                String log = "Register device token " + (response.isSuccessful()? "successfully" : "failed");
                Log.d("PushRepository", log + ", " + response.getRawResponse());
            }

            @Override
            public void onError(Response<APIResult> response) {
                // JsonCallback's own error handling runs before the log line.
                super.onError(response);
                Log.d("PushRepository", "Register device token error, " + response.getRawResponse());
            }
        });
    }

    /**
     * Same request as registerToken except for the m=update action.
     */
    public static void updateToken(String token) {
        Map<String, String> parameters = APIParameter.getParameters();
        parameters.put("device_token", token);

        PostRequest<APIResult> request = OkGo.<APIResult>post(BuildConfig.API_DOMAIN + "?d=app&c=notification&m=update")
                .params(parameters);

        request.execute(new JsonCallback<APIResult>() {

            @Override
            public void onSuccess(Response<APIResult> response) {
                String log = "Update device token " + (response.isSuccessful()? "successfully" : "failed");
                Log.d("PushRepository", log + ", " + response.getRawResponse());
            }

            @Override
            public void onError(Response<APIResult> response) {
                super.onError(response);
                Log.d("PushRepository", "Update device token error, " + response.getRawResponse());
            }
        });
    }

    /**
     * Same request as registerToken except for the m=revoke action.
     */
    public static void revokeToken(String token) {
        Map<String, String> parameters = APIParameter.getParameters();
        parameters.put("device_token", token);

        // 回收
        PostRequest<APIResult> request = OkGo.<APIResult>post(BuildConfig.API_DOMAIN + "?d=app&c=notification&m=revoke")
                .params(parameters);

        request.execute(new JsonCallback<APIResult>() {

            @Override
            public void onSuccess(Response<APIResult> response) {
                String log = "Revoke device token " + (response.isSuccessful()? "successfully" : "failed");
                Log.d("PushRepository", log + ", " + response.getRawResponse());
            }

            @Override
            public void onError(Response<APIResult> response) {
                super.onError(response);
                Log.d("PushRepository", "Revoke device token error, " + response.getRawResponse());
            }
        });
    }
}
