package com.jaldatra.fitbutler.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;

/**
 * A screen on the fragment_list layout: a toolbar with its title (and back for pushed screens), a
 * header text, a list and a bottom button; the last two are hidden until the screen shows them.
 */
public abstract class BaseListFragment extends BaseFragment {
    public final boolean mShowsBackButton;

    public Toolbar mToolbar;
    public TextView mHeaderTv;
    public RecyclerView mRecyclerView;
    public Button mBottomButton;

    protected BaseListFragment(boolean showsBackButton) {
        mShowsBackButton = showsBackButton;
    }

    /** The toolbar's title. */
    public abstract int getTitleResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rootView);
        mToolbar = rootView.findViewById(R.id.toolbar);
        mHeaderTv = rootView.findViewById(R.id.tv_header);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mBottomButton = rootView.findViewById(R.id.btn_submit);

        initToolbar(mToolbar, mShowsBackButton);
        TextView title = rootView.findViewById(R.id.toolbar_title);
        title.setText(getTitleResId());
        title.setTextColor(ViewHelper.getAttrValue(R.attr.normal_text_color, getContext()));
        title.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }
}
