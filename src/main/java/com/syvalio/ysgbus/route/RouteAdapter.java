/*
 * Supplies rows for the route list, each bound from the Route at its position in a caller-set
 * list. A row shows a bookmark icon when UseLogManager marks the route, the city name and color
 * from Station, the route number and the direction. The searching flag hides the delete button for
 * search results and shows it for recent searches. There, a tap removes the entry, saves the
 * shortened list through UseLogManager and redraws.
 */
package com.syvalio.ysgbus.route;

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
import com.syvalio.ysgbus.station.Station;

import java.util.ArrayList;

public class RouteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Route> list;
    private LayoutInflater inflater;
    /**
     * True while showing search results. It only decides whether the delete buttons are visible.
     */
    private boolean isSearching;

    public RouteAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(ArrayList<Route> list) {
        // The list is held by reference, so removals made here also change the caller's list.
        this.list = list;
    }

    public void setIsSearching(boolean isSearching) {
        this.isSearching = isSearching;
    }

    public int getCount() {
        return (this.list != null) ? this.list.size() : 0;
    }

    public Object getItem(int position) {
        // Items are not exposed through the adapter. Callers index their own reference to the same
        // list instead, as RouteFragment does.
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.cell_search, parent, false);
        Route route = this.list.get(position);
        ImageView imageView = convertView.findViewById(R.id.bookmarkImageView);
        if (UseLogManager.isBookmarkRoute(this.context, route)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView cityTextView = convertView.findViewById(R.id.cityTextView);
        cityTextView.setText(Station.getCityName(route.getProperty("city_code")));
        cityTextView.setTextColor(Station.getCityColor(route.getProperty("city_code")));
        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        titleTextView.setText(route.getProperty("route_number"));
        TextView subTitleTextView = convertView.findViewById(R.id.subTitleTextView);
        subTitleTextView.setText(route.getProperty("route_direction"));
        RelativeLayout deleteButton = convertView.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // position is captured when the row is bound. notifyDataSetChanged rebinds the
                // visible rows so later taps use updated positions. For example, deleting entry 1
                // of three moves the old entry 2 to position 1, and its listener is rebuilt with
                // 1.
                list.remove(position);
                UseLogManager.updateRecentSearchedRouteList(context, list);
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
