/*
 * Gives typed access to the nine child views of the fragment_more layout through public final
 * fields under a LinearLayout root. The children are seven TextViews and two RelativeLayouts. Both
 * inflate overloads inflate the layout and hand its root to bind. bind resolves every child by id
 * in a fixed sequence and either builds the binding through the private constructor or throws on
 * the first absent id. Beyond these view references the binding holds no state.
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

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a LinearLayout, the same type bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bisTextView and bisTextView1 through bisTextView4 are five distinct TextViews, each with its
   * own id and its own null check in bind.
   */
  @NonNull
  public final TextView bisTextView;

  @NonNull
  public final TextView bisTextView1;

  @NonNull
  public final TextView bisTextView2;

  @NonNull
  public final TextView bisTextView3;

  @NonNull
  public final TextView bisTextView4;

  /**
   * dbLayout and refLayout are typed as RelativeLayout, so the views under those ids must be
   * RelativeLayout instances or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout dbLayout;

  @NonNull
  public final TextView dbTextView;

  @NonNull
  public final TextView dbVersionTextView;

  @NonNull
  public final RelativeLayout refLayout;

  /**
   * Called only from bind after all nine views were found, so none of these arguments is null.
   */
  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView bisTextView,
      @NonNull TextView bisTextView1, @NonNull TextView bisTextView2,
      @NonNull TextView bisTextView3, @NonNull TextView bisTextView4,
      @NonNull RelativeLayout dbLayout, @NonNull TextView dbTextView,
      @NonNull TextView dbVersionTextView, @NonNull RelativeLayout refLayout) {
    this.rootView = rootView;
    this.bisTextView = bisTextView;
    this.bisTextView1 = bisTextView1;
    this.bisTextView2 = bisTextView2;
    this.bisTextView3 = bisTextView3;
    this.bisTextView4 = bisTextView4;
    this.dbLayout = dbLayout;
    this.dbTextView = dbTextView;
    this.dbVersionTextView = dbVersionTextView;
    this.refLayout = refLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by addView below only when requested; that call
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order decides which id is reported: with bisTextView2 and dbTextView both absent,
    // bisTextView2 is named because it is checked first.
    missingId: {
      id = R.id.bisTextView;
      TextView bisTextView = ViewBindings.findChildViewById(rootView, id);
      if (bisTextView == null) {
        break missingId;
      }

      id = R.id.bisTextView1;
      TextView bisTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (bisTextView1 == null) {
        break missingId;
      }

      id = R.id.bisTextView2;
      TextView bisTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (bisTextView2 == null) {
        break missingId;
      }

      id = R.id.bisTextView3;
      TextView bisTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (bisTextView3 == null) {
        break missingId;
      }

      id = R.id.bisTextView4;
      TextView bisTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (bisTextView4 == null) {
        break missingId;
      }

      id = R.id.dbLayout;
      RelativeLayout dbLayout = ViewBindings.findChildViewById(rootView, id);
      if (dbLayout == null) {
        break missingId;
      }

      id = R.id.dbTextView;
      TextView dbTextView = ViewBindings.findChildViewById(rootView, id);
      if (dbTextView == null) {
        break missingId;
      }

      id = R.id.dbVersionTextView;
      TextView dbVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dbVersionTextView == null) {
        break missingId;
      }

      id = R.id.refLayout;
      RelativeLayout refLayout = ViewBindings.findChildViewById(rootView, id);
      if (refLayout == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast requires the inflated root to be a LinearLayout.
      return new FragmentMoreBinding((LinearLayout) rootView, bisTextView, bisTextView1,
          bisTextView2, bisTextView3, bisTextView4, dbLayout, dbTextView, dbVersionTextView,
          refLayout);
    }
    // For example, a missing bisTextView3 gives "Missing required view with ID:
    // com.syvalio.ysgbus:id/bisTextView3".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; callers see the resource name in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
