/*
 * Binds the layout activity_buss to typed fields: the root ConstraintLayout, 16 child views, and a
 * nested ActionbarNoticeBinding for the child with id actionbar_notice. inflate creates the tree
 * and hands it to bind, which resolves each id in a fixed order, binds the nested part as soon as
 * its root is found, and passes everything to the private constructor. A missing id stops the
 * lookup and raises a NullPointerException that names it, so ids and view types here must match
 * the layout.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

public final class ActivityBussBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarTitle;

  /**
   * Holds a binding object for the included child rather than the child view itself; it is built
   * by ActionbarNoticeBinding.bind inside bind below.
   */
  @NonNull
  public final ActionbarNoticeBinding actionbarNotice;

  @NonNull
  public final TextView ershou;

  @NonNull
  public final TextView ershouNum;

  @NonNull
  public final ImageView followProduct;

  @NonNull
  public final ImageView goBack;

  @NonNull
  public final GridView gridview;

  /**
   * This field is typed as LinearLayout, so bind fails with ClassCastException if the layout
   * declares another class for this id.
   */
  @NonNull
  public final LinearLayout listview;

  @NonNull
  public final ConstraintLayout logoutNotice;

  @NonNull
  public final TextView logoutNotice1;

  @NonNull
  public final TextView logoutNotice2;

  @NonNull
  public final TextView phoneColor;

  @NonNull
  public final TextView quanxin;

  @NonNull
  public final TextView remind;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * The one AppCompatTextView field; a plain TextView with this id would not satisfy it.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView upload;

  private ActivityBussBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarTitle, @NonNull ActionbarNoticeBinding actionbarNotice,
      @NonNull TextView ershou, @NonNull TextView ershouNum, @NonNull ImageView followProduct,
      @NonNull ImageView goBack, @NonNull GridView gridview, @NonNull LinearLayout listview,
      @NonNull ConstraintLayout logoutNotice, @NonNull TextView logoutNotice1,
      @NonNull TextView logoutNotice2, @NonNull TextView phoneColor, @NonNull TextView quanxin,
      @NonNull TextView remind, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull AppCompatTextView title, @NonNull TextView upload) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.actionbarNotice = actionbarNotice;
    this.ershou = ershou;
    this.ershouNum = ershouNum;
    this.followProduct = followProduct;
    this.goBack = goBack;
    this.gridview = gridview;
    this.listview = listview;
    this.logoutNotice = logoutNotice;
    this.logoutNotice1 = logoutNotice1;
    this.logoutNotice2 = logoutNotice2;
    this.phoneColor = phoneColor;
    this.quanxin = quanxin;
    this.remind = remind;
    this.swipeLayout = swipeLayout;
    this.title = title;
    this.upload = upload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBussBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand afterwards. With attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_buss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBussBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so after a break getResourceName below can turn it
    // into readable text. The return inside the block skips that throw once every lookup succeeds.
    missingId: {
      id = R.id.action_bar_title;
      ConstraintLayout actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.actionbar_notice;
      // Looked up as a plain View and handed straight to ActionbarNoticeBinding.bind.
      View actionbarNotice = ViewBindings.findChildViewById(rootView, id);
      if (actionbarNotice == null) {
        break missingId;
      }
      // This runs before the remaining lookups and is not wrapped in try, so anything it throws
      // escapes bind before ershou and the later ids are checked.
      ActionbarNoticeBinding binding_actionbarNotice = ActionbarNoticeBinding.bind(actionbarNotice);

      id = R.id.ershou;
      TextView ershou = ViewBindings.findChildViewById(rootView, id);
      if (ershou == null) {
        break missingId;
      }

      id = R.id.ershou_num;
      TextView ershouNum = ViewBindings.findChildViewById(rootView, id);
      if (ershouNum == null) {
        break missingId;
      }

      id = R.id.follow_product;
      ImageView followProduct = ViewBindings.findChildViewById(rootView, id);
      if (followProduct == null) {
        break missingId;
      }

      id = R.id.go_back;
      ImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.gridview;
      // findChildViewById is generic, so a view with this id but of another class fails at this
      // assignment with ClassCastException, not with the missing-view message.
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.listview;
      LinearLayout listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.logout_notice;
      ConstraintLayout logoutNotice = ViewBindings.findChildViewById(rootView, id);
      if (logoutNotice == null) {
        break missingId;
      }

      id = R.id.logout_notice1;
      TextView logoutNotice1 = ViewBindings.findChildViewById(rootView, id);
      if (logoutNotice1 == null) {
        break missingId;
      }

      id = R.id.logout_notice2;
      TextView logoutNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (logoutNotice2 == null) {
        break missingId;
      }

      id = R.id.phoneColor;
      TextView phoneColor = ViewBindings.findChildViewById(rootView, id);
      if (phoneColor == null) {
        break missingId;
      }

      id = R.id.quanxin;
      TextView quanxin = ViewBindings.findChildViewById(rootView, id);
      if (quanxin == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many of them share the TextView
      // type, so a swapped pair would compile and bind the wrong views.
      return new ActivityBussBinding((ConstraintLayout) rootView, actionBarTitle,
          binding_actionbarNotice, ershou, ershouNum, followProduct, goBack, gridview, listview,
          logoutNotice, logoutNotice1, logoutNotice2, phoneColor, quanxin, remind, swipeLayout,
          title, upload);
    }
    // If remind and upload are both absent, the message names only remind, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
