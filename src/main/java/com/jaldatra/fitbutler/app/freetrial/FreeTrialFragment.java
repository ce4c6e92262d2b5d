/*
 * A pushed form screen for a free trial. onViewCreated builds two input rows, one for the name and
 * one for the phone, into a FormAdapter and shows the bottom send button. Tapping send posts both
 * texts, together with the common API parameters, to the free trial endpoint. The progress view
 * stays up until an answer or an error arrives. Then it shows the answer's message, or the
 * exception's message on failure.
 */
package com.jaldatra.fitbutler.app.freetrial;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldatra.fitbutler.Base.BaseListFragment;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIBaseResult;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.adapter.FormAdapter;
import com.jaldatra.fitbutler.common.adapter.InputViewHolder;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * Signs a guest up for a free trial visit with a name and a phone number, and shows the club's
 * answer.
 */
public class FreeTrialFragment extends BaseListFragment {
    public InputViewHolder mNameHolder;
    public InputViewHolder mPhoneHolder;

    public FreeTrialFragment() {
        // true: this screen is pushed over another one, so the toolbar shows back.
        super(true);
    }

    public static FreeTrialFragment newInstance() {
        return new FreeTrialFragment();
    }

    @Override
    public int getTitleResId() {
        return R.string.nav_title_free_trial;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holders are made here rather than inside the adapter, so send can read their inputs
        // directly.
        mNameHolder = (InputViewHolder) InputViewHolder.newInstance(mRecyclerView, 1);
        mNameHolder.getInput().setHint(R.string.free_trial_name);
        mPhoneHolder = (InputViewHolder) InputViewHolder.newInstance(mRecyclerView, 1);
        mPhoneHolder.setInputType(InputViewHolder.INPUT_TYPE_PHONE);
        mPhoneHolder.getInput().setHint(R.string.free_trial_phone);
        mRecyclerView.setAdapter(new FormAdapter(mNameHolder, mPhoneHolder));

        mBottomButton.setText(R.string.button_send);
        mBottomButton.setVisibility(View.VISIBLE);
        mBottomButton.setOnClickListener(v -> send());
    }

    private void send() {
        showProgressView();
        HttpParams params = APIParameter.getHttpParams();
        // Both texts go out exactly as typed, empty ones included.
        params.put("name", mNameHolder.getInput().getText().toString());
        params.put("phone", mPhoneHolder.getInput().getText().toString());

        OkGo.<APIBaseResult>post(APIUrls.Guest.FREE_TRIAL)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<APIBaseResult>() {
                    @Override
                    public void onSuccess(Response<APIBaseResult> response) {
                        hideProgressView();
                        // errorCode 0 shows the server message with type 0. Any other code uses
                        // type 2, the same type that the error path uses.
                        showMessage(response.body().message, response.body().errorCode == 0 ? 0 : 2);
                    }

                    @Override
                    public void onError(Response<APIBaseResult> response) {
                        // super.onError runs first, and the progress view is then hidden, so a
                        // failed send does not leave it showing.
                        super.onError(response);
                        hideProgressView();
                        showMessage(response.getException().getMessage(), 2);
                    }
                });
    }
}
