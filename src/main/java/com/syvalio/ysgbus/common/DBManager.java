/*
 * Runs read-only lookups against the station and route SQLite file whose path setDBPath records,
 * so setDBPath must be called before any query. Each query opens the file, copies every row column
 * by column into a Station or Route property map as strings, and closes the cursor and database in
 * finally. Any error is printed, and the rows gathered so far are returned, often an empty list.
 * The class also keeps a static flag and version that the version check sets; requestDBIfForced
 * turns them into a single DBdownloader run.
 */
package com.syvalio.ysgbus.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvalio.ysgbus.route.Route;
import com.syvalio.ysgbus.station.Station;

import java.io.File;
import java.util.ArrayList;

public class DBManager {

    public static final String DB_NAME = "ysgbus.sqlite";

    /**
     * Null until setDBPath runs; a query before that throws inside its try block and returns an
     * empty list.
     */
    private static File dbFile;

    /** Set by the version check when the server has a new DB; requestDBIfForced acts on it. */
    private static boolean forceRequestDBFlag = false;
    /**
     * Narrowed to int when it is passed to DBdownloader.
     */
    private static long dbVersion = 0;

    public static void setForceRequestDBFlag(boolean flag) {
        forceRequestDBFlag = flag;
    }

    public static void setDbVersion(long version) {
        dbVersion = version;
    }

    /** Downloads the DB of dbVersion once when the flag is set. */
    public static void requestDBIfForced(Activity activity) {
        if (forceRequestDBFlag) {
            // The flag is cleared before the download starts, so a second call does not launch a
            // second download.
            forceRequestDBFlag = false;
            new DBdownloader(activity, (int) dbVersion).start();
        }
    }
    public static void setDBPath(Context context) {
        dbFile = context.getDatabasePath(DB_NAME);
        // Creates the databases directory so that the downloader can write there; this does
        // nothing if the directory already exists.
        dbFile.getParentFile().mkdirs();
    }

    public static ArrayList<Station> getStationList(String stationName, String cityCode) {
        ArrayList<Station> resultList = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // Without CREATE_IF_NECESSARY, a missing file throws here, and the caught error yields
            // an empty list.
            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // An empty cityCode searches every city; otherwise only exact city_code matches are
            // returned.
            if (cityCode.isEmpty()) {
                // Matches a substring of either the name or the number; for example, "12" matches
                // station number "1234". Because the input is bound as a parameter, % or _ typed
                // by the user act as LIKE wildcards.
                cursor = database.rawQuery("SELECT * FROM station WHERE station_name LIKE ? OR station_number LIKE ? ORDER BY station_name ASC, city_code ASC", new String[]{"%" + stationName + "%", "%" + stationName + "%",});
            } else {
                cursor = database.rawQuery("SELECT * FROM station WHERE (station_name LIKE ? OR station_number LIKE ?) AND city_code = ? ORDER BY station_name ASC, city_code ASC", new String[]{"%" + stationName + "%", "%" + stationName + "%", cityCode});
            }
            while (cursor.moveToNext()) {
                Station item = new Station();
                // Every column is copied as a string. setProperty drops null values, so NULL
                // columns become absent keys, which getProperty then returns as "".
                for (String columnName : cursor.getColumnNames()) {
                    int columnInt = cursor.getColumnIndexOrThrow(columnName);
                    String columnValue = cursor.getString(columnInt);
                    item.setProperty(columnName, columnValue);
                }
                resultList.add(item);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return resultList;
    }

    public static ArrayList<Route> getRouteList(String routeNumber, String cityCode) {
        ArrayList<Route> resultList = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            if (cityCode.isEmpty()) {
                // Matches by prefix only; for example, "1" matches "1", "10" and "100".
                cursor = database.rawQuery("SELECT * FROM route WHERE route_number LIKE ? ORDER BY route_number ASC, city_code ASC, route_direction ASC", new String[]{routeNumber + "%"});
            } else {
                cursor = database.rawQuery("SELECT * FROM route WHERE route_number LIKE ? AND city_code = ? ORDER BY route_number ASC, city_code ASC, route_direction ASC", new String[]{routeNumber + "%", cityCode});
            }
            while (cursor.moveToNext()) {
                Route item = new Route();
                for (String columnName : cursor.getColumnNames()) {
                    int columnInt = cursor.getColumnIndexOrThrow(columnName);
                    String columnValue = cursor.getString(columnInt);
                    item.setProperty(columnName, columnValue);
                }
                resultList.add(item);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return resultList;
    }
    public static ArrayList<Station> getAllStationList() {
        ArrayList<Station> resultList = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // Rows without positive latitude and longitude are excluded, including zero and NULL
            // values, so every returned station has coordinates. No ordering is applied.
            cursor = database.query("station",
                    null,
                    "latitude > 0 AND longitude > 0",
                    null,
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                Station item = new Station();
                for (String columnName : cursor.getColumnNames()) {
                    int columnIndex = cursor.getColumnIndex(columnName);
                    // getColumnIndex returns -1 for an unknown name, and such columns are skipped
                    // rather than thrown on.
                    if (columnIndex >= 0) {
                        String columnValue = cursor.getString(columnIndex);
                        item.setProperty(columnName, columnValue);
                    }
                }
                resultList.add(item);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (database != null) database.close();
        }
        return resultList;
    }


}
