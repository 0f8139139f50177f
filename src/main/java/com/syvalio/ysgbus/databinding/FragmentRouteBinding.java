/*
 * Binds the fragment_route layout's three child views, a text view, an edit field and a list, to
 * public final fields under a LinearLayout root. Both inflate overloads inflate the layout,
 * optionally attach it, then delegate to bind. bind finds each child by id and either constructs
 * the binding or throws, naming the first missing id.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class FragmentRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityTextView;

  /**
   * EditText is a TextView subclass, so a plain TextView under R.id.editText fails its assignment
   * in bind with ClassCastException.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ListView listView;

  private FragmentRouteBinding(@NonNull LinearLayout rootView, @NonNull TextView cityTextView,
      @NonNull EditText editText, @NonNull ListView listView) {
    this.rootView = rootView;
    this.cityTextView = cityTextView;
    this.editText = editText;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent; the caller must add getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below, not by the inflater; a null parent with
    // attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If several views are absent, the earliest here is reported, so cityTextView is named before
    // editText and listView.
    missingId: {
      id = R.id.cityTextView;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the cast requires a LinearLayout root.
      return new FragmentRouteBinding((LinearLayout) rootView, cityTextView, editText, listView);
    }
    // id names the view whose lookup failed, for example "com.syvalio.ysgbus:id/editText".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; the thrown NullPointerException carries the resource name
    // found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
