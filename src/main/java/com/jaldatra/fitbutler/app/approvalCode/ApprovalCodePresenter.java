/*
 * Checks an approval code and submits it to the backend OAuth approveCode endpoint, reporting
 * through the ApprovalCodeContract view. A code shorter than four characters is rejected locally
 * with an error dialog and no request. Otherwise the progress HUD is shown while OkGo posts the
 * code with the common parameters. The server's errorCode then chooses between success (the view
 * closes to root), a forced logout, or a generic failure message.
 */
package com.jaldatra.fitbutler.app.approvalCode;

import android.content.Context;

import com.jaldatra.fitbutler.BuildConfig;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIBaseResult;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import javax.inject.Inject;

public class ApprovalCodePresenter implements ApprovalCodeContract.Presenter {

    public ApprovalCodeContract.View view;

    @Inject
    public ApprovalCodePresenter(ApprovalCodeContract.View view, Context context) {
        this.view = view;
    }

    @Override
    public void setApprovalCode(String code) {
        // For example, "123" has length 3 and only shows the dialog; "1234" is sent.
        if(code.length() < 4) {
            view.showMessage(R.string.alert_set_approval_code_failed,
                              R.string.alert_set_approval_code_less_than_four_character,
                              1);
            return;
        }

        view.showProgressView();

        Map<String, String> parameters = APIParameter.getParameters();

        PostRequest<APIBaseResult> request = OkGo.<APIBaseResult>post(BuildConfig.API_DOMAIN + "?d=app&c=oauth&m=approveCode")
                .tag(this)
                .params("code", code)
                .params(parameters);

        request.execute(new JsonCallback<APIBaseResult>() {

            @Override
            public void onSuccess(Response<APIBaseResult> response) {
                // The HUD is hidden before any outcome dialog appears.
                view.hideProgressView();
                int errorCode = response.body().errorCode;
                switch (errorCode) {
                    case 0:
                        view.showMessage(R.string.alert_set_approval_code_success, 0);
                        view.onSetApprovalCode();
                        break;
                    // 490 means the session must be renewed: the user is told to log in again and
                    // the stored login and settings are cleared.
                    case 490:
                        view.showMessage(R.string.alert_msg_login_again, 2);
                        view.logout();
                        break;
                    default:
                        view.showMessage(R.string.alert_set_approval_code_failed, 2);
                        break;
                }
            }

            @Override
            public void onError(Response<APIBaseResult> response) {
                super.onError(response);
                view.hideProgressView();
                // The exception's message is shown as an error dialog.
                view.showMessage(response.getException().getMessage(), 2);
            }
        });
    }
}
