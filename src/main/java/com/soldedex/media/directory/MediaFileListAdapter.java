/*
 * Feeds a list of MediaFile to a list view, using the platform's two-line row layout with the name
 * in text1 and the path in text2. The adapter keeps the caller's list object itself. Changes to
 * that list show after notifyDataSetChanged.
 */
package com.soldedex.media.directory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per media file: its name above its path.
 */
public class MediaFileListAdapter extends BaseAdapter {
    private ArrayList<MediaFile> mFiles;
    private LayoutInflater mInflater;

    public MediaFileListAdapter(ArrayList<MediaFile> files, Context context) {
        mFiles = files;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list. The list view then asks for no rows, so getItem and
        // getView are not reached with a null list.
        return mFiles == null ? 0 : mFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, and only the two texts are set again below.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MediaFile file = mFiles.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(file.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(file.getPath());
        return convertView;
    }
}
