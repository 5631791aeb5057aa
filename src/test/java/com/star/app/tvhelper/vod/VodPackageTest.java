/*
 * Loads series 211 through the app's VOD service and opens VODPackageActivity with it as the
 * "VodContent" extra. The test checks the detail texts, waits for the served poster to replace the
 * placeholder, and waits for the five-episode grid. It then taps the third episode, builds the
 * player from the intent that tap started, and confirms both that the player plays that episode
 * and that the page's episode list keeps its size.
 */
package com.star.app.tvhelper.vod;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.activity.StarVodPlayerActivity;
import com.star.app.tvhelper.activity.VODPackageActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.shanxi.R;

/** The series page with its episodes and intro tabs; an episode tap plays that episode. */
public class VodPackageTest extends AppTestBase {

	@Test
	public void seriesPageListsEpisodesAndPlaysTheTappedOne() {
		// The series detail comes from StubServer through the app's own service, the same object a
		// list would pass to the page.
		Content series = TVHelperServiceFactory.tvHelperServiceFactory.getVodService().getVODDetailContent(211L, null);
		final VODPackageActivity a = Robolectric.buildActivity(VODPackageActivity.class,
				new Intent().putExtra("VodContent", series)).setup().get();
		assertEquals("老街往事", text(a, R.id.tv_title_center));
		assertEquals("主演:刘洋, 孙丽", text(a, R.id.content_detail_textview_lead));
		assertEquals("年份:2014", text(a, R.id.content_detail_textview_year));
		assertEquals("剧集:5", text(a, R.id.content_detail_textview_episode));
		assertEquals("　　一条老街上三户人家的三十年。", text(a, R.id.teleplayintro));
		final ImageView poster = (ImageView) a.findViewById(R.id.content_detail_imageview);
		// The served poster is landscape, the placeholder upright.
		waitFor("poster", new Condition() {
			public boolean met() {
				return poster.getDrawable().getIntrinsicWidth() > poster.getDrawable().getIntrinsicHeight();
			}
		});

		// The pull-to-refresh wrapper holds the GridView that owns the adapter.
		final GridView episodes = ((PullToRefreshGridView) a.findViewById(R.id.teleplayGrid)).getRefreshableView();
		waitFor("episodes", new Condition() {
			public boolean met() {
				// 5 matches the episode count shown in the detail text.
				return episodes.getAdapter() != null && episodes.getAdapter().getCount() == 5;
			}
		});
		// Position 2 is the third episode, whose stream file is 21103_1.m3u8.
		episodes.performItemClick(null, 2, 2);
		Intent play = nextStarted(a);
		assertEquals(StarVodPlayerActivity.class.getName(), play.getComponent().getClassName());

		StarVodPlayerActivity player = Robolectric.buildActivity(StarVodPlayerActivity.class, play).setup().get();
		VodPlayerTest.waitPlaying(player, "21103_1.m3u8");
		// The player's own load of the series leaves the page's list whole.
		assertEquals(5, episodes.getAdapter().getCount());
	}
}
