/*
 * Checks that a view inflated from actionbar_title contains both its go_back image and its title
 * text, then wraps the root as a ConstraintLayout for getRoot. bind checks the children in a fixed
 * order, go_back first. The first one missing stops the checks, and its resource name goes into a
 * NullPointerException, so a view lacking both reports only go_back.
 */
package com.app.t1zhaohuo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

/**
 * Binds the included layout actionbar_title. Only bind and getRoot are used by the bindings that include it.
 */
public final class ActionbarTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActionbarTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_back;
      ImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so the error path always names the child that
      // failed.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActionbarTitleBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
