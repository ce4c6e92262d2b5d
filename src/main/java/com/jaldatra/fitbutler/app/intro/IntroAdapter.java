/*
 * Adapter over a list of IntroItem. Each page is a plain ImageView built in code, so no layout is
 * inflated. Binding sets only the page's image and its content description.
 */
package com.jaldatra.fitbutler.app.intro;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatra.fitbutler.Helper.ViewHelper;

import java.util.List;

/**
 * The intro gallery's pages: each an image filling the gallery, inset by a margin on either side.
 */
public class IntroAdapter extends RecyclerView.Adapter<IntroAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Kept as given, not copied, so later changes to the list reach the screen only once the
     * adapter is notified.
     */
    public List<IntroItem> mItems;

    public IntroAdapter(Context context, List<IntroItem> items) {
        mContext = context;
        mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView page = new ImageView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 24 dp on each side, e.g. 48 px at density 2 or 72 px at density 3, which leaves a gap
        // between neighbouring pages.
        params.leftMargin = params.rightMargin = ViewHelper.dpToPx(24);
        page.setLayoutParams(params);
        // CENTER_CROP fills the page and trims the overflow while keeping the image's aspect
        // ratio.
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IntroItem item = mItems.get(position);
        ImageView page = (ImageView) holder.itemView;
        page.setImageResource(item.imageResId);
        // The description is what screen readers announce for the image.
        page.setContentDescription(item.desc);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
