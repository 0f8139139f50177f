/*
 * Gives typed access to the views of one arrival cell layout: route number, destination, location,
 * remaining counts, two start times, a bookmark image and two inner layouts. Either inflate
 * overload builds R.layout.cell_arrival and hands the root to bind, which can also rebind an
 * already inflated cell. bind requires ten child lookups in order and then treats the root itself
 * as thisLayout before calling the private constructor. getRoot and thisLayout return the same
 * RelativeLayout.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class CellArrivalBinding implements ViewBinding {
  /**
   * Returned by getRoot; thisLayout holds the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout arrivalLayout;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final TextView currentLocationTextView;

  @NonNull
  public final TextView destinationTextView;

  @NonNull
  public final RelativeLayout noneLayout;

  @NonNull
  public final TextView remainStationCountTextView;

  @NonNull
  public final TextView remainTimeTextView;

  @NonNull
  public final TextView routeNumberTextView;

  @NonNull
  public final TextView startTimeTextView1;

  @NonNull
  public final TextView startTimeTextView2;

  /**
   * Not looked up by ID; bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout thisLayout;

  private CellArrivalBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout arrivalLayout,
      @NonNull ImageView bookmarkImageView, @NonNull TextView currentLocationTextView,
      @NonNull TextView destinationTextView, @NonNull RelativeLayout noneLayout,
      @NonNull TextView remainStationCountTextView, @NonNull TextView remainTimeTextView,
      @NonNull TextView routeNumberTextView, @NonNull TextView startTimeTextView1,
      @NonNull TextView startTimeTextView2, @NonNull RelativeLayout thisLayout) {
    this.rootView = rootView;
    this.arrivalLayout = arrivalLayout;
    this.bookmarkImageView = bookmarkImageView;
    this.currentLocationTextView = currentLocationTextView;
    this.destinationTextView = destinationTextView;
    this.noneLayout = noneLayout;
    this.remainStationCountTextView = remainStationCountTextView;
    this.remainTimeTextView = remainTimeTextView;
    this.routeNumberTextView = routeNumberTextView;
    this.startTimeTextView1 = startTimeTextView1;
    this.startTimeTextView2 = startTimeTextView2;
    this.thisLayout = thisLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters, and it is not
   * attached.
   */
  @NonNull
  public static CellArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout parameters; attaching is done by addView
   * afterwards. attachToParent set to true with a null parent fails at addView.
   */
  @NonNull
  public static CellArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellArrivalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup first records its ID in id, so a break carries the failing ID out of the block.
    // For example, if startTimeTextView2 is absent, nine lookups succeed and the tenth breaks with
    // id set to R.id.startTimeTextView2.
    missingId: {
      id = R.id.arrivalLayout;
      LinearLayout arrivalLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrivalLayout == null) {
        break missingId;
      }

      id = R.id.bookmarkImageView;
      ImageView bookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.currentLocationTextView;
      TextView currentLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationTextView == null) {
        break missingId;
      }

      id = R.id.destinationTextView;
      TextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.noneLayout;
      RelativeLayout noneLayout = ViewBindings.findChildViewById(rootView, id);
      if (noneLayout == null) {
        break missingId;
      }

      id = R.id.remainStationCountTextView;
      TextView remainStationCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainStationCountTextView == null) {
        break missingId;
      }

      id = R.id.remainTimeTextView;
      TextView remainTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeTextView == null) {
        break missingId;
      }

      id = R.id.routeNumberTextView;
      TextView routeNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeNumberTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView1;
      TextView startTimeTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView1 == null) {
        break missingId;
      }

      id = R.id.startTimeTextView2;
      TextView startTimeTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView2 == null) {
        break missingId;
      }

      // The cast comes after all ten lookups, so a layout missing a child reports that child
      // first. Only a complete layout whose root is not a RelativeLayout reaches this point and
      // throws ClassCastException.
      RelativeLayout thisLayout = (RelativeLayout) rootView;

      // The root is passed twice, as rootView and as thisLayout.
      return new CellArrivalBinding((RelativeLayout) rootView, arrivalLayout, bookmarkImageView,
          currentLocationTextView, destinationTextView, noneLayout, remainStationCountTextView,
          remainTimeTextView, routeNumberTextView, startTimeTextView1, startTimeTextView2,
          thisLayout);
    }
    // Only a break out of the labelled block leads here. The ID becomes a resource name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
