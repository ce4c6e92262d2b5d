/*
 * Screen where the user enters an approval code, with a close button and an OK button. Dagger
 * injects the presenter. onCreateView binds the views with ButterKnife, sets up the toolbar and
 * buttons, and builds the list whose adapter collects the code. Tapping OK passes the adapter's
 * code to the presenter. Once the server accepts it, the presenter calls onSetApprovalCode, which
 * pops back to the root screen. The close button pops just this screen.
 */
package com.jaldatra.fitbutler.app.approvalCode;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.Base.BaseFragment;
import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.theme.ButtonStyle;

import javax.inject.Inject;

public class ApprovalCodeFragment extends BaseFragment implements ApprovalCodeContract.View {

    @Inject public ApprovalCodePresenter presenter;

    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.toolbar_title) public TextView mToolbarTitle;
    /**
     * Hides BaseFragment's Button of the same name, so code in this class reaches this
     * ImageButton. BaseFragment's own showCurrentSite still uses the base field.
     */
    @BindView(R.id.ib_nav_right_item) public ImageButton mNavRightButton;
    @BindView(R.id.btn_submit) public Button mBottomButton;

    @BindView(R.id.recyclerView) public RecyclerView mRecycleView;
    public ApprovalCodeAdapter mAdapter;

    public static ApprovalCodeFragment newInstance(){
        return new ApprovalCodeFragment();
    }

    /**
     * Only delegates; the base onCreate builds the progress HUD that the presenter shows and
     * hides, so the super call must stay.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rootView);

        // initial toolbar
        this.initToolbar(mToolbar, false);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbarTitle.setVisibility(View.VISIBLE);
        // Title and close icon both take the theme's normal_text_color attribute, so they follow
        // the current theme.
        mToolbarTitle.setTextColor(ViewHelper.getAttrValue(R.attr.normal_text_color, getContext()));
        mToolbarTitle.setText(R.string.nav_title_approval_code);
        // close button
        Drawable drawable = getResources().getDrawable(R.drawable.ic_cancel_dark);
        drawable.setColorFilter(ViewHelper.getAttrValue(R.attr.normal_text_color, getContext()), PorterDuff.Mode.SRC_ATOP);
        mNavRightButton.setImageDrawable(drawable);
        mNavRightButton.setVisibility(View.VISIBLE);

        mBottomButton.setText(R.string.button_ok);
        mBottomButton.setVisibility(View.VISIBLE);
        // The style number is passed to ButtonStyle as is.
        ButtonStyle.loadTheme(mBottomButton, 5);

        // The adapter is created here, after binding, so submit can only read it once the view
        // exists.
        this.initRecyclerView();

        return rootView;
    }

    @OnClick(R.id.ib_nav_right_item)
    public void back() {
        ActivitySupport.pop(getActivity());
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // The presenter checks the length and calls the server. The fragment stays open until
        // onSetApprovalCode runs.
        presenter.setApprovalCode(mAdapter.getCode());
    }

    private void initRecyclerView() {
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        mRecycleView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);

        // Adapter
        mAdapter = new ApprovalCodeAdapter(getContext());
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onSetApprovalCode() {
        // Runs only after the server reports success, so the whole stack above the root is
        // removed, not just this screen.
        ActivitySupport.popToRoot(getActivity());
    }
}
