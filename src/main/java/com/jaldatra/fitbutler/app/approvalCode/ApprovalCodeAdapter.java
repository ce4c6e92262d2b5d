/*
 * Adapter for a form with one section of one row, which holds a single input field. It keeps the
 * holder it creates so that getCode can read the field's text later, after the list has built the
 * row.
 */
package com.jaldatra.fitbutler.app.approvalCode;

import android.content.Context;
import android.view.ViewGroup;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.adapter.InputViewHolder;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * The approval code form: one text field.
 */
public class ApprovalCodeAdapter extends SectioningAdapter {
    public Context mContext;
    public InputViewHolder mCodeHolder;

    public ApprovalCodeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return 1;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        // Each call replaces mCodeHolder, so getCode reads the most recently created row. With a
        // single row, that is the field on screen.
        mCodeHolder = (InputViewHolder) InputViewHolder.newInstance(parent, 5);
        mCodeHolder.getInput().setHint(R.string.nav_title_approval_code);
        return mCodeHolder;
    }

    /** The code as typed, or "" before the field is shown. */
    public String getCode() {
        return mCodeHolder == null ? "" : mCodeHolder.getInput().getText().toString();
    }
}
