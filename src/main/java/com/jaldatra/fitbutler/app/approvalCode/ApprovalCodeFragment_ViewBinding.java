/*
 * Connects the approval-code layout to ApprovalCodeFragment. The constructor looks up each
 * required view, assigns it to the fragment's fields and attaches click listeners that call back()
 * and submit(). unbind() reverses all of this and then clears the base bindings. The two clickable
 * views are kept in fields so that their listeners can be removed later.
 */
package com.jaldatra.fitbutler.app.approvalCode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldatra.fitbutler.Base.BaseFragment_ViewBinding;
import com.jaldatra.fitbutler.R;

public class ApprovalCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  public ApprovalCodeFragment target;

  public View navRightItemView;

  public View submitView;

  @UiThread
  public ApprovalCodeFragment_ViewBinding(final ApprovalCodeFragment target, View source) {
    // The base bindings are made first and, in unbind, cleared last.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at once, naming the field, if the layout lacks the id or the view
    // has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_right_item, "field 'mNavRightButton' and method 'back'");
    // Assigns ApprovalCodeFragment's ImageButton field, not the hidden Button field in
    // BaseFragment.
    target.mNavRightButton = Utils.castView(view, R.id.ib_nav_right_item, "field 'mNavRightButton'", ImageButton.class);
    navRightItemView = view;
    // ButterKnife's debouncing listener forwards each accepted tap to back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBottomButton' and method 'submit'");
    target.mBottomButton = Utils.castView(view, R.id.btn_submit, "field 'mBottomButton'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApprovalCodeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mNavRightButton = null;
    target.mBottomButton = null;
    target.mRecycleView = null;

    // Detaching the listeners means a later tap can no longer call into the fragment.
    navRightItemView.setOnClickListener(null);
    navRightItemView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
