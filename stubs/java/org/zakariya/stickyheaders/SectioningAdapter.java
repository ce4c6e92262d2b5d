package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for StickyHeaders' SectioningAdapter (not served by any registry): a RecyclerView
 * adapter over sections of items, laid out one section after another (no headers).
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ItemViewHolder> {

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getNumberOfSections(); section++) {
            count += getNumberOfItemsInSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] sectionAndItem = locate(position);
        // Returns the user type itself; the library's adapter packs it together with the kind of
        // row, so a raw view type differs there.
        return getSectionItemUserType(sectionAndItem[0], sectionAndItem[1]);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        int[] sectionAndItem = locate(position);
        onBindItemViewHolder(holder, sectionAndItem[0], sectionAndItem[1], holder.getItemViewType());
    }

    private int[] locate(int position) {
        int section = 0;
        while (position >= getNumberOfItemsInSection(section)) {
            position -= getNumberOfItemsInSection(section);
            section++;
        }
        return new int[]{section, position};
    }
}
