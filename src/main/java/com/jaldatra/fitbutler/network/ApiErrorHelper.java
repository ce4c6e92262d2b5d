package com.jaldatra.fitbutler.network;

import android.content.Context;

import com.jaldatra.fitbutler.Base.BaseView;
import com.jaldatra.fitbutler.R;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

/**
 * Failed requests: the server answers HTTP 490 when the member has logged in on another device.
 */
public class ApiErrorHelper {
    public static final int HTTP_LOGGED_IN_BY_ANOTHER_DEVICE = 490;

    public static boolean isLoggedInByAnotherDevice(Throwable e) {
        return e instanceof HttpException && ((HttpException) e).code == HTTP_LOGGED_IN_BY_ANOTHER_DEVICE;
    }

    public static boolean isLoggedInByAnotherDevice(Response response) {
        return isLoggedInByAnotherDevice(response.getException());
    }

    /** Logs out after a login on another device; otherwise shows what went wrong. */
    public static void handleError(Context context, Response response, BaseView view) {
        if (isLoggedInByAnotherDevice(response)) {
            view.showMessage(context.getString(R.string.alert_msg_login_again), 2);
            view.logout();
            return;
        }
        String message = response.getException().getMessage();
        view.showMessage(message != null ? message : context.getString(R.string.alert_404_or_5xx), 2);
    }
}
