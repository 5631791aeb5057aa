/*
 * onCreateView reads the content back from the arguments, finds the text view and then fills it
 * with the description.
 */
package com.star.app.tvhelper.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.core.ui.view.StarTextView;
import com.star.app.tvhelper.domain.Content;
import com.star.app.tvhelper.ui.shanxi.R;

/**
 * Shows the package description. getInstance puts the content in the fragment's arguments, which
 * the system keeps when it recreates the fragment.
 */
public class VODPackageIntroFragment extends BaseFragment {

    /**
     * Static, so each getInstance call overwrites the one value shared by all instances.
     */
    private static Context mContext;

    private Content mContent;

    private View rootView;

    private StarTextView textView;

    public static VODPackageIntroFragment getInstance(Context context,Content content){
        VODPackageIntroFragment vodPackageIntroFragment = new VODPackageIntroFragment();

        mContext = context;

        Bundle args = new Bundle();
        args.putSerializable("VodContent", content);
        vodPackageIntroFragment.setArguments(args);

        return vodPackageIntroFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_vod_teleplay_introduce_info,container,false);
        mContent = (Content) getArguments().getSerializable("VodContent");

        // Must run before loadIntroduction, which writes into textView.
        initialization();

        loadIntroduction();

        return rootView;
    }

    private void loadIntroduction() {
        if(mContent.getDescription() != null) {
            // Two ideographic spaces indent the first line; a null description sets empty text
            // instead.
            textView.setText("　　" + mContent.getDescription());
        }else {
            textView.setText("");
        }
    }

    private void initialization(){
        textView = (StarTextView)rootView.findViewById(R.id.teleplayintro);
    }
}
