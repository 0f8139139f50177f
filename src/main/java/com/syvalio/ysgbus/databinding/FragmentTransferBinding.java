/*
 * Binds the fragment_transfer layout, giving typed access to its two text views and its search
 * button. Both inflate methods inflate without attaching, add the root to the parent only when
 * asked, and hand it to bind. bind requires all three children; the first one missing ends the
 * lookup with an exception naming its resource, and a root that is not a LinearLayout fails the
 * cast.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class FragmentTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView destinationTextView;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final TextView startTextView;

  private FragmentTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView destinationTextView, @NonNull Button searchButton,
      @NonNull TextView startTextView) {
    this.rootView = rootView;
    this.destinationTextView = destinationTextView;
    this.searchButton = searchButton;
    this.startTextView = startTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachToParent decides whether addView runs, so
    // passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // Lookups run in the order destination, search button, start, so when several views are
    // missing the reported one is the first of these.
    missingId: {
      id = R.id.destinationTextView;
      TextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.startTextView;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      return new FragmentTransferBinding((LinearLayout) rootView, destinationTextView, searchButton,
          startTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
