package com.star.app.tvhelper.ui;

import android.support.v4.app.Fragment;

/**
 * Base of every page fragment: a support Fragment, so pages go into the support pager adapters
 * and use getChildFragmentManager(). Needs the public no-argument constructor.
 */
public class BaseFragment extends Fragment {
}
