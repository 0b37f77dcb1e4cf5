/*
 * Binds the views of the activity_fan_kui layout, whose root is an RLScrollView, to typed final
 * fields, including a nested ActionbarTitleBinding. Callers inflate through either inflate method
 * or pass an existing root to bind. Both paths end in bind, which finds each required child by id
 * and hands all of them to the private constructor. A missing child stops bind with a
 * NullPointerException that names the first missing id in lookup order.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.ListViewForScrollView;
import com.app.t1zhaohuo.ui.view.RLScrollView;

public final class ActivityFanKuiBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as listForscrollview; bind requires the root to be an
   * RLScrollView.
   */
  @NonNull
  private final RLScrollView rootView;

  /**
   * Holds a nested binding object rather than a view, built in bind from the child found under
   * action_bar_title; the views inside it are reached through this object.
   */
  @NonNull
  public final ActionbarTitleBinding actionBarTitle;

  @NonNull
  public final EditText fankuiContent;

  @NonNull
  public final TextView fankuiTitle;

  @NonNull
  public final TextView fankuiTitleNotice;

  @NonNull
  public final ConstraintLayout jubaoBussLayout;

  @NonNull
  public final TextView jubaoBussName;

  @NonNull
  public final TextView jubaoBussTitle;

  @NonNull
  public final ConstraintLayout jubaoProductLayout;

  @NonNull
  public final TextView jubaoProductName;

  @NonNull
  public final TextView jubaoProductTitle;

  @NonNull
  public final TextView jubaoRule;

  @NonNull
  public final ConstraintLayout jubaoTypeLayout;

  @NonNull
  public final ListViewForScrollView jubaoTypeListView;

  @NonNull
  public final TextView jubaoTypeTitle;

  /**
   * Same object as rootView, filled by casting the root rather than by a child lookup.
   */
  @NonNull
  public final RLScrollView listForscrollview;

  @NonNull
  public final TextView productStatus;

  @NonNull
  public final ConstraintLayout productStatusLayout;

  @NonNull
  public final TextView productStatusTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView submit;

  @NonNull
  public final ConstraintLayout totalJubaoLayout;

  /**
   * Argument order must match the call at the end of bind; neighbouring parameters of the same
   * type, such as the many TextViews, would still compile if swapped but would bind the wrong
   * views.
   */
  private ActivityFanKuiBinding(@NonNull RLScrollView rootView,
      @NonNull ActionbarTitleBinding actionBarTitle, @NonNull EditText fankuiContent,
      @NonNull TextView fankuiTitle, @NonNull TextView fankuiTitleNotice,
      @NonNull ConstraintLayout jubaoBussLayout, @NonNull TextView jubaoBussName,
      @NonNull TextView jubaoBussTitle, @NonNull ConstraintLayout jubaoProductLayout,
      @NonNull TextView jubaoProductName, @NonNull TextView jubaoProductTitle,
      @NonNull TextView jubaoRule, @NonNull ConstraintLayout jubaoTypeLayout,
      @NonNull ListViewForScrollView jubaoTypeListView, @NonNull TextView jubaoTypeTitle,
      @NonNull RLScrollView listForscrollview, @NonNull TextView productStatus,
      @NonNull ConstraintLayout productStatusLayout, @NonNull TextView productStatusTitle,
      @NonNull RecyclerView recycler, @NonNull TextView submit,
      @NonNull ConstraintLayout totalJubaoLayout) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.fankuiContent = fankuiContent;
    this.fankuiTitle = fankuiTitle;
    this.fankuiTitleNotice = fankuiTitleNotice;
    this.jubaoBussLayout = jubaoBussLayout;
    this.jubaoBussName = jubaoBussName;
    this.jubaoBussTitle = jubaoBussTitle;
    this.jubaoProductLayout = jubaoProductLayout;
    this.jubaoProductName = jubaoProductName;
    this.jubaoProductTitle = jubaoProductTitle;
    this.jubaoRule = jubaoRule;
    this.jubaoTypeLayout = jubaoTypeLayout;
    this.jubaoTypeListView = jubaoTypeListView;
    this.jubaoTypeTitle = jubaoTypeTitle;
    this.listForscrollview = listForscrollview;
    this.productStatus = productStatus;
    this.productStatusLayout = productStatusLayout;
    this.productStatusTitle = productStatusTitle;
    this.recycler = recycler;
    this.submit = submit;
    this.totalJubaoLayout = totalJubaoLayout;
  }

  /**
   * Narrows the return type to RLScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public RLScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFanKuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFanKuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but still passes parent, so parent supplies LayoutParams for the
    // root; the attachment is done by the addView call below, which throws if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.activity_fan_kui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an RLScrollView holding every id below among its descendants.
   */
  @NonNull
  public static ActivityFanKuiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Same labeled-block pattern: id holds the id being searched, and the first null result breaks
    // out with id still naming it.
    missingId: {
      id = R.id.action_bar_title;
      // Found as a plain View, since only its presence is checked here.
      View actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }
      // Built right away, before fankui_content is looked up, so any exception from
      // ActionbarTitleBinding.bind ends this method before the later lookups run.
      ActionbarTitleBinding binding_actionBarTitle = ActionbarTitleBinding.bind(actionBarTitle);

      id = R.id.fankui_content;
      EditText fankuiContent = ViewBindings.findChildViewById(rootView, id);
      if (fankuiContent == null) {
        break missingId;
      }

      id = R.id.fankui_title;
      TextView fankuiTitle = ViewBindings.findChildViewById(rootView, id);
      if (fankuiTitle == null) {
        break missingId;
      }

      id = R.id.fankui_title_notice;
      TextView fankuiTitleNotice = ViewBindings.findChildViewById(rootView, id);
      if (fankuiTitleNotice == null) {
        break missingId;
      }

      id = R.id.jubao_buss_layout;
      ConstraintLayout jubaoBussLayout = ViewBindings.findChildViewById(rootView, id);
      if (jubaoBussLayout == null) {
        break missingId;
      }

      id = R.id.jubao_buss_name;
      TextView jubaoBussName = ViewBindings.findChildViewById(rootView, id);
      if (jubaoBussName == null) {
        break missingId;
      }

      id = R.id.jubao_buss_title;
      TextView jubaoBussTitle = ViewBindings.findChildViewById(rootView, id);
      if (jubaoBussTitle == null) {
        break missingId;
      }

      id = R.id.jubao_product_layout;
      ConstraintLayout jubaoProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (jubaoProductLayout == null) {
        break missingId;
      }

      id = R.id.jubao_product_name;
      TextView jubaoProductName = ViewBindings.findChildViewById(rootView, id);
      if (jubaoProductName == null) {
        break missingId;
      }

      id = R.id.jubao_product_title;
      TextView jubaoProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (jubaoProductTitle == null) {
        break missingId;
      }

      id = R.id.jubao_rule;
      TextView jubaoRule = ViewBindings.findChildViewById(rootView, id);
      if (jubaoRule == null) {
        break missingId;
      }

      id = R.id.jubao_type_layout;
      ConstraintLayout jubaoTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (jubaoTypeLayout == null) {
        break missingId;
      }

      id = R.id.jubao_type_list_view;
      // Must be a ListViewForScrollView at runtime, not a plain ListView, or the assignment fails
      // with ClassCastException.
      ListViewForScrollView jubaoTypeListView = ViewBindings.findChildViewById(rootView, id);
      if (jubaoTypeListView == null) {
        break missingId;
      }

      id = R.id.jubao_type_title;
      TextView jubaoTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (jubaoTypeTitle == null) {
        break missingId;
      }

      // This cast sits in the middle of the sequence, after jubao_type_title and before
      // product_status. A root of another class throws ClassCastException here, so the later
      // lookups never run and no missing-view message is produced for them.
      RLScrollView listForscrollview = (RLScrollView) rootView;

      id = R.id.product_status;
      TextView productStatus = ViewBindings.findChildViewById(rootView, id);
      if (productStatus == null) {
        break missingId;
      }

      id = R.id.product_status_layout;
      ConstraintLayout productStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (productStatusLayout == null) {
        break missingId;
      }

      id = R.id.product_status_title;
      TextView productStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (productStatusTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.total_jubao_layout;
      ConstraintLayout totalJubaoLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalJubaoLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and the same object is also passed as
      // listForscrollview, so both fields refer to one view.
      return new ActivityFanKuiBinding((RLScrollView) rootView, binding_actionBarTitle, fankuiContent,
          fankuiTitle, fankuiTitleNotice, jubaoBussLayout, jubaoBussName, jubaoBussTitle,
          jubaoProductLayout, jubaoProductName, jubaoProductTitle, jubaoRule, jubaoTypeLayout,
          jubaoTypeListView, jubaoTypeTitle, listForscrollview, productStatus, productStatusLayout,
          productStatusTitle, recycler, submit, totalJubaoLayout);
    }
    // Resolves the id left by the failed lookup to its resource name; for example, the name ends
    // in id/jubao_rule when that view is missing, so the message shows a readable name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
