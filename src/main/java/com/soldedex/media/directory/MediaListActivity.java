/*
 * Shows the media files from GetMediaList in a ListView and opens the Player activity for the file
 * that is tapped. onCreate finds the list view, then wraps the fetched list in
 * MediaFileListAdapter, then binds the adapter and the click listener. The click handler looks up
 * that same list by position and passes the file's name and path to Player in the intent extras.
 */
package com.soldedex.media.directory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldedex.player.Player;

import java.util.ArrayList;

import org.libsdl.app.R;

public class MediaListActivity extends Activity {
    private ListView lv;
    private GetMediaList mGetMediaList;
    private MediaFileListAdapter mMediaFileListAdapter;
    private ArrayList<MediaFile> mMediaFilesList;
    ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    private String TAG = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_media_list);
        // findView must run before setListner, which uses lv. init must also run first, so the
        // adapter is not null when it is bound.
        findView();
        init();
        setListner();
        Log.d(TAG, "wl onCreate!");
    }

    private void init() {
        mGetMediaList = new GetMediaList();
        mMediaFilesList = mGetMediaList.getMediaFilesList();
        mMediaFileListAdapter = new MediaFileListAdapter(mMediaFilesList,
                this);
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.medialist);
    }

    private void setListner() {
        lv.setAdapter(mMediaFileListAdapter);
        lv.setOnItemClickListener(mMediaItemClick);

    }

    private AdapterView.OnItemClickListener mMediaItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                long arg3) {
            // position indexes mMediaFilesList directly, which matches the rows shown because the
            // adapter was built from this same list.
            startPlayer(mMediaFilesList.get(position));
        }

    };

    private void startPlayer(MediaFile mMediaFile) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Player gets the file's name and path under the extras keys "title" and "path".
        bundle.putString("title", mMediaFile.getName());
        bundle.putString("path", mMediaFile.getPath());
        intent.putExtras(bundle);
        intent.setClass(this, Player.class);
        startActivity(intent);
    }
}
