/*
 * Shows one page of a series' episodes in a grid, highlights the one playing and starts playback
 * on a tap. The host calls refresh with the page and the full-list index of the playing episode,
 * possibly before the view exists, so state is kept in fields and applied in onCreateView.
 * Converting between full-list and page positions needs the host to be StarVodPlayerActivity,
 * whose getEpisodeIndex locates the page's first item.
 */
package com.star.app.tvhelper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.adapter.FragmentEpisodesItemAdapter;
import com.star.app.tvhelper.controller.PopNotifyDetailEpisodeSelectedLogic;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.interfaces.IPlayer;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.List;

/**
 * One page (up to 50 episodes) of PlayerMorePicker. The playing episode is highlighted; a tap plays
 * that episode and tells the detail view's grid. Positions given to refresh are indexes in the
 * series' full episode list.
 */
public class EpisodesFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    private FragmentEpisodesItemAdapter mAdapter;
    private List<Content> mPageItems;
    private int mCurPlayPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_episodes, container, false);
        mGridView = (GridView) rootView.findViewById(R.id.episodes_gridview);
        // Binds whatever page refresh stored, which is still null if refresh has not run yet.
        mAdapter = new FragmentEpisodesItemAdapter(getActivity(), mPageItems);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        showSelection();
        return rootView;
    }

    /**
     * Shows a page of episodes; may come before the view exists, then it is bound in onCreateView.
     */
    public void refresh(List<Content> pageItems, int curPlayPosition) {
        mPageItems = pageItems;
        mCurPlayPosition = curPlayPosition;
        if (mAdapter != null) {
            mAdapter.refresh(pageItems);
            showSelection();
        }
    }

    /**
     * Moves the highlight to another episode.
     */
    public void refresh(int curPlayPosition) {
        // Before onCreateView only the field changes, since showSelection returns without a grid;
        // the highlight appears once the view is built.
        mCurPlayPosition = curPlayPosition;
        showSelection();
    }

    /**
     * Index in the full list of this page's first episode (0 before the host knows the list).
     */
    private int pageOffset() {
        if (mPageItems == null || mPageItems.isEmpty() || !(getActivity() instanceof StarVodPlayerActivity)) {
            return 0;
        }
        // A negative index from the host is treated as 0, so the page is taken to start the list.
        return Math.max(0, ((StarVodPlayerActivity) getActivity()).getEpisodeIndex(mPageItems.get(0)));
    }

    private void showSelection() {
        if (mGridView == null) {
            return;
        }
        // Example: a page starting at index 50 with playing index 57 checks page row 7. A playing
        // index of 30 gives -20 and clears the checks, as does the initial -1.
        int pagePosition = mCurPlayPosition - pageOffset();
        if (mPageItems != null && pagePosition >= 0 && pagePosition < mPageItems.size()) {
            mGridView.setItemChecked(pagePosition, true);
        } else {
            mGridView.clearChoices();
        }
        // Redraws the rows so they show the new checked state.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turns the page row back into a full-list index, e.g. row 3 of the page starting at 50
        // gives 53, which the detail view's listener receives. The host must implement IPlayer, or
        // the cast in the play call throws.
        mCurPlayPosition = pageOffset() + position;
        // 先通知详情界面更新选集，再从头播放该集
        PopNotifyDetailEpisodeSelectedLogic.getInstance().firePopNotifyDetailEpisodeSelected(mCurPlayPosition);
        ((IPlayer) getActivity()).startVodPlayer(mPageItems.get(position), 0, false);
    }
}
