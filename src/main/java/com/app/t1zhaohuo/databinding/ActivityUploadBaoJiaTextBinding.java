/*
 * Gives typed access to the views of the activity_upload_bao_jia_text layout: an EditText, a
 * Switch, a RadioGroup holding three MyRadioButton choices, several TextViews and an included
 * action bar. Either inflate overload builds the tree and passes its root to bind. bind checks
 * thirteen ids in a fixed order, wraps the action bar include in its own binding, and constructs
 * the holder only when all are found. The binding holds references only: it sets no listeners and
 * reads no view state.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.MyRadioButton;

public final class ActivityUploadBaoJiaTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarTitleBinding actionBarTitle;

  @NonNull
  public final EditText baojiaContent;

  @NonNull
  public final TextView bussName;

  @NonNull
  public final ConstraintLayout onlySetStockStatusLayout;

  @NonNull
  public final TextView onlySetStockStatusNotice;

  @NonNull
  public final Switch onlySetStockStatusSwitch;

  @NonNull
  public final TextView onlySetStockStatusTitle;

  @NonNull
  public final MyRadioButton radioButtonConfirmHasStock;

  @NonNull
  public final MyRadioButton radioButtonHasStock;

  @NonNull
  public final MyRadioButton radioButtonNoStock;

  @NonNull
  public final RadioGroup radioGroupStock;

  @NonNull
  public final TextView stockNotice;

  @NonNull
  public final TextView submit;

  /**
   * The arguments follow the order in which bind finds the views. Adding a view means keeping the
   * field, the parameter, the assignment and the constructor call in bind in step.
   */
  private ActivityUploadBaoJiaTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarTitleBinding actionBarTitle, @NonNull EditText baojiaContent,
      @NonNull TextView bussName, @NonNull ConstraintLayout onlySetStockStatusLayout,
      @NonNull TextView onlySetStockStatusNotice, @NonNull Switch onlySetStockStatusSwitch,
      @NonNull TextView onlySetStockStatusTitle, @NonNull MyRadioButton radioButtonConfirmHasStock,
      @NonNull MyRadioButton radioButtonHasStock, @NonNull MyRadioButton radioButtonNoStock,
      @NonNull RadioGroup radioGroupStock, @NonNull TextView stockNotice, @NonNull TextView submit) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.baojiaContent = baojiaContent;
    this.bussName = bussName;
    this.onlySetStockStatusLayout = onlySetStockStatusLayout;
    this.onlySetStockStatusNotice = onlySetStockStatusNotice;
    this.onlySetStockStatusSwitch = onlySetStockStatusSwitch;
    this.onlySetStockStatusTitle = onlySetStockStatusTitle;
    this.radioButtonConfirmHasStock = radioButtonConfirmHasStock;
    this.radioButtonHasStock = radioButtonHasStock;
    this.radioButtonNoStock = radioButtonNoStock;
    this.radioGroupStock = radioGroupStock;
    this.stockNotice = stockNotice;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadBaoJiaTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadBaoJiaTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens separately.
    // attachToParent true with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_upload_bao_jia_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadBaoJiaTextBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.action_bar_title;
      View actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }
      // Binding the include separately means an id missing inside the action bar throws from
      // ActionbarTitleBinding.bind, before any later id here is checked.
      ActionbarTitleBinding binding_actionBarTitle = ActionbarTitleBinding.bind(actionBarTitle);

      id = R.id.baojia_content;
      EditText baojiaContent = ViewBindings.findChildViewById(rootView, id);
      if (baojiaContent == null) {
        break missingId;
      }

      id = R.id.buss_name;
      TextView bussName = ViewBindings.findChildViewById(rootView, id);
      if (bussName == null) {
        break missingId;
      }

      id = R.id.only_set_stock_status_layout;
      ConstraintLayout onlySetStockStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlySetStockStatusLayout == null) {
        break missingId;
      }

      id = R.id.only_set_stock_status_notice;
      TextView onlySetStockStatusNotice = ViewBindings.findChildViewById(rootView, id);
      if (onlySetStockStatusNotice == null) {
        break missingId;
      }

      id = R.id.only_set_stock_status_switch;
      // The assignment casts to android.widget.Switch, so a view of an unrelated class under this
      // id throws ClassCastException rather than the missing-id error.
      Switch onlySetStockStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlySetStockStatusSwitch == null) {
        break missingId;
      }

      id = R.id.only_set_stock_status_title;
      TextView onlySetStockStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (onlySetStockStatusTitle == null) {
        break missingId;
      }

      id = R.id.radioButton_confirm_has_stock;
      // The lookup matches only if the inflated view with this id is a MyRadioButton or a subclass
      // of it; otherwise this assignment throws ClassCastException.
      MyRadioButton radioButtonConfirmHasStock = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonConfirmHasStock == null) {
        break missingId;
      }

      id = R.id.radioButton_has_stock;
      MyRadioButton radioButtonHasStock = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonHasStock == null) {
        break missingId;
      }

      id = R.id.radioButton_no_stock;
      MyRadioButton radioButtonNoStock = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNoStock == null) {
        break missingId;
      }

      // The three buttons are looked up before their group. If the whole stock block were absent,
      // the error would name radioButton_confirm_has_stock, the eighth id checked, not
      // radioGroup_stock.
      id = R.id.radioGroup_stock;
      RadioGroup radioGroupStock = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupStock == null) {
        break missingId;
      }

      id = R.id.stock_notice;
      TextView stockNotice = ViewBindings.findChildViewById(rootView, id);
      if (stockNotice == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups, so a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException rather than with a missing-id message.
      return new ActivityUploadBaoJiaTextBinding((ConstraintLayout) rootView, binding_actionBarTitle,
          baojiaContent, bussName, onlySetStockStatusLayout, onlySetStockStatusNotice,
          onlySetStockStatusSwitch, onlySetStockStatusTitle, radioButtonConfirmHasStock,
          radioButtonHasStock, radioButtonNoStock, radioGroupStock, stockNotice, submit);
    }
    // The message names only the first missing id in lookup order. For example, if both
    // stock_notice and submit are absent, only stock_notice is reported, and getResourceName gives
    // its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
