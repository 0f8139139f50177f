/*
 * Shows the user's bookmarked stations and routes in two drag-sortable lists, only one of which is
 * visible at a time. onCreateView finds the views, attaches one adapter per list and wires the tab
 * and edit buttons; onResume then reads the last chosen tab from SharedPreferences and shows it.
 * Each show method reloads its list from UseLogManager and hands that same ArrayList to its
 * adapter. Reorders here and deletes or memo edits in the adapters therefore change one shared
 * list, and each change is written back through UseLogManager. Edit mode is a single flag that
 * toggleEditMode pushes into both lists' drag setting and both adapters.
 */
package com.syvalio.ysgbus.bookmark;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.route.Route;
import com.syvalio.ysgbus.station.Station;
import com.syvalio.ysgbus.stop.StopActivity;
import com.olekdia.dslv.DragSortListView;

import java.util.ArrayList;

/**
 * Fragment to manage bookmarks
 * - Has two tabs: Bookmarked Stations and Bookmarked Routes
 * - Supports reordering and editing memos
 */
public class BookmarkFragment extends Fragment {

    /**
     * Both lists share one screen area; showStationList and showRouteList switch which one is
     * VISIBLE and which is GONE.
     */
    private DragSortListView listViewStation;
    private DragSortListView listViewRoute;

    private RelativeLayout stationButton;
    private RelativeLayout routeButton;
    private TextView editButton;

    private BookmarkStationAdapter stationAdapter;
    private BookmarkRouteAdapter routeAdapter;

    /**
     * Set only when the matching tab is shown. If UseLogManager returns a list, the adapter keeps
     * this same object, so its deletes and this fragment's reorders act on one list.
     */
    private ArrayList<Station> stationList;
    private ArrayList<Route> routeList;

    /**
     * The one source of edit state; toggleEditMode copies it into both lists' drag flags and both
     * adapters.
     */
    private boolean isEditing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);

        // initViews must run first, because the setup methods use the fields it fills; the
        // adapters exist before onResume calls a show method.
        initViews(view);
        setupStationList();
        setupRouteList();
        setupButtons();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restore last selected tab
        String type = getPrefs().getString("bookmark_type", "station");
        // Any stored value other than "station" opens the route tab.
        if ("station".equals(type)) {
            showStationList();
        } else {
            showRouteList();
        }
    }

    // Initialize views
    private void initViews(View view) {
        listViewStation = view.findViewById(R.id.listView1);
        listViewRoute = view.findViewById(R.id.listView2);

        stationButton = view.findViewById(R.id.stationButton);
        routeButton = view.findViewById(R.id.routeButton);

        editButton = view.findViewById(R.id.editButton);
        // Edit button toggles edit mode on and off
        editButton.setOnClickListener(v -> toggleEditMode(false));
    }

    // Setup station list with drag & click listeners
    private void setupStationList() {
        stationAdapter = new BookmarkStationAdapter(getActivity());
        listViewStation.setAdapter(stationAdapter);
        // Dragging stays off until edit mode is entered.
        listViewStation.setDragEnabled(false);

        listViewStation.setOnItemClickListener((parent, view, position, id) -> {
            // The position is valid for stationList because the adapter displays this same list
            // object.
            Station station = stationList.get(position);
            Intent intent = new Intent(getActivity(), ArrivalActivity.class);
            intent.putExtra("station", station);
            startActivity(intent);
        });

        listViewStation.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to, View view) {
                // Removing before inserting moves one item, e.g. [A,B,C] with from=0, to=2 gives
                // [B,C] and then [B,C,A].
                Station station = stationList.remove(from);
                stationList.add(to, station);
                stationAdapter.setList(stationList);
                stationAdapter.notifyDataSetChanged();

                // The new order is saved right away, so the next reload in showStationList keeps
                // it.
                UseLogManager.updateBookmarkStationList(getContext(), stationList);
            }
        });
    }

    // Setup route list with drag & click listeners
    private void setupRouteList() {
        routeAdapter = new BookmarkRouteAdapter(getActivity());
        listViewRoute.setAdapter(routeAdapter);
        listViewRoute.setDragEnabled(false);

        listViewRoute.setOnItemClickListener((parent, view, position, id) -> {
            Route route = routeList.get(position);
            Intent intent = new Intent(getActivity(), StopActivity.class);
            intent.putExtra("route", route);
            startActivity(intent);
        });

        listViewRoute.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to, View view) {
                Route route = routeList.remove(from);
                routeList.add(to, route);
                routeAdapter.setList(routeList);
                routeAdapter.notifyDataSetChanged();

                UseLogManager.updateBookmarkRouteList(getContext(), routeList);
            }
        });
    }

    // Setup tab buttons to switch between station and route bookmarks
    private void setupButtons() {
        // The tab is saved before it is shown, so onResume reopens the last tab picked.
        stationButton.setOnClickListener(v -> {
            saveBookmarkType("station");
            showStationList();
        });
        routeButton.setOnClickListener(v -> {
            saveBookmarkType("route");
            showRouteList();
        });
    }

    // Toggle edit mode for reordering/deleting/editing memos;
    // passing true always leaves edit mode
    private void toggleEditMode(boolean leaveEdit) {
        // With true, the flag is forced on so the negation below makes it false; with false, the
        // current state simply flips, e.g. false becomes true.
        if (leaveEdit) {
            isEditing = true;
        }
        isEditing = !isEditing;
        // The label and its colour mark whether the button will end edit mode or start it.
        editButton.setText(isEditing ? "완료" : "편집");
        editButton.setTextColor(Color.parseColor(isEditing ? "#ff4848" : "#777777"));

        // Dragging is switched on both lists together, including the hidden one.
        listViewStation.setDragEnabled(isEditing);
        listViewRoute.setDragEnabled(isEditing);

        stationAdapter.setIsEditing(isEditing);
        stationAdapter.notifyDataSetChanged();

        routeAdapter.setIsEditing(isEditing);
        routeAdapter.notifyDataSetChanged();
    }

    // Show station bookmark list
    private void showStationList() {
        listViewStation.setVisibility(View.VISIBLE);
        listViewRoute.setVisibility(View.GONE);

        stationButton.setBackgroundResource(R.drawable.blue_border_2_active);
        routeButton.setBackgroundResource(R.drawable.blue_border_2);

        // The list is re-read from storage on every tab switch and resume instead of keeping the
        // one in memory.
        stationList = UseLogManager.getBookmarkStationList(getContext());

        stationAdapter.setList(stationList);
        stationAdapter.notifyDataSetChanged();

        // Showing a tab, whether by tab click or onResume, therefore always ends edit mode.
        toggleEditMode(true); // leave edit mode
    }

    // Show route bookmark list
    private void showRouteList() {
        listViewStation.setVisibility(View.GONE);
        listViewRoute.setVisibility(View.VISIBLE);

        stationButton.setBackgroundResource(R.drawable.blue_border_2);
        routeButton.setBackgroundResource(R.drawable.blue_border_2_active);

        routeList = UseLogManager.getBookmarkRouteList(getContext());

        routeAdapter.setList(routeList);
        routeAdapter.notifyDataSetChanged();

        toggleEditMode(true); // leave edit mode
    }

    private SharedPreferences getPrefs() {
        // Both the read in onResume and the write in saveBookmarkType use this private
        // "preferences" file.
        return getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    // Save last selected bookmark type in SharedPreferences
    private void saveBookmarkType(String type) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("bookmark_type", type);
        // apply() writes in the background without returning a result.
        editor.apply();
    }
}
