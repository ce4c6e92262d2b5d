/*
 * Shows an intro screen: a horizontal paged gallery of images, with title and description text
 * that follow the page the gallery settles on. onCreate reads three parallel resource arrays,
 * images, subtitles and descriptions. onCreateView inflates the binding, tints the background,
 * sets up the gallery, shows the first page's text and shows or hides the visit and member-count
 * buttons from resource flags. onViewCreated then wires the clicks that push other fragments. The
 * binding exists only between onCreateView and onDestroyView, and the gallery listeners rely on
 * it.
 */
package com.jaldatra.fitbutler.app.intro;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.Base.BaseFragment;
import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.freetrial.FreeTrialFragment;
import com.jaldatra.fitbutler.app.memberCount.MemberCountFragment;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.TabLayoutSupport;
import com.jaldatra.fitbutler.databinding.FragmentIntroBinding;
import com.jaldatra.fitbutler.theme.ButtonStyle;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IntroFragment extends BaseFragment implements IntroContract.View {


    public FragmentIntroBinding binding;

    @Inject
    public IntroPresenter presenter;
    public List<IntroItem> mItems;
    public String[] mSubTitleTexts;
    public String[] mDescTexts;


    public static IntroFragment newInstance() {
        IntroFragment fragment = new IntroFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = new ArrayList<>();
        TypedArray imageIds = getResources().obtainTypedArray(R.array.intro_images);
        mSubTitleTexts = getResources().getStringArray(R.array.intro_sub_titles);
        mDescTexts = getResources().getStringArray(R.array.intro_descs);

        // The item count comes from the description array, and the same index is used for the
        // image and subtitle arrays. Those arrays need at least as many entries as there are
        // descriptions; a missing image entry gives resource id 0.
        for (int i = 0; i < mDescTexts.length; i++) {
            mItems.add(new IntroItem(imageIds.getResourceId(i, 0), mDescTexts[i]));
        }
        // The TypedArray must be recycled once read; the resource ids have already been copied
        // into the items.
        imageIds.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentIntroBinding.inflate(inflater, container, false);
        View view = binding.getRoot();


        // Background
        Drawable drawable = getResources().getDrawable(R.drawable.bg_login);
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of bg_login. SRC_ATOP tints only its opaque pixels with the theme's primary intro color.
        drawable.mutate().setColorFilter(ViewHelper.getAttrValue(R.attr.page_intro_primary_color, getContext()), PorterDuff.Mode.SRC_ATOP);
        binding.bgIntro.ivBackground.setImageDrawable(drawable);
        binding.bgIntro.ivBackgroundMask.setImageResource(ViewHelper.getAttrResource(R.attr.bg_login_mask, getContext()));

        initIntroGallery();

        // Index 0 matches the gallery's starting page, so both text arrays must be non-empty.
        binding.tvIntroTitle.setText(mSubTitleTexts[0]);
        binding.tvIntroContent.setText(mDescTexts[0]);
        ButtonStyle.loadTheme(binding.btnVisitIntro, 1);

        // The visit button appears only when the resource flag enables it and no user is logged
        // in.
        if (getResources().getBoolean(R.bool.intro_show_visit) && !LoginManager.isLogin()) {
            binding.btnVisitIntro.setVisibility(View.VISIBLE);
        } else {
            binding.btnVisitIntro.setVisibility(View.GONE);
        }

        showMemberCount();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void initIntroGallery() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        IntroAdapter adapter = new IntroAdapter(getContext(), mItems);
        final RecyclerViewPager gallery = binding.vpIntroGallery;

        gallery.setLayoutManager(layoutManager);
        gallery.setAdapter(adapter);
        gallery.setHasFixedSize(true);
        gallery.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Text changes only when scrolling stops on a page, using the pager's current
                // position, and the text scroll view is reset to its top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int index = gallery.getCurrentPosition();
                    binding.tvIntroTitle.setText(mSubTitleTexts[index]);
                    binding.tvIntroContent.setText(mDescTexts[index]);
                    binding.svIntro.scrollTo(0, 0);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Each visible child is scaled by its distance from the centered slot. padding is
                // the left edge a centered child would have, taking every child as wide as child
                // 0. Example: gallery 1000 wide and child 800 gives padding 100; a child at left
                // 100 gets rate 0 and scale 1.0; at left -300 it gets rate (100+300)/800 = 0.5 and
                // scale 0.95; at left -700 or less it gets rate 1 and scale 0.9.
                int childCount = gallery.getChildCount();
                int width = gallery.getChildAt(0).getWidth();
                int padding = (gallery.getWidth() - width) / 2;

                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    if (v.getLeft() <= padding) {
                        float rate;
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    } else {
                        // For a child to the right of the centered slot, rate grows as it nears
                        // the center. With the numbers above, right bound = 1000-100 = 900; left
                        // 500 gives (900-500)/800 = 0.5, so scale 0.95; left 900 or more gives
                        // scale 0.9.
                        float rate;
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 0;
                        }
                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);
                    }
                }
            }
        });

        // After each layout, and before any scroll has happened, the neighbouring pages get the
        // resting 0.9 scale that onScrolled would give them. With fewer than three children there
        // is one neighbour: child 1 on the first page, otherwise child 0. With three or more
        // children, children 0 and 2 are taken to flank the centered one.
        gallery.addOnLayoutChangeListener((view, left, top, right, bottom, leftWas, topWas, rightWas, bottomWas) -> {
            if (gallery.getChildCount() < 3) {
                if (gallery.getChildAt(1) != null) {
                    if (gallery.getCurrentPosition() == 0) {
                        View v1 = gallery.getChildAt(1);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    } else {
                        View v1 = gallery.getChildAt(0);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                }
            } else {
                if (gallery.getChildAt(0) != null) {
                    View v0 = gallery.getChildAt(0);
                    v0.setScaleY(0.9f);
                    v0.setScaleX(0.9f);
                }
                if (gallery.getChildAt(2) != null) {
                    View v2 = gallery.getChildAt(2);
                    v2.setScaleY(0.9f);
                    v2.setScaleX(0.9f);
                }
            }
        });

        adapter.notifyDataSetChanged();

        // Links the tab indicator to the gallery so it tracks the current page across the
        // adapter's items.
        TabLayoutSupport.setupWithViewPager(binding.tlIntroGallery, gallery, adapter);
    }

    /**
     * Both member-count controls follow one resource flag and are shown or hidden together.
     */
    private void showMemberCount() {
        Resources res = getResources();

        boolean show = res.getBoolean(R.bool.intro_show_member_count);

        if (show) {
            binding.btnMemberCount.setVisibility(View.VISIBLE);
            binding.tvGotoMemberCount.setVisibility(View.VISIBLE);
        } else {
            binding.btnMemberCount.setVisibility(View.GONE);
            binding.tvGotoMemberCount.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        binding.btnVisitIntro.setOnClickListener(v -> visit());
        binding.btnMemberCount.setOnClickListener(v -> gotoMemberCount());
        binding.tvGotoMemberCount.setOnClickListener(v -> gotoMemberCount());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here, after onCreateView has created the binding they use.
        setClickListeners();
    }

    /**
     * Both navigation methods push a fresh fragment through ActivitySupport onto the hosting
     * activity.
     */
    private void visit() {
        FreeTrialFragment fragment = FreeTrialFragment.newInstance();
        ActivitySupport.push(getActivity(), fragment);
    }

    private void gotoMemberCount() {
        MemberCountFragment fragment = MemberCountFragment.newInstance();
        ActivitySupport.push(getActivity(), fragment);
    }
}
