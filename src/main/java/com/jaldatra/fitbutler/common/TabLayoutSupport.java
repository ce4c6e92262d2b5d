/*
 * Keeps a TabLayout and a RecyclerViewPager in step in both directions. Each side has a guard so
 * that a change coming from the other side does not start another round. Selecting a tab scrolls
 * only when the pager is on another page. The pager selects a tab only once scrolling has stopped,
 * and only if that tab is not already selected.
 */
package com.jaldatra.fitbutler.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Ties a TabLayout to a RecyclerViewPager: one tab per page, a selected tab scrolls to its page
 * and a page that settles selects its tab.
 */
public class TabLayoutSupport {

    public static void setupWithViewPager(TabLayout tabLayout, RecyclerViewPager pager, RecyclerView.Adapter<?> adapter) {
        // The tabs are rebuilt from the adapter's count at the time of this call. A later change
        // to the count needs another call.
        tabLayout.removeAllTabs();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            tabLayout.addTab(tabLayout.newTab());
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This skips the scroll when the selection came from the pager itself, through
                // tab.select in the scroll listener below.
                if (pager.getCurrentPosition() != tab.getPosition()) {
                    pager.smoothScrollToPosition(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is acted on, because the current position can still change
                // while a drag or fling is settling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                TabLayout.Tab tab = tabLayout.getTabAt(pager.getCurrentPosition());
                // getTabAt returns null when the pager's position is beyond the number of tabs,
                // for example if items were added after the tabs were made.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
    }
}
