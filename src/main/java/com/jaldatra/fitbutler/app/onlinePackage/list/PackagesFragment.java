/*
 * Lists the current location's packages in one of two modes. The bottom button flips
 * mShowsAddValuePackages and reloads, and load labels the button with the other mode before asking
 * the presenter for the current one. refresh keeps the returned list in mPackages and turns each
 * item into a {name, price} row. A tap looks its position up in mPackages, and only a system
 * package opens PackageFragment.
 */
package com.jaldatra.fitbutler.app.onlinePackage.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.Base.BaseListFragment;
import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.onlinePackage.AddValuePackage;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackage;
import com.jaldatra.fitbutler.app.onlinePackage.item.PackageFragment;
import com.jaldatra.fitbutler.common.adapter.TextListAdapter;
import com.jaldatra.fitbutler.network.APIParameter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Online purchase: the current location's system packages or, switched by the bottom button, its
 * stored-value packages. A system package opens its checkout.
 */
public class PackagesFragment extends BaseListFragment implements PackagesContract.View {
    @Inject
    public PackagesPresenter presenter;
    /**
     * Starts false, so the first load asks for system packages.
     */
    public boolean mShowsAddValuePackages = false;
    /**
     * Rows are built from this list in order, so an adapter position is also an index into it.
     */
    public List<?> mPackages = new ArrayList<>();
    public InvoiceWriteSetting mInvoiceWriteSetting;
    /**
     * Created with the field itself, before any view exists. openPackage is only reached later,
     * through taps.
     */
    public TextListAdapter mAdapter = new TextListAdapter(this::openPackage);

    public PackagesFragment() {
        super(false);
    }

    public static PackagesFragment newInstance() {
        return new PackagesFragment();
    }

    @Override
    public int getTitleResId() {
        return R.string.nav_title_online_purchase;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCurrentSite(true, ViewHelper.getAttrValue(R.attr.normal_text_color, getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mBottomButton.setVisibility(View.VISIBLE);
        mBottomButton.setOnClickListener(v -> {
            mShowsAddValuePackages = !mShowsAddValuePackages;
            // The flag is flipped before load, so load fetches the newly chosen list.
            load();
        });
        load();
        presenter.fetchInvoiceWriteSetting();
    }

    private void load() {
        if (mShowsAddValuePackages) {
            // The label names the list that the next tap switches to, not the one being shown.
            mBottomButton.setText(R.string.button_show_system_packages);
            presenter.loadAddValuePackages();
        } else {
            mBottomButton.setText(R.string.button_show_add_value_packages);
            presenter.loadPackages(APIParameter.MEMBERSHIP_EQUIPMENT, 0);
        }
    }

    private void openPackage(int position) {
        Object item = mPackages.get(position);
        // Stored-value packages have no checkout screen here, so tapping one does nothing.
        if (item instanceof SystemPackage) {
            ActivitySupport.push(getActivity(), PackageFragment.newInstance(((SystemPackage) item).id));
        }
    }

    @Override
    public void refresh(List<?> packages) {
        // Stored before the rows reach the adapter, so any tap looks up the same list that
        // produced the rows.
        mPackages = packages;
        List<String[]> rows = new ArrayList<>();
        for (Object item : packages) {
            if (item instanceof SystemPackage) {
                // For example, a package named Gold priced 1500 becomes the row {"Gold", "1500"}.
                rows.add(new String[]{((SystemPackage) item).getName(), String.valueOf(((SystemPackage) item).price)});
            } else {
                // Every item that is not a SystemPackage must be an AddValuePackage, since it is
                // cast without a check.
                rows.add(new String[]{((AddValuePackage) item).getName(), String.valueOf(((AddValuePackage) item).price)});
            }
        }
        mAdapter.setRows(rows);
    }

    @Override
    public void onFetchInvoiceWriteSetting(InvoiceWriteSetting setting) {
        mInvoiceWriteSetting = setting;
    }
}
