/*
 * Binds the view_loading layout, whose root is itself the only exposed view, so no child lookups
 * are done. inflate inflates without attaching, adds the root to the parent only when asked, then
 * calls bind, which rejects a null root and casts it to RelativeLayout.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvalio.ysgbus.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingLayout;

  private ViewLoadingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadingLayout and rootView end up as the same object; a root that is not a RelativeLayout
    // throws ClassCastException here.
    RelativeLayout loadingLayout = (RelativeLayout) rootView;

    return new ViewLoadingBinding((RelativeLayout) rootView, loadingLayout);
  }
}
