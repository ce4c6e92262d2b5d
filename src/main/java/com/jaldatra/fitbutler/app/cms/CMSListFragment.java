/*
 * Shows news or restaurant items as a text list. The type comes from the arguments that
 * newInstance stores, and it picks both the toolbar title and what the presenter loads.
 * onViewCreated attaches the empty adapter and then asks the injected presenter to load for the
 * current location. refresh turns the loaded items into title-and-content rows for the adapter.
 * The adapter is attached before loading starts, so results always have a list to land in.
 */
package com.jaldatra.fitbutler.app.cms;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldatra.fitbutler.Base.BaseListFragment;
import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.common.adapter.TextListAdapter;
import com.jaldatra.fitbutler.network.APIParameter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The news or restaurant list of the current location.
 */
public class CMSListFragment extends BaseListFragment implements CMSListContract.View {
    public static final String KEY_TYPE = "type";

    @Inject
    public CMSListPresenter presenter;
    public TextListAdapter mAdapter = new TextListAdapter(null);

    public CMSListFragment() {
        // false: this is a root tab screen, so the toolbar shows no back button.
        super(false);
    }

    /** type is APIParameter.CMS_TYPE_NEWS or APIParameter.CMS_TYPE_RESTAURANT. */
    public static CMSListFragment newInstance(String type) {
        CMSListFragment fragment = new CMSListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResId() {
        // Any type other than the restaurant one, a missing type included, gets the news title.
        boolean isRestaurant = APIParameter.CMS_TYPE_RESTAURANT.equals(requireArguments().getString(KEY_TYPE));
        return isRestaurant ? R.string.nav_title_restaurant : R.string.nav_title_news;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCurrentSite(true, ViewHelper.getAttrValue(R.attr.normal_text_color, getContext()));
        mRecyclerView.setAdapter(mAdapter);

        LocationModel location = UserSettings.getInstance().getCurrentLocation();
        showProgressView();
        // With no current location, the load is asked for location id 0.
        presenter.load(requireArguments().getString(KEY_TYPE), location == null ? 0 : location.getId());
    }

    @Override
    public void refresh(List<CMSDataModel> items) {
        List<String[]> rows = new ArrayList<>();
        for (CMSDataModel item : items) {
            // Each row is a pair: the title first, then the content.
            rows.add(new String[]{item.title, item.content});
        }
        mAdapter.setRows(rows);
    }
}
