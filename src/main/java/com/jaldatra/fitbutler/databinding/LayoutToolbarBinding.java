/*
 * Uses the same lookup pattern as the background binding, but the root view is the Toolbar itself.
 * That view is both the toolbar field and getRoot's result, and only the title and the right-hand
 * button are looked up as children.
 */
package com.jaldatra.fitbutler.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldatra.fitbutler.R;

/**
 * Binds the layout_toolbar layout, whose root is the Toolbar itself.
 */
public final class LayoutToolbarBinding implements ViewBinding {

  /**
   * Not found by a child lookup; bind fills it by casting the view it was given.
   */
  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView toolbarTitle;

  @NonNull public final ImageButton ibNavRightItem;

  public LayoutToolbarBinding(@NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull ImageButton ibNavRightItem) {
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.ibNavRightItem = ibNavRightItem;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return toolbar;
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked before the button, so when both are absent the exception names
    // toolbar_title.
    missingId: {
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.ib_nav_right_item;
      ImageButton ibNavRightItem = ViewBindings.findChildViewById(rootView, id);
      if (ibNavRightItem == null) {
        break missingId;
      }

      // A root that is not a Toolbar makes this cast throw ClassCastException, not the
      // missing-view exception.
      return new LayoutToolbarBinding((Toolbar) rootView, toolbarTitle, ibNavRightItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
