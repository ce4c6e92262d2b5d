/*
 * Holds typed references to the views of the fragment_intro layout. inflate inflates without
 * attaching, adds the root to the parent when asked, and then calls bind. bind looks up nine
 * required children by id in a fixed order, wrapping the included background in its own binding.
 * It stops with a NullPointerException naming the first child that cannot be found. The gallery
 * pager and tab strip have the types that TabLayoutSupport.setupWithViewPager takes.
 */
package com.jaldatra.fitbutler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jaldatra.fitbutler.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Binds the fragment_intro layout: background, gallery with its tab strip, the page's texts and
 * the visit and member-count buttons.
 */
public final class FragmentIntroBinding implements ViewBinding {

  /**
   * Kept private and returned by getRoot. All child views are public final fields.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final LayoutBackgroundBinding bgIntro;

  /**
   * Paired with tlIntroGallery, this pager shows the gallery pages.
   */
  @NonNull public final RecyclerViewPager vpIntroGallery;

  @NonNull public final TabLayout tlIntroGallery;

  @NonNull public final ScrollView svIntro;

  @NonNull public final TextView tvIntroTitle;

  @NonNull public final TextView tvIntroContent;

  @NonNull public final Button btnVisitIntro;

  @NonNull public final Button btnMemberCount;

  @NonNull public final TextView tvGotoMemberCount;

  public FragmentIntroBinding(@NonNull FrameLayout rootView, @NonNull LayoutBackgroundBinding bgIntro,
      @NonNull RecyclerViewPager vpIntroGallery, @NonNull TabLayout tlIntroGallery,
      @NonNull ScrollView svIntro, @NonNull TextView tvIntroTitle, @NonNull TextView tvIntroContent,
      @NonNull Button btnVisitIntro, @NonNull Button btnMemberCount,
      @NonNull TextView tvGotoMemberCount) {
    this.rootView = rootView;
    this.bgIntro = bgIntro;
    this.vpIntroGallery = vpIntroGallery;
    this.tlIntroGallery = tlIntroGallery;
    this.svIntro = svIntro;
    this.tvIntroTitle = tvIntroTitle;
    this.tvIntroContent = tvIntroContent;
    this.btnVisitIntro = btnVisitIntro;
    this.btnMemberCount = btnMemberCount;
    this.tvGotoMemberCount = tvGotoMemberCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's root view is what gets bound. When
    // attachToParent is true, parent must not be null, despite its annotation.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    int id;
    // All lookups run inside this labelled block. A missing view breaks out with id set to its id,
    // and only a full success returns from inside.
    missingId: {
      id = R.id.bg_intro;
      View bgIntro = ViewBindings.findChildViewById(rootView, id);
      if (bgIntro == null) {
        break missingId;
      }
      // The background is an include, so it is bound through LayoutBackgroundBinding rather than
      // kept as a plain view.
      LayoutBackgroundBinding binding_bgIntro = LayoutBackgroundBinding.bind(bgIntro);

      // From here on, each lookup reuses the same id variable. Whichever one fails decides which
      // id the error reports.
      id = R.id.vp_intro_gallery;
      RecyclerViewPager vpIntroGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpIntroGallery == null) {
        break missingId;
      }

      id = R.id.tl_intro_gallery;
      TabLayout tlIntroGallery = ViewBindings.findChildViewById(rootView, id);
      if (tlIntroGallery == null) {
        break missingId;
      }

      id = R.id.sv_intro;
      ScrollView svIntro = ViewBindings.findChildViewById(rootView, id);
      if (svIntro == null) {
        break missingId;
      }

      id = R.id.tv_intro_title;
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tv_intro_content;
      TextView tvIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroContent == null) {
        break missingId;
      }

      // The two buttons are looked up separately. Either one missing fails the bind, even if every
      // other view was found.
      id = R.id.btn_visit_intro;
      Button btnVisitIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitIntro == null) {
        break missingId;
      }

      id = R.id.btn_member_count;
      Button btnMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberCount == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every view listed in the constructor was
      // found.
      id = R.id.tv_goto_member_count;
      TextView tvGotoMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoMemberCount == null) {
        break missingId;
      }

      // The cast relies on fragment_intro's root being a FrameLayout, the type getRoot declares.
      return new FragmentIntroBinding((FrameLayout) rootView, binding_bgIntro, vpIntroGallery,
          tlIntroGallery, svIntro, tvIntroTitle, tvIntroContent, btnVisitIntro, btnMemberCount,
          tvGotoMemberCount);
    }
    // getResourceName turns the failing id into its "package:type/entry" name, for example
    // "com.jaldatra.fitbutler:id/sv_intro", for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
