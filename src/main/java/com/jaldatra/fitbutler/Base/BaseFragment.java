/*
 * Shared base for Dagger-injected fragments. It builds one progress HUD per fragment in onCreate,
 * and it installs a Toolbar as the hosting activity's action bar. It shows OK-only alert dialogs
 * through MyAlertDialog, and it fills a button with the current site's name from the UserSettings
 * singleton. The HUD exists only after onCreate, so showProgressView and hideProgressView must not
 * run earlier. Subclasses implement contract views by inheriting these helpers, so presenters
 * reach showMessage, progress and logout through them, as ApprovalCodePresenter does.
 */
package com.jaldatra.fitbutler.Base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jaldatra.fitbutler.Helper.DoubleClickUtils;
import com.jaldatra.fitbutler.Helper.MyAlertDialog;
import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;
import com.kaopiz.kprogresshud.KProgressHUD;

import dagger.android.support.DaggerFragment;

public class BaseFragment extends DaggerFragment {
    /**
     * ButterKnife leaves this null instead of failing when a layout has no such view, so
     * showCurrentSite(boolean, int) needs a layout that has it. A subclass field of the same name,
     * such as ApprovalCodeFragment's ImageButton, hides this one and does not change it.
     */
    @BindView(R.id.btn_nav_right_item) @Nullable
    public Button mNavRightButton;

    /**
     * Assigned in onCreate; null before that.
     */
    public KProgressHUD mHUD;

    public String title = "";
    public int indicatorColor = Color.BLUE;
    public int dividerColor = Color.GRAY;
    /**
     * Defaults to 0, which Android never assigns as a resource id.
     */
    public int iconResId = 0;

    public Context getActivityContext() {
        // Null while the fragment is not attached.
        return getContext();
    }

    public String getTitle() {
        return title;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spinner cannot be dismissed by the user, so only hideProgressView removes it; half
        // the screen behind it is dimmed.
        mHUD = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    @Deprecated
    public void initToolbar(Toolbar toolbar, CharSequence title) {
        // Same as the three-argument form with no back button.
        this.initToolbar(toolbar, title, false);
    }

    @Deprecated
    public void initToolbar(Toolbar toolbar, CharSequence title, boolean showsLeftButton) {
        // The cast requires the host to be an AppCompatActivity, or it throws ClassCastException;
        // a detached fragment gets a null activity here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showsLeftButton);
            // Hide title in action bar
            actionBar.setDisplayShowTitleEnabled(false);
            // The title is still stored on the action bar even though showing it is turned off
            // above.
            actionBar.setTitle(title);
        }

        if(showsLeftButton) {
            // Clicks that DoubleClickUtils reports as a double click are dropped, so one tap
            // triggers one back press.
            toolbar.setNavigationOnClickListener(view -> {
                if(!DoubleClickUtils.isDoubleClick())
                    getActivity().onBackPressed();
            });
        }
    }

    /**
     * Same set-up as the deprecated forms, but it never touches the action bar's title, so callers
     * set their own title view.
     */
    public void initToolbar(Toolbar toolbar, boolean showsLeftButton) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showsLeftButton);
            // Hide title in action bar
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if(showsLeftButton) {
            toolbar.setNavigationOnClickListener(view -> {
                if(!DoubleClickUtils.isDoubleClick())
                    getActivity().onBackPressed();
            });
        }
    }

    public void showProgressView() {
        // The isShowing check keeps a second call from showing the HUD again.
        if(!mHUD.isShowing())
            mHUD.show();
    }

    public void hideProgressView() {
        if(mHUD.isShowing()) {
            // A new Handler uses the calling thread's looper, so the dismissal runs as a later
            // message rather than inline. The isShowing check is made now, not when that message
            // runs.
            new Handler().postDelayed(() -> mHUD.dismiss(), 0);
        }
    }

    public void showMessage(int resourceId, int type) {
        // Fragment.getString needs an attached context, so a detached fragment returns silently
        // instead of throwing.
        if(getContext() == null)
            return;

        showMessage(getString(resourceId), type);
    }

    public void showMessage(String message, int type) {
        int resourceId = 0;

        // The type picks the dialog title: 2 gives the error title and 0 the success title. Any
        // other value, for example 1, leaves resourceId at 0, and that 0 is passed on as is.
        switch (type) {
            case 2:
                resourceId = R.string.alert_error_title;
                break;
            case 0:
                resourceId = R.string.alert_success_title;
                break;
        }

        MyAlertDialog.show(getContext(), resourceId, message, R.string.button_ok, (dialog, which) -> dialog.dismiss() );
    }

    /**
     * Resolves both string ids and then uses the string overload. The dialog gets the chosen title
     * and an OK button that only dismisses it.
     */
    public void showMessage(int title, int message, int type) {
        if (getContext() == null) {
            return;
        }
        showMessage(getString(title), getString(message), type);
    }

    public void showMessage(String title, String message, int type) {
        MyAlertDialog.show(getContext(), title, message, R.string.button_ok, (dialog, which) -> dialog.dismiss());
    }

    public void showCurrentSite(boolean hasUnderline, int color) {
        // With no current location the button is left exactly as it was.
        LocationModel location = UserSettings.getInstance().getCurrentLocation();
        if(location != null) {
            String siteName = location.getName();
            if(hasUnderline) {
                // The underline spans the whole name, from 0 to its length.
                SpannableString spanString = new SpannableString(siteName);
                spanString.setSpan(new UnderlineSpan(), 0, siteName.length(), 0);
                mNavRightButton.setText(spanString);
                // icon
                mNavRightButton.setCompoundDrawablePadding(ViewHelper.dpToPx(2));
                Drawable iconDrawable = getContext().getResources().getDrawable(R.drawable.ic_location);
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // uses of ic_location. SRC_ATOP recolours the icon's opaque pixels with the given
                // colour.
                iconDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                // The icon goes to the right of the text.
                mNavRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);

            } else {
                // Plain text only; any icon set by an earlier underlined call stays on the button.
                mNavRightButton.setText(siteName);
            }
            mNavRightButton.setVisibility(View.VISIBLE);
            mNavRightButton.setTextColor(color);
        }
    }

    /**
     * Same as the two-argument form, but it works on the given button instead of the bound
     * mNavRightButton.
     */
    public void showCurrentSite(boolean hasUnderline, int color, Button button) {
        LocationModel location = UserSettings.getInstance().getCurrentLocation();
        if(location != null) {
            String siteName = location.getName();
            if(hasUnderline) {
                SpannableString spanString = new SpannableString(siteName);
                spanString.setSpan(new UnderlineSpan(), 0, siteName.length(), 0);
                button.setText(spanString);
                // icon
                button.setCompoundDrawablePadding(ViewHelper.dpToPx(2));
                Drawable iconDrawable = getContext().getResources().getDrawable(R.drawable.ic_location);
                iconDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                button.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);

            } else {
                button.setText(siteName);
            }
            button.setVisibility(View.VISIBLE);
            button.setTextColor(color);
        }
    }

    public void logout() {
        // Clears the login first, then resets the settings singleton, including the current
        // location that showCurrentSite reads.
        LoginManager.logout(getContext());
        UserSettings.getInstance().clear();
    }
}
