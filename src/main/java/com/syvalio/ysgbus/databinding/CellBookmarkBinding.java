/*
 * Wraps an inflated cell_bookmark layout in an object whose public final fields hold its nine
 * child views, so callers reach them without repeated id lookups. Both inflate overloads end in
 * bind, which resolves each child by id in a fixed order. It then either builds the instance
 * through the private constructor or throws on the first id it cannot find. getRoot returns the
 * top RelativeLayout that the caller places on screen. The only shared state is the set of view
 * references, set once in the constructor and never reassigned.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class CellBookmarkBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, whose return type narrows the ViewBinding
   * contract to RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final RelativeLayout deleteButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RelativeLayout memoButton;

  @NonNull
  public final TextView memoTextView;

  @NonNull
  public final RelativeLayout stationLayout;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind, which has already checked every argument for null; the constructor
   * itself does no checking.
   */
  private CellBookmarkBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonLayout,
      @NonNull TextView cityTextView, @NonNull RelativeLayout deleteButton,
      @NonNull LinearLayout infoLayout, @NonNull RelativeLayout memoButton,
      @NonNull TextView memoTextView, @NonNull RelativeLayout stationLayout,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cityTextView = cityTextView;
    this.deleteButton = deleteButton;
    this.infoLayout = infoLayout;
    this.memoButton = memoButton;
    this.memoTextView = memoTextView;
    this.stationLayout = stationLayout;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static CellBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.cell_bookmark, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBookmarkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the view that
    // was missing. If several are absent, the earliest in this sequence is reported: missing
    // cityTextView and memoButton reports cityTextView.
    missingId: {
      id = R.id.buttonLayout;
      // The lookup's generic result is cast on assignment, so a child with this id but a class
      // other than LinearLayout throws ClassCastException rather than the missing-view error.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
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

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.memoButton;
      RelativeLayout memoButton = ViewBindings.findChildViewById(rootView, id);
      if (memoButton == null) {
        break missingId;
      }

      id = R.id.memoTextView;
      TextView memoTextView = ViewBindings.findChildViewById(rootView, id);
      if (memoTextView == null) {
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

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new CellBookmarkBinding((RelativeLayout) rootView, buttonLayout, cityTextView,
          deleteButton, infoLayout, memoButton, memoTextView, stationLayout, subTitleTextView,
          titleTextView);
    }
    // For a missing memoButton this yields "com.syvalio.ysgbus:id/memoButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; the exception message carries the resource name found
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
