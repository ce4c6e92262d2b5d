/*
 * Shows a one-row list and the current site in the theme's normal text colour. The row is titled
 * with the approval code string, and tapping it pushes the approval code screen. mRecyclerView is
 * only used after the base onViewCreated has run.
 */
package com.jaldatra.fitbutler.app.memberCenter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.Base.BaseListFragment;
import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.approvalCode.ApprovalCodeFragment;
import com.jaldatra.fitbutler.common.adapter.TextListAdapter;

import java.util.Collections;

/**
 * The member centre tab: its entry opens the approval code screen.
 */
public class MemberCenterFragment extends BaseListFragment {

    public MemberCenterFragment() {
        super(false);
    }

    public static MemberCenterFragment newInstance() {
        return new MemberCenterFragment();
    }

    @Override
    public int getTitleResId() {
        return R.string.nav_title_my_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCurrentSite(true, ViewHelper.getAttrValue(R.attr.normal_text_color, getContext()));
        TextListAdapter adapter = new TextListAdapter(
                position -> ActivitySupport.push(getActivity(), ApprovalCodeFragment.newInstance()));
        // The empty second string leaves the row's text line blank. It is still required, because
        // TextListAdapter reads indexes 0 and 1 of every row.
        adapter.setRows(Collections.singletonList(new String[]{getString(R.string.nav_title_approval_code), ""}));
        mRecyclerView.setAdapter(adapter);
    }
}
