/*
 * Sends one POST for the club's member count when the view is created, using the shared API
 * parameters, and writes the answer into the header text. A progress view covers the wait and is
 * hidden on both success and error. A nonzero errorCode shows the server's message instead of a
 * count. A failed request shows the exception's message.
 */
package com.jaldatra.fitbutler.app.memberCount;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldatra.fitbutler.Base.BaseListFragment;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * Shows how many members the club has.
 */
public class MemberCountFragment extends BaseListFragment {

    public MemberCountFragment() {
        super(true);
    }

    public static MemberCountFragment newInstance() {
        return new MemberCountFragment();
    }

    @Override
    public int getTitleResId() {
        return R.string.nav_title_member_count;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeaderTv.setVisibility(View.VISIBLE);
        showProgressView();

        // tag(this) groups the request under this fragment, so OkGo can cancel it by that tag.
        OkGo.<APIResult<Integer>>post(APIUrls.Company.MEMBER_COUNT)
                .tag(this)
                .params(APIParameter.getHttpParams())
                .execute(new JsonCallback<APIResult<Integer>>() {
                    @Override
                    public void onSuccess(Response<APIResult<Integer>> response) {
                        hideProgressView();
                        // errorCode 0 marks success, and data is then the count. For example, data
                        // 120 fills the member_count string's placeholder with 120.
                        if (response.body().errorCode == 0) {
                            mHeaderTv.setText(getString(R.string.member_count, response.body().data));
                        } else {
                            showMessage(response.body().message, 2);
                        }
                    }

                    @Override
                    public void onError(Response<APIResult<Integer>> response) {
                        // The super call logs the failure as a warning before the screen reacts to
                        // it.
                        super.onError(response);
                        hideProgressView();
                        showMessage(response.getException().getMessage(), 2);
                    }
                });
    }
}
