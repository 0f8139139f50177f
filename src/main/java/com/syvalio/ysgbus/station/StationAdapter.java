/*
 * Fills a ListView with one row per station from the list given to setList, in either search mode
 * or recent-history mode as set by setIsSearching. Each row shows a bookmark marker, the city name
 * in its city color, the station name and the next station's name. In history mode a delete button
 * removes the station, saves the shorter list as the recent-search history and redraws the rows.
 * The adapter keeps the caller's list object itself, so removals here also change the caller's
 * list.
 */
package com.syvalio.ysgbus.station;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.UseLogManager;

import java.util.ArrayList;

public class StationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Station> list;
    /**
     * True while rows show search results. Their delete buttons are hidden because only history
     * entries can be removed.
     */
    private boolean isSearching;

    public StationAdapter( Context context ) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList( ArrayList<Station> list ) {
        this.list = list;
    }

    public void setIsSearching( boolean isSearching ) {
        this.isSearching = isSearching;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached before setList is called.
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so click handlers read stations from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Every widget below is set again on each bind, so nothing
        // carries over from the station the row showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_search, parent, false);
        }

        Station station = list.get(position);

        ImageView bookmarkImageView = convertView.findViewById(R.id.bookmarkImageView);
        if (UseLogManager.isBookmarkStation(context, station)) {
            bookmarkImageView.setVisibility(View.VISIBLE);
        } else {
            bookmarkImageView.setVisibility(View.GONE);
        }

        TextView cityTextView = convertView.findViewById(R.id.cityTextView);
        cityTextView.setText(Station.getCityName(station.getProperty("city_code")));
        cityTextView.setTextColor(Station.getCityColor(station.getProperty("city_code")));

        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        titleTextView.setText(station.getStationName());

        TextView subTitleTextView = convertView.findViewById(R.id.subTitleTextView);
        subTitleTextView.setText(station.getProperty("next_station_name"));

        RelativeLayout deleteButton = convertView.findViewById(R.id.deleteButton);
        // A new listener is attached on every bind and captures this bind's position. After a
        // removal, notifyDataSetChanged rebinds the rows, so the rows that follow get their new
        // positions.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes from the same list object the fragment holds, so the fragment's row
                // clicks stay aligned with what is shown.
                list.remove(position);
                UseLogManager.updateRecentSearchedStationList(context, list);
                notifyDataSetChanged();
            }
        });

        if (isSearching) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
