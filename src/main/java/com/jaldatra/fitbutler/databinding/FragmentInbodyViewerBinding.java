package com.jaldatra.fitbutler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.piasy.biv.view.BigImageView;
import com.jaldatra.fitbutler.R;

/**
 * Binds the fragment_inbody_viewer layout: background, toolbar and the image viewer.
 */
public final class FragmentInbodyViewerBinding implements ViewBinding {

  /**
   * Only reachable through getRoot. The public fields expose the child views.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final LayoutBackgroundBinding bgInbodyViewer;

  @NonNull public final LayoutToolbarBinding toolbarInbodyViewer;

  @NonNull public final BigImageView bivViewer;

  public FragmentInbodyViewerBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutBackgroundBinding bgInbodyViewer,
      @NonNull LayoutToolbarBinding toolbarInbodyViewer, @NonNull BigImageView bivViewer) {
    this.rootView = rootView;
    this.bgInbodyViewer = bgInbodyViewer;
    this.toolbarInbodyViewer = toolbarInbodyViewer;
    this.bivViewer = bivViewer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInbodyViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's own root and not the
    // parent. When attachToParent is true, parent must be non-null despite its annotation.
    View root = inflater.inflate(R.layout.fragment_inbody_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInbodyViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the code after the block can name it. A successful run returns from inside the block.
    missingId: {
      id = R.id.bg_inbody_viewer;
      View bgInbodyViewer = ViewBindings.findChildViewById(rootView, id);
      if (bgInbodyViewer == null) {
        break missingId;
      }
      // The background is an included layout, so it is wrapped in its own binding class instead of
      // being kept as a plain view.
      LayoutBackgroundBinding binding_bgInbodyViewer = LayoutBackgroundBinding.bind(bgInbodyViewer);

      id = R.id.toolbar_inbody_viewer;
      View toolbarInbodyViewer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInbodyViewer == null) {
        break missingId;
      }
      // The toolbar is bound the same way: through its own binding, after the background
      // succeeded.
      LayoutToolbarBinding binding_toolbarInbodyViewer = LayoutToolbarBinding.bind(toolbarInbodyViewer);

      id = R.id.biv_viewer;
      BigImageView bivViewer = ViewBindings.findChildViewById(rootView, id);
      if (bivViewer == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a FrameLayout.
      return new FragmentInbodyViewerBinding((FrameLayout) rootView, binding_bgInbodyViewer,
          binding_toolbarInbodyViewer, bivViewer);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "com.jaldatra.fitbutler:id/biv_viewer", which is then put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
