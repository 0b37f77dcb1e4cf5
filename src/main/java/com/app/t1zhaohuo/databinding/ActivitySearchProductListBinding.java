/*
 * Gives typed access to the views of the activity_search_product_list layout. Either inflate
 * overload builds the view tree and hands its root to bind, or a caller passes an already inflated
 * tree to bind directly. bind looks up seven ids in a fixed order and wraps the two action bar
 * includes in their own bindings. It constructs the holder only once every view is found, so each
 * public field is non-null afterwards.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

public final class ActivitySearchProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarTitleBinding actionBarTitle;

  @NonNull
  public final ActionbarNoticeBinding actionbarNotice;

  @NonNull
  public final ConstraintLayout menu;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView pinpai;

  @NonNull
  public final TextView product;

  @NonNull
  public final ListView searchListView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySearchProductListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarTitleBinding actionBarTitle, @NonNull ActionbarNoticeBinding actionbarNotice,
      @NonNull ConstraintLayout menu, @NonNull TextView notice, @NonNull TextView pinpai,
      @NonNull TextView product, @NonNull ListView searchListView) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.actionbarNotice = actionbarNotice;
    this.menu = menu;
    this.notice = notice;
    this.pinpai = pinpai;
    this.product = product;
    this.searchListView = searchListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: the parent only supplies layout params for
    // the root, and attaching is done by hand below. Passing true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchProductListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.action_bar_title;
      View actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }
      // The included view gets its own binding, so its children are reached through actionBarTitle
      // rather than as fields here, and its own bind can throw for views missing inside it.
      ActionbarTitleBinding binding_actionBarTitle = ActionbarTitleBinding.bind(actionBarTitle);

      id = R.id.actionbar_notice;
      View actionbarNotice = ViewBindings.findChildViewById(rootView, id);
      if (actionbarNotice == null) {
        break missingId;
      }
      ActionbarNoticeBinding binding_actionbarNotice = ActionbarNoticeBinding.bind(actionbarNotice);

      id = R.id.menu;
      // findChildViewById is generic, so this assignment casts; a view of another class under this
      // id throws ClassCastException instead of the missing-id error.
      ConstraintLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.pinpai;
      TextView pinpai = ViewBindings.findChildViewById(rootView, id);
      if (pinpai == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.search_list_view;
      ListView searchListView = ViewBindings.findChildViewById(rootView, id);
      if (searchListView == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed, so a non-ConstraintLayout root
      // surfaces as ClassCastException here.
      return new ActivitySearchProductListBinding((ConstraintLayout) rootView,
          binding_actionBarTitle, binding_actionbarNotice, menu, notice, pinpai, product,
          searchListView);
    }
    // getResourceName gives the package:type/entry form of the id. Only the first missing view in
    // lookup order is named: if notice and product are both absent, only notice is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
