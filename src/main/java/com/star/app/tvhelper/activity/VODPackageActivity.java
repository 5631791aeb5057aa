/*
 * Shows a VOD package's detail screen from the Content passed as the VodContent intent extra:
 * poster, title, actor, year and episode count. Below these are two tabs backed by an episodes
 * fragment and an intro fragment. initialization must run first, because it binds the views, reads
 * mContent and builds the fragment list that the later steps use. The tabs are RadioButtons whose
 * ids equal their index, so a checked id is also the child index and the pager page. Swiping a
 * page clicks the matching button, and checking a button moves the pager and slides an indicator
 * image under that tab.
 */
package com.star.app.tvhelper.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.adapter.FragmentPageAdapter;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.VODPackageEpisFragment;
import com.star.app.tvhelper.ui.VODPackageIntroFragment;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.ArrayList;
import java.util.List;

public class VODPackageActivity extends BaseActivity {

	private StarTextView teleplayLead, teleplayYear, clickCount, episodeTv;
	private TextView titleLeft, titleCenter, titleRight;
	private ImageView teleplayImage, imageview;
	private ImageButton imgageBtnPlay, imgageBtnCollect;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager mViewPager;
	private HorizontalScrollView hscroll;
	private RadioGroup radiogroup;
	/**
	 * indicatorWidth sizes both the indicator image and each tab. currentIndicatorLeft is the x
	 * the indicator last slid to, which is where the next slide starts. tabTitle's order matches
	 * the fragment order: episodes, then intro.
	 */
	private int indicatorWidth, currentIndicatorLeft = 0,
			tabTitle[] = { R.string.vod_package_viewpager_leftbtn,
					R.string.vod_package_viewpager_rightbtn };
	private LayoutInflater mInflater;
	private Content mContent;
	/**
	 * Flipped by the play button and used only to choose its icon.
	 */
	private boolean isCollect = false;
	private VODPackageIntroFragment VodPackageIntroFragment;
	private VODPackageEpisFragment vodPackageEpisFragment;
	private FragmentPageAdapter mViewPageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vod_teleplay_detail_layout);
		initialization();
		setPageData();
		setTabPage();
		setViewPager();
		// setListener runs after setTabPage, so the first-tab click in initRadioGroup happens
		// before the checked-change listener exists. No slide plays then, and currentIndicatorLeft
		// stays 0.
		setListener();
	}

	private void setPageData() {
		titleLeft.setText(getString(R.string.vod_titleleft_tv));
		titleRight.setText("");
		// The poster loads only when the list has a non-null first element. Otherwise the image
		// view is left as the layout defines it.
		if (mContent.getPosters() != null && mContent.getPosters().size() > 0
				&& mContent.getPosters().get(0) != null)
			ImageLoader.getInstance().displayImage(
					mContent.getPosters().get(0).getImageURL(), teleplayImage);
		if (mContent.getName() != null) {
			titleCenter.setText(mContent.getName());
		} else {
			titleCenter.setText("");
		}
		if (mContent.getActor() != null) {
			teleplayLead.setText(getString(R.string.vod_detail_actor) + ":"
					+ mContent.getActor());
		} else {
			teleplayLead.setText(getString(R.string.vod_detail_actor) + ":");
		}
		if (mContent.getYear() != null) {
			teleplayYear.setText(getString(R.string.vod_detail_year) + ":"
					+ mContent.getYear());
		} else {
			teleplayYear.setText(getString(R.string.vod_detail_year) + ":");
		}
		// The click-count label is shown with no value after the colon.
		clickCount.setText(getString(R.string.vod_detail_click) + ":");
		// getEpisode must be non-null here. "0" shows the label with a bare colon, while e.g. "12"
		// is appended after the colon.
		if (!mContent.getEpisode().equals("0")) {
			episodeTv.setText(getString(R.string.vod_package_viewpager_leftbtn)
					+ ":" + mContent.getEpisode());
		} else {
			episodeTv.setText(getString(R.string.vod_package_viewpager_leftbtn)
					+ ":");
		}
	}

	private void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Ignores pages that have no matching tab. performClick checks the button, which
				// fires onCheckedChanged and sets the pager item.
				if (radiogroup != null
						&& radiogroup.getChildCount() > position) {
					((RadioButton) radiogroup.getChildAt(position))
							.performClick();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// checkedId is used as a child index, which works because initRadioGroup
						// gives each button its index as id. An id of -1 from a cleared check
						// finds no child and is skipped.
						if (radiogroup.getChildAt(checkedId) != null) {
							// Slides the indicator from its last x to the checked button's left
							// edge, e.g. from 0 to the second tab's left. The slide is linear and
							// takes 100 ms, and fillAfter keeps the image at the end point.
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) radiogroup
											.getChildAt(checkedId)).getLeft(),
									0f, 0f);
							animation
									.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							animation.setFillAfter(true);
							imageview.startAnimation(animation);
							mViewPager.setCurrentItem(checkedId);
							// Remembered so the next slide starts where this one ended.
							currentIndicatorLeft = ((RadioButton) radiogroup
									.getChildAt(checkedId)).getLeft();
						}
					}
				});
		imgageBtnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isCollect = !isCollect;
				if (isCollect) {
					// While isCollect is true the button shows the uncollect icon, and otherwise
					// the collect icon set in initialization.
					imgageBtnPlay
							.setImageResource(R.drawable.common_my_uncollect);
				} else {
					imgageBtnPlay
							.setImageResource(R.drawable.common_my_collect);
				}
			}
		});
	}

	private void setTabPage() {
		// The pixel width from this dimension is applied to the indicator image and to every tab
		// button.
		indicatorWidth = this.getResources().getDimensionPixelSize(
				R.dimen.vod_teleplay_scrollline_weigh);
		ViewGroup.LayoutParams cursor_Params = imageview.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		imageview.setLayoutParams(cursor_Params);
		mInflater = LayoutInflater.from(this);
		initRadioGroup();
	}

	private void initRadioGroup() {
		// Cleared first so a repeated call does not duplicate the tabs.
		radiogroup.removeAllViews();
		RadioButton rb;
		for (int i = 0; i < tabTitle.length; i++) {
			rb = (RadioButton) mInflater.inflate(
					R.layout.activity_vod_radiogroup_item, null);
			// The id equals the index, which both listeners rely on to map a button to a page.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rb.setBackgroundColor(getResources().getColor(
					R.color.vod_background));
			radiogroup.addView(rb);
		}
		// Checks the first tab so page 0 starts selected.
		radiogroup.getChildAt(0).performClick();
	}

	private void setViewPager() {
		FragmentManager fm = getSupportFragmentManager();
		// The adapter gets the fragments list in its built order, episodes first. null is passed
		// as the second argument.
		mViewPageAdapter = new FragmentPageAdapter(fragments, null, fm);
		mViewPager.setAdapter(mViewPageAdapter);
	}

	private void initialization() {
		// 侧title
		titleLeft = (TextView) findViewById(R.id.tv_title_left);
		// 中间Title名
		titleCenter = (TextView) findViewById(R.id.tv_title_center);
		titleRight = (TextView) findViewById(R.id.tv_title_right);
		teleplayImage = (ImageView) findViewById(R.id.content_detail_imageview);
		teleplayLead = (StarTextView) findViewById(R.id.content_detail_textview_lead);
		teleplayYear = (StarTextView) findViewById(R.id.content_detail_textview_year);
		clickCount = (StarTextView) findViewById(R.id.content_detail_textview_clickcount);
		episodeTv = (StarTextView) findViewById(R.id.content_detail_textview_episode);
		imgageBtnPlay = (ImageButton) findViewById(R.id.content_detail_textview_play);
		imgageBtnCollect = (ImageButton) findViewById(R.id.common_collected);
		// The separate collect button is hidden, and the play button shows the collect icons
		// instead.
		imgageBtnCollect.setVisibility(View.GONE);
		imgageBtnPlay.setImageResource(R.drawable.common_my_collect);
		episodeTv.setVisibility(View.VISIBLE);
		hscroll = (HorizontalScrollView) findViewById(R.id.hscroll);
		radiogroup = (RadioGroup) findViewById(R.id.teleplay_radiogroup);
		imageview = (ImageView) findViewById(R.id.teleplay_scroll_line);
		mViewPager = (ViewPager) findViewById(R.id.teleplay_viewpage);
		// mContent must be present, because setPageData and the fragments use it without a null
		// check.
		mContent = (Content) getIntent().getSerializableExtra("VodContent");
		vodPackageEpisFragment = VODPackageEpisFragment.getInstance(this,
				mContent);
		VodPackageIntroFragment = VODPackageIntroFragment.getInstance(this,
				mContent);
		fragments.add(vodPackageEpisFragment);
		fragments.add(VodPackageIntroFragment);

		Drawable drawable = this.getResources().getDrawable(
				R.drawable.common_back);
		// Bounds come from the drawable's minimum size, because setCompoundDrawables draws only
		// drawables that already have bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		titleLeft.setCompoundDrawables(drawable, null, null, null);
		titleLeft.setCompoundDrawablePadding(10);
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes with the right-out exit animation.
				finish();
				overridePendingTransition(R.anim.common_activity_normal,
						R.anim.common_right_out);
			}
		});
	}

}
