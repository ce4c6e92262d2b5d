package com.jaldatra.fitbutler.common.adapter;

import android.view.ViewGroup;

import org.zakariya.stickyheaders.SectioningAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * A form of field holders made beforehand, one section, one row each; the screen reads the
 * values from its holders.
 */
public class FormAdapter extends SectioningAdapter {
    public List<ItemViewHolder> mHolders;

    public FormAdapter(ItemViewHolder... holders) {
        mHolders = Arrays.asList(holders);
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return mHolders.size();
    }

    /** Each row is its own type, so each holder stays with its row. */
    @Override
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return itemIndex;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return mHolders.get(itemUserType);
    }
}
