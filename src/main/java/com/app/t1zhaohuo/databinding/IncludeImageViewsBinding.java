/*
 * Checks that a view inflated from include_image_views holds four image views, image1 through
 * image4, then wraps the root as a ConstraintLayout for getRoot. bind looks them up strictly in
 * numeric order and stops at the first absent id, whose resource name goes into a
 * NullPointerException. For example, a layout lacking image2 and image4 reports image2. None of
 * the found images is stored.
 */
package com.app.t1zhaohuo.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

/**
 * Binds the included layout include_image_views. Only bind and getRoot are used by the bindings that include it.
 */
public final class IncludeImageViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private IncludeImageViewsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImageViewsBinding bind(@NonNull View rootView) {
    int id;
    // Each step reassigns id before its lookup, so whichever break fires, id is the missing child
    // for the error path below.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      return new IncludeImageViewsBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
