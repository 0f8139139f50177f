/*
 * Gives typed access to the six child views of the cell_search layout through public final fields,
 * with a RelativeLayout as root. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing view to bind. Both inflate overloads end in bind, which finds each
 * child by id and either constructs the binding or throws, naming the first absent id. The binding
 * holds no state other than these view references.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class CellSearchBinding implements ViewBinding {
  /**
   * Private root exposed by getRoot as a RelativeLayout, matching the cast bind applies before
   * construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final RelativeLayout deleteButton;

  @NonNull
  public final RelativeLayout stationLayout;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private CellSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bookmarkImageView,
      @NonNull TextView cityTextView, @NonNull RelativeLayout deleteButton,
      @NonNull RelativeLayout stationLayout, @NonNull TextView subTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bookmarkImageView = bookmarkImageView;
    this.cityTextView = cityTextView;
    this.deleteButton = deleteButton;
    this.stationLayout = stationLayout;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent no layout parameters are generated for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by the explicit addView
    // below, and if parent is null while attachToParent is true that call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.cell_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips the constructor and lands on the error lines below,
    // with id still holding the id of the lookup that returned null.
    missingId: {
      id = R.id.bookmarkImageView;
      // A view found under this id that is not an ImageView fails the assignment with
      // ClassCastException instead of breaking out.
      ImageView bookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.cityTextView;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      RelativeLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.stationLayout;
      RelativeLayout stationLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationLayout == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new CellSearchBinding((RelativeLayout) rootView, bookmarkImageView, cityTextView,
          deleteButton, stationLayout, subTitleTextView, titleTextView);
    }
    // For a missing deleteButton the message ends with com.syvalio.ysgbus:id/deleteButton; when
    // several are missing, the one checked earliest is named, starting with bookmarkImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
