/*
 * Builds one row per bookmarked route from the cell_bookmark layout, showing the memo, a city
 * label coloured by city code, the route number and the direction. The fragment supplies the list
 * via setList and the edit flag via setIsEditing, then calls notifyDataSetChanged. In edit mode
 * each row shows delete and memo buttons. Deleting changes the list in place, while the memo
 * dialog changes the Route object in place. Both changes save the whole list through UseLogManager
 * and refresh the rows.
 */
package com.syvalio.ysgbus.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.route.Route;
import com.syvalio.ysgbus.station.Station;

import java.util.ArrayList;

/**
 * Adapter for bookmarked routes
 * - Handles route bookmark display and edit/delete actions
 * - Uses ViewHolder pattern for performance
 */
public class BookmarkRouteAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty so getCount works before the fragment calls setList.
     */
    private ArrayList<Route> list = new ArrayList<>();
    private boolean isEditing = false;

    public BookmarkRouteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Update the adapter data
    public void setList(ArrayList<Route> list) {
        // A null list becomes an empty one so getCount never fails. Any other list is stored as
        // given, so changes here reach the caller's list.
        this.list = (list != null) ? list : new ArrayList<>();
    }

    // Toggle edit mode (show/hide action buttons)
    public void setIsEditing(boolean editing) {
        isEditing = editing;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Route getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when it is reordered or an earlier row
        // is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Route route = getItem(position);

        // ViewHolder pattern for better list performance
        if (convertView == null) {
            // The parent is passed so layout params fit the list, but with false so the ListView
            // attaches the row itself.
            convertView = inflater.inflate(R.layout.cell_bookmark, parent, false);

            holder = new ViewHolder();
            holder.memoTextView = convertView.findViewById(R.id.memoTextView);
            holder.cityTextView = convertView.findViewById(R.id.cityTextView);
            holder.titleTextView = convertView.findViewById(R.id.titleTextView);
            holder.subTitleTextView = convertView.findViewById(R.id.subTitleTextView);
            holder.deleteButton = convertView.findViewById(R.id.deleteButton);
            holder.memoButton = convertView.findViewById(R.id.memoButton);
            holder.buttonLayout = convertView.findViewById(R.id.buttonLayout);

            // The holder is stored on the row so a recycled row skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind values to UI elements
        holder.memoTextView.setText(route.getProperty("memo"));
        holder.cityTextView.setText(Station.getCityName(route.getProperty("city_code")));
        holder.cityTextView.setTextColor(Station.getCityColor(route.getProperty("city_code")));
        holder.titleTextView.setText(route.getProperty("route_number"));
        holder.subTitleTextView.setText(route.getProperty("route_direction"));

        // Delete button - remove from list and save the bookmarks
        holder.deleteButton.setOnClickListener(v -> {
            // The position is captured at bind time. This holds because notifyDataSetChanged
            // rebinds the rows and getView sets new listeners on every call.
            list.remove(position);
            UseLogManager.updateBookmarkRouteList(context, list);
            notifyDataSetChanged();
        });

        // Memo button - edit memo (default=route number)
        holder.memoButton.setOnClickListener(v -> {
            // The view is inflated with no parent because the AlertDialog hosts it.
            LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_bookmark, null);
            EditText editText = dialogView.findViewById(R.id.memoEditText);
            editText.setText(route.getProperty("memo"));
            TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
            cancelButton.setText("취소");
            TextView okButton = dialogView.findViewById(R.id.okButton);
            okButton.setText("확인");

            // setCancelable(false) means only the two buttons close the dialog; the back key and
            // outside touches do not.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            cancelButton.setOnClickListener(x -> dialog.dismiss());
            okButton.setOnClickListener(x -> {
                String memo = editText.getText().toString();
                // If memo is empty -> use default route number
                memo = memo.length() == 0 ? route.getProperty("route_number") : memo;
                // The Route inside the list is changed in place, so saving the list also saves the
                // new memo.
                route.setProperty("memo", memo);
                UseLogManager.updateBookmarkRouteList(context, list);
                notifyDataSetChanged();
                dialog.dismiss();
            });
            dialog.show();
        });

        // Show or hide action buttons based on edit mode
        holder.buttonLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);

        return convertView;
    }

    // ViewHolder caches references to views to improve performance
    static class ViewHolder {
        TextView memoTextView;
        TextView cityTextView;
        TextView titleTextView;
        TextView subTitleTextView;
        RelativeLayout deleteButton;
        RelativeLayout memoButton;
        LinearLayout buttonLayout;
    }
}
