/*
 * Inflates the main activity layout and keeps typed references to its root RelativeLayout and its
 * fragment container. Both inflate overloads lead to bind, which looks up the container by its ID
 * and builds the binding only when the view is found.
 */
package com.jaldatra.fitbutler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldatra.fitbutler.R;

public final class ActivityMainBinding implements ViewBinding {

  @NonNull public final RelativeLayout rootView;

  @NonNull public final FrameLayout fragmentContainer;

  public ActivityMainBinding(
      @NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the layout params can be built from it; attaching is
    // done by hand on the next lines, so the root view is added at most once.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    FrameLayout fragmentContainer;
    // The labeled block lets a failed lookup jump past the return to the error path below.
    missingId: {
      id = R.id.fragment_container;
      fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView,
          fragmentContainer);
    }
    // The ID's resource name goes into the message, so a missing view shows up by name and not as
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(R.id.fragment_container);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
