/*
 * Exposes the six child views of the cell_stop layout as public final fields, under a LinearLayout
 * root. The inflate overloads only inflate and optionally attach before delegating to bind. bind
 * resolves every child by id in a fixed sequence and constructs the binding only if all are
 * present. Otherwise it throws a NullPointerException naming the first missing id. No state is
 * shared beyond the view references set once in the constructor.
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

public final class CellStopBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a LinearLayout, the same type bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final LinearLayout busLayout;

  @NonNull
  public final TextView carNumberTextView;

  /**
   * A separate view from carNumberTextView, resolved through its own id R.id.carNumberTextView2
   * and checked independently, so either can be the one reported missing.
   */
  @NonNull
  public final TextView carNumberTextView2;

  @NonNull
  public final RelativeLayout stationLayout;

  @NonNull
  public final TextView stationNameTextView;

  private CellStopBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmarkImageView,
      @NonNull LinearLayout busLayout, @NonNull TextView carNumberTextView,
      @NonNull TextView carNumberTextView2, @NonNull RelativeLayout stationLayout,
      @NonNull TextView stationNameTextView) {
    this.rootView = rootView;
    this.bookmarkImageView = bookmarkImageView;
    this.busLayout = busLayout;
    this.carNumberTextView = carNumberTextView;
    this.carNumberTextView2 = carNumberTextView2;
    this.stationLayout = stationLayout;
    this.stationNameTextView = stationNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the caller is responsible for adding getRoot
    // to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; when attachToParent is true it is added here by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order matters only for error reporting: with both busLayout and stationNameTextView absent,
    // busLayout is named because it is checked first.
    missingId: {
      id = R.id.bookmarkImageView;
      // The assignment casts the lookup result, so a view with this id of a class other than
      // ImageView throws ClassCastException.
      ImageView bookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.busLayout;
      LinearLayout busLayout = ViewBindings.findChildViewById(rootView, id);
      if (busLayout == null) {
        break missingId;
      }

      id = R.id.carNumberTextView;
      TextView carNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (carNumberTextView == null) {
        break missingId;
      }

      id = R.id.carNumberTextView2;
      TextView carNumberTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (carNumberTextView2 == null) {
        break missingId;
      }

      id = R.id.stationLayout;
      RelativeLayout stationLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationLayout == null) {
        break missingId;
      }

      id = R.id.stationNameTextView;
      TextView stationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast fails with ClassCastException if
      // the layout's root is not a LinearLayout.
      return new CellStopBinding((LinearLayout) rootView, bookmarkImageView, busLayout,
          carNumberTextView, carNumberTextView2, stationLayout, stationNameTextView);
    }
    // A missing carNumberTextView2 yields the message ending with
    // com.syvalio.ysgbus:id/carNumberTextView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
