/*
 * Keeps four user lists in the app's private preferences file: recently searched stations,
 * recently searched routes, bookmarked stations and bookmarked routes. Each list is stored as one
 * JSON array string under its own key. Every read parses the whole array back into Station or
 * Route objects. Every change rebuilds the full list and rewrites its key through the matching
 * update method. Adding checks membership with equal() first, then puts the new item at index 0,
 * so lists read newest first and never gain a repeat this way. Nothing is cached between calls;
 * the preferences file is the only shared state.
 */
package com.syvalio.ysgbus.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvalio.ysgbus.route.Route;
import com.syvalio.ysgbus.station.Station;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UseLogManager {

    /**
     * All four lists live in this one file and are told apart only by their keys, so renaming the
     * file or a key makes previously saved lists read as empty.
     */
    private static final String PREF_NAME = "preferences";

    /**
     * MODE_PRIVATE limits the file to this app, and Android returns the same SharedPreferences
     * instance for the same name, so every method here reads and writes one shared store.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key falls back to the empty default and yields an empty array, so a never-saved
     * list behaves like an empty one. A stored string that is not a valid JSON array makes the
     * constructor throw JSONException, which every caller catches.
     */
    private static JSONArray getJsonArrayFromPrefs(SharedPreferences preferences, String key) throws JSONException {
        String data = preferences.getString(key, "");
        return data.isEmpty() ? new JSONArray() : new JSONArray(data);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 최근검색한 정류소 목록 관리
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static ArrayList<Station> getRecentSearchedStationList(Context context) {
        // Created before the try so a parse failure still returns a list: empty if the stored
        // string is malformed, or holding the entries read before the element that failed.
        ArrayList<Station> stationList = new ArrayList<>();
        try {
            SharedPreferences preferences = getPreferences(context);
            JSONArray stationArray = getJsonArrayFromPrefs(preferences, "recentSearchedStationList");
            for (int i = 0; i < stationArray.length(); i++) {
                stationList.add(new Station(stationArray.getJSONObject(i)));
            }
        }
        catch (JSONException e) {
        }
        return stationList;
    }

    public static void addRecentSearchedStation(Context context, Station station) {
        // Returning early keeps each station at most once, and an existing station keeps its old
        // position instead of moving to the front. Example: stored [A, B]; adding C saves [C, A,
        // B], while adding A saves nothing.
        if (searchedStationYN(context, station)) { return; }

        try {
            ArrayList<Station> stationList = new ArrayList<>();
            // Added first, so the new station lands at index 0, ahead of the stored ones in their
            // saved order.
            stationList.add(station);

            SharedPreferences preferences = getPreferences(context);
            JSONArray stationArray = getJsonArrayFromPrefs(preferences, "recentSearchedStationList");
            for (int i = 0; i < stationArray.length(); i++) {
                stationList.add(new Station(stationArray.getJSONObject(i)));
            }

            // Runs only after the whole stored array parsed; a JSONException above skips this call
            // and leaves the saved list untouched.
            UseLogManager.updateRecentSearchedStationList(context, stationList);
        }
        catch (JSONException e) {
        }
    }

    /**
     * Overwrites the whole stored list with the given one, in its order and without a duplicate
     * check, so any repeats the caller passes are saved as they are.
     */
    public static void updateRecentSearchedStationList(Context context, ArrayList<Station> stationList) {
        JSONArray stationArray = new JSONArray();
        for (Station station : stationList) {
            stationArray.put(station.getJSON());
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("recentSearchedStationList", stationArray.toString());
        // apply() updates the in-memory preferences at once, so the next read in this class sees
        // the new list, while the disk write finishes in the background.
        editor.apply();
    }

    /**
     * A malformed stored string counts as not found; the add method then hits the same parse
     * failure and writes nothing.
     */
    private static boolean searchedStationYN(Context context, Station station) {
        try {
            SharedPreferences preferences = getPreferences(context);
            JSONArray stationArray = getJsonArrayFromPrefs(preferences, "recentSearchedStationList");
            for (int i = 0; i < stationArray.length(); i++) {
                Station searchedStation = new Station(stationArray.getJSONObject(i));
                if (station.equal(searchedStation)) {
                    return true;
                }
            }
        }
        catch (JSONException e) {
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 최근검색한 노선 목록 관리
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static ArrayList<Route> getRecentSearchedRouteList(Context context) {
        // Same read path as the station list, but under the route key, with each element parsed by
        // the Route constructor.
        ArrayList<Route> routeList = new ArrayList<>();
        try {
            SharedPreferences preferences = getPreferences(context);
            JSONArray routeArray = getJsonArrayFromPrefs(preferences, "recentSearchedRouteList");
            for (int i = 0; i < routeArray.length(); i++) {
                routeList.add(new Route(routeArray.getJSONObject(i)));
            }
        }
        catch (JSONException e) {
        }
        return routeList;
    }

    public static void addRecentSearchedRoute(Context context, Route route) {
        // Same prepend-unless-present rule as stations: stored [R1] plus R2 saves [R2, R1], and
        // adding R1 again is ignored.
        if (searchedRouteYN(context, route)) { return; }

        try {
            ArrayList<Route> routeList = new ArrayList<>();
            routeList.add(route);

            SharedPreferences preferences = getPreferences(context);
            JSONArray routeArray = getJsonArrayFromPrefs(preferences, "recentSearchedRouteList");
            for (int i = 0; i < routeArray.length(); i++) {
                routeList.add(new Route(routeArray.getJSONObject(i)));
            }

            // Reached only when every stored route parsed, so a bad stored entry blocks the add
            // instead of dropping older routes.
            UseLogManager.updateRecentSearchedRouteList(context, routeList);
        }
        catch (JSONException e) {
        }
    }

    /**
     * Replaces the stored route list wholesale; passing an empty list clears it.
     */
    public static void updateRecentSearchedRouteList(Context context, ArrayList<Route> routeList) {
        JSONArray array = new JSONArray();
        for (Route route : routeList) {
            array.put(route.getJSON());
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("recentSearchedRouteList", array.toString());
        editor.apply();
    }

    private static boolean searchedRouteYN(Context context, Route route) {
        try {
            SharedPreferences preferences = getPreferences(context);
            JSONArray routeArray = getJsonArrayFromPrefs(preferences, "recentSearchedRouteList");
            for (int i = 0; i < routeArray.length(); i++) {
                Route searchedRoute = new Route(routeArray.getJSONObject(i));
                if (route.equal(searchedRoute)) {
                    return true;
                }
            }
        }
        catch (JSONException e) {
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 북마크 정류소 관리
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static ArrayList<Station> getBookmarkStationList(Context context) {
        // Reads the bookmark key, which is separate from the recent-search key, so a station can
        // appear in both lists independently.
        ArrayList<Station> stationList = new ArrayList<>();
        try {
            SharedPreferences preferences = getPreferences(context);
            JSONArray stationArray = getJsonArrayFromPrefs(preferences, "bookmarkStationList");
            for (int i = 0; i < stationArray.length(); i++) {
                stationList.add(new Station(stationArray.getJSONObject(i)));
            }
        }
        catch (JSONException e) {
        }
        return stationList;
    }

    public static void addBookmarkStation(Context context, Station station) {
        // Bookmarks follow the same rule: a station already bookmarked is not added a second time.
        if (isBookmarkStation(context, station)) { return; }

        try {
            ArrayList<Station> stationList = new ArrayList<>();
            stationList.add(station);

            SharedPreferences preferences = getPreferences(context);
            JSONArray stationArray = getJsonArrayFromPrefs(preferences, "bookmarkStationList");
            for (int i = 0; i < stationArray.length(); i++) {
                stationList.add(new Station(stationArray.getJSONObject(i)));
            }

            UseLogManager.updateBookmarkStationList(context, stationList);
        }
        catch (JSONException e) {
        }
    }

    /**
     * Rebuilds the list without every stored station for which equal() is true, not just the first
     * one, and keeps the rest in their saved order. If nothing matches, the same entries are
     * rewritten unchanged.
     */
    public static void deleteBookmarkStation(Context context, Station deleteStation) {
        try {
            ArrayList<Station> stationList = new ArrayList<>();

            SharedPreferences preferences = getPreferences(context);
            JSONArray stationArray = getJsonArrayFromPrefs(preferences, "bookmarkStationList");
            for (int i = 0; i < stationArray.length(); i++) {
                Station station = new Station(stationArray.getJSONObject(i));
                if (deleteStation.equal(station) == false) {
                    stationList.add(station);
                }
            }

            // A parse failure before this point skips the write, so the bookmark list is left as
            // it was rather than partly emptied.
            UseLogManager.updateBookmarkStationList(context, stationList);
        }
        catch (JSONException e) {
        }
    }

    public static void updateBookmarkStationList(Context context, ArrayList<Station> stationList) {
        JSONArray array = new JSONArray();
        for (Station station : stationList) {
            array.put(station.getJSON());
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("bookmarkStationList", array.toString());
        editor.apply();
    }

    /**
     * Public, unlike the recent-search checks, so callers can query bookmark state directly; a
     * malformed stored list reports false.
     */
    public static boolean isBookmarkStation(Context context, Station station) {
        try {
            SharedPreferences preferences = getPreferences(context);
            JSONArray stationArray = getJsonArrayFromPrefs(preferences, "bookmarkStationList");
            for (int i = 0; i < stationArray.length(); i++) {
                Station searchedStation = new Station(stationArray.getJSONObject(i));
                if (station.equal(searchedStation)) {
                    return true;
                }
            }
        }
        catch (JSONException e) {
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 즐겨찾기 노선 관리
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static ArrayList<Route> getBookmarkRouteList(Context context) {
        ArrayList<Route> routeList = new ArrayList<>();
        try {
            SharedPreferences preferences = getPreferences(context);
            JSONArray routeArray = getJsonArrayFromPrefs(preferences, "bookmarkRouteList");
            for (int i = 0; i < routeArray.length(); i++) {
                routeList.add(new Route(routeArray.getJSONObject(i)));
            }
        }
        catch (JSONException e) {
        }
        return routeList;
    }

    public static void addBookmarkRoute(Context context, Route route) {
        // Duplicate guard for route bookmarks, using Route.equal against each stored entry.
        if (isBookmarkRoute(context, route)) { return; }

        try {
            ArrayList<Route> routeList = new ArrayList<>();
            routeList.add(route);

            SharedPreferences preferences = getPreferences(context);
            JSONArray routeArray = getJsonArrayFromPrefs(preferences, "bookmarkRouteList");
            for (int i = 0; i < routeArray.length(); i++) {
                routeList.add(new Route(routeArray.getJSONObject(i)));
            }

            UseLogManager.updateBookmarkRouteList(context, routeList);
        }
        catch (JSONException e) {
        }
    }

    /**
     * Mirrors deleteBookmarkStation: every stored route matching deleteRoute is dropped, and the
     * others keep their order.
     */
    public static void deleteBookmarkRoute(Context context, Route deleteRoute) {
        try {
            ArrayList<Route> routeList = new ArrayList<>();

            SharedPreferences preferences = getPreferences(context);
            JSONArray routeArray = getJsonArrayFromPrefs(preferences, "bookmarkRouteList");
            for (int i = 0; i < routeArray.length(); i++) {
                Route route = new Route(routeArray.getJSONObject(i));
                if (deleteRoute.equal(route) == false) {
                    routeList.add(route);
                }
            }

            UseLogManager.updateBookmarkRouteList(context, routeList);
        }
        catch (JSONException e) {
        }
    }

    /**
     * Full overwrite of the bookmark route key, used by both the add path and the delete path.
     */
    public static void updateBookmarkRouteList(Context context, ArrayList<Route> routeList) {
        JSONArray array = new JSONArray();
        for (Route route : routeList) {
            array.put(route.getJSON());
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("bookmarkRouteList", array.toString());
        editor.apply();
    }

    /**
     * Scans stored bookmark routes in order and stops at the first one equal() accepts.
     */
    public static boolean isBookmarkRoute(Context context, Route route) {
        try {
            SharedPreferences preferences = getPreferences(context);
            JSONArray routeArray = getJsonArrayFromPrefs(preferences, "bookmarkRouteList");
            for (int i = 0; i < routeArray.length(); i++) {
                Route searchedRoute = new Route(routeArray.getJSONObject(i));
                if (route.equal(searchedRoute)) {
                    return true;
                }
            }
        }
        catch (JSONException e) {
        }
        return false;
    }
}
