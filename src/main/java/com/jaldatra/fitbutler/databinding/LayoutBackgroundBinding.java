/*
 * Wraps an inflated background layout so callers reach its two image views through typed fields
 * instead of repeated lookups. bind looks each child up by id under the given root, throws naming
 * the first one it cannot find, and otherwise builds the binding around the root cast to
 * FrameLayout.
 */
package com.jaldatra.fitbutler.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldatra.fitbutler.R;

/**
 * Binds the layout_background layout: a background image with a mask image over it.
 */
public final class LayoutBackgroundBinding implements ViewBinding {

  /**
   * Kept private; getRoot is the only way out, as ViewBinding expects.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView ivBackground;

  @NonNull public final ImageView ivBackgroundMask;

  public LayoutBackgroundBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivBackgroundMask) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivBackgroundMask = ivBackgroundMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the view that was missing,
    // so the code after the block can name it; a full pass returns inside and never reaches the
    // throw.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_background_mask;
      ImageView ivBackgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundMask == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root throws
      // ClassCastException here instead.
      return new LayoutBackgroundBinding((FrameLayout) rootView, ivBackground, ivBackgroundMask);
    }
    // getResourceName gives the full package:type/name form, so a missing mask is reported by its
    // iv_background_mask name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
