/*
 * Shows one package's details in the header and a two-row form (start date, then note) in the
 * list. The package id comes from the arguments that newInstance sets. On view creation the
 * presenter loads the package and the invoice write setting, and refresh then fills the header and
 * bounds the date field. Buying shows progress and asks for a profile check. onCheckCompletion
 * then builds a CheckoutForm from the fields' current texts and passes it to dealPackage, and
 * onFetch reports the resulting order.
 */
package com.jaldatra.fitbutler.app.onlinePackage.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldatra.fitbutler.Base.BaseListFragment;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.PackageOrder;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.contractProfile.ContractProfile;
import com.jaldatra.fitbutler.app.onlinePackage.CheckoutForm;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackageInfo;
import com.jaldatra.fitbutler.common.adapter.FormAdapter;
import com.jaldatra.fitbutler.common.adapter.MultiLineInputViewHolder;
import com.jaldatra.fitbutler.common.adapter.PackageInputViewHolder;

import java.util.List;

import javax.inject.Inject;

/**
 * A package's details and its checkout form (start date and note). Buy checks the contract
 * profile first, then places the order.
 */
public class PackageFragment extends BaseListFragment implements PackageContract.View {
    /**
     * newInstance stores the package id under this key, and onViewCreated reads it back from
     * there.
     */
    public static final String KEY_PACKAGE_ID = "package_id";
    /**
     * Format of minStartDate and maxStartDate as they arrive in SystemPackageInfo.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The presenter is used inside onViewCreated, so injection must happen before the view is
     * created.
     */
    @Inject
    public PackagePresenter presenter;
    public String mPackageId;
    public InvoiceWriteSetting mInvoiceWriteSetting;
    /**
     * The holders are made by the fragment rather than by the adapter. Keeping these references is
     * what lets onCheckCompletion read the typed texts.
     */
    public PackageInputViewHolder mStartDateHolder;
    public MultiLineInputViewHolder mNoteHolder;

    public PackageFragment() {
        super(true);
    }

    public static PackageFragment newInstance(String packageId) {
        PackageFragment fragment = new PackageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PACKAGE_ID, packageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResId() {
        return R.string.nav_title_package;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was built without
        // arguments, so create it through newInstance.
        mPackageId = requireArguments().getString(KEY_PACKAGE_ID);

        mStartDateHolder = (PackageInputViewHolder) PackageInputViewHolder.newInstance(mRecyclerView, 5);
        mStartDateHolder.setInputType(PackageInputViewHolder.INPUT_TYPE_DATE);
        mStartDateHolder.getInput().setHint(R.string.package_start_date);
        mNoteHolder = (MultiLineInputViewHolder) MultiLineInputViewHolder.newInstance(mRecyclerView);
        mNoteHolder.getInput().setHint(R.string.package_note);
        // FormAdapter keeps the holders in the order given, so the start date row comes before the
        // note row.
        mRecyclerView.setAdapter(new FormAdapter(mStartDateHolder, mNoteHolder));

        mHeaderTv.setVisibility(View.VISIBLE);
        mBottomButton.setText(R.string.button_buy);
        mBottomButton.setVisibility(View.VISIBLE);
        // Buy does not place the order directly. It first asks for the profile check, and the
        // purchase continues in onCheckCompletion.
        mBottomButton.setOnClickListener(v -> {
            showProgressView();
            presenter.checkProfile(mPackageId);
        });

        // Both requests start together, and their answers arrive separately in refresh and
        // onFetchInvoiceWriteSetting.
        presenter.loadPackage(mPackageId);
        presenter.fetchInvoiceWriteSetting();
    }

    @Override
    public void refresh(SystemPackageInfo info, List<String> paymentTypes, List<String> shareMembers) {
        // Lists are joined with ", ". For example, ["Cash", "Card"] becomes "Cash, Card", and an
        // empty list becomes "".
        mHeaderTv.setText(getString(R.string.package_info, info.getName(), info.price,
                TextUtils.join(", ", paymentTypes), TextUtils.join(", ", shareMembers)));
        // A null bound means no limit, so the date field keeps whatever bound it already had.
        if (info.minStartDate != null) {
            mStartDateHolder.setMinDate(TimeFormat.parse(info.minStartDate, DATE_PATTERN));
        }
        if (info.maxStartDate != null) {
            mStartDateHolder.setMaxDate(TimeFormat.parse(info.maxStartDate, DATE_PATTERN));
        }
    }

    @Override
    public void onFetchInvoiceWriteSetting(InvoiceWriteSetting setting) {
        mInvoiceWriteSetting = setting;
    }

    @Override
    public void onCheckCompletion(ContractProfile profile) {
        // The texts are read at the moment the check completes. An untouched field gives "", which
        // is passed on unchanged.
        presenter.dealPackage(new CheckoutForm(mPackageId,
                mStartDateHolder.getInput().getText().toString(),
                mNoteHolder.getInput().getText().toString()));
    }

    /** The order's trade number and payment state; an answer without an order shows nothing. */
    @Override
    public void onFetch(PackageOrder order) {
        if (order != null) {
            // The paid flag only chooses which state string goes into the message next to the
            // trade number.
            String state = getString(order.paid ? R.string.package_order_paid : R.string.package_order_unpaid);
            showMessage(getString(R.string.package_order, order.tradeNo, state), 1);
        }
    }

    @Override
    public void showError(String message) {
        showMessage(message, 2);
    }
}
