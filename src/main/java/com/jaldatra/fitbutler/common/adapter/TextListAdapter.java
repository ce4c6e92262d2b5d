/*
 * Shows rows of two-string arrays in the platform's two-line list item, with index 0 as the title
 * and index 1 as the text. setRows replaces the whole list and redraws every row. A tap passes the
 * row's current adapter position to the listener given at construction. With a null listener, rows
 * get no click handler.
 */
package com.jaldatra.fitbutler.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a title and a text; a tap reports the row's position to the listener, if any.
 */
public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public List<String[]> mRows = new ArrayList<>();
    public OnItemClickListener mListener;

    public TextListAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Each row is {title, text}. */
    public void setRows(List<String[]> rows) {
        // The list is kept as given, not copied, so a later change to it by the caller shows on
        // the next bind.
        mRows = rows;
        // Every row is redrawn, because no per-row difference is worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row needs at least two entries. A shorter array throws
        // ArrayIndexOutOfBoundsException here.
        String[] row = mRows.get(position);
        holder.mTitleTv.setText(row[0]);
        holder.mTextTv.setText(row[1]);
        // The position is read when the tap happens, not at bind time, so a reused or moved holder
        // reports its current row. It can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed. A null listener clears any handler left from an earlier bind.
        holder.itemView.setOnClickListener(mListener == null ? null
                : v -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTv;
        public TextView mTextTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews inside simple_list_item_2.
            mTitleTv = itemView.findViewById(android.R.id.text1);
            mTextTv = itemView.findViewById(android.R.id.text2);
        }
    }
}
