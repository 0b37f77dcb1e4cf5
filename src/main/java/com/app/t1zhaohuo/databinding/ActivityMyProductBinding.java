/*
 * Binds the activity_my_product layout to two nested bindings for included layouts, twenty-two
 * other typed child views and a second reference to the root. inflate inflates the layout and
 * passes it to bind. bind walks the twenty-four ids in a fixed order and throws at the first one
 * it cannot find, naming it, so only a complete set reaches the private constructor. The root is
 * kept twice, once privately for getRoot and once in the public rootView field, and both hold the
 * same ConstraintLayout object.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

public final class ActivityMyProductBinding implements ViewBinding {
  /**
   * Backs getRoot; the same root object is stored again in the public rootView field below.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Nested binding built from the view found under action_bar_title; its own fields reach that
   * included layout's children.
   */
  @NonNull
  public final ActionbarTitleBinding actionBarTitle;

  /**
   * Looked up right after the title, so a missing notice is reported only when the title exists.
   */
  @NonNull
  public final ActionbarNoticeBinding actionbarNotice;

  @NonNull
  public final TextView addProduct;

  @NonNull
  public final TextView baojiaDateTitle;

  @NonNull
  public final TextView batchOptBtn;

  @NonNull
  public final ImageView clearKeyWord;

  @NonNull
  public final TextView gaojiSearchBtn;

  @NonNull
  public final EditText keyWord;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  @NonNull
  public final TextView line4;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView pid0;

  @NonNull
  public final TextView pid1;

  @NonNull
  public final TextView pid2;

  @NonNull
  public final TextView pid3;

  @NonNull
  public final TextView priceTypeConf;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final ConstraintLayout searchBtnList;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final ConstraintLayout totalPids;

  @NonNull
  public final TextView zuotianQiantianMsg;

  private ActivityMyProductBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ActionbarTitleBinding actionBarTitle, @NonNull ActionbarNoticeBinding actionbarNotice,
      @NonNull TextView addProduct, @NonNull TextView baojiaDateTitle,
      @NonNull TextView batchOptBtn, @NonNull ImageView clearKeyWord,
      @NonNull TextView gaojiSearchBtn, @NonNull EditText keyWord, @NonNull TextView line1,
      @NonNull TextView line2, @NonNull TextView line3, @NonNull TextView line4,
      @NonNull ListView listView, @NonNull TextView notice, @NonNull TextView pid0,
      @NonNull TextView pid1, @NonNull TextView pid2, @NonNull TextView pid3,
      @NonNull TextView priceTypeConf, @NonNull ConstraintLayout rootView,
      @NonNull TextView searchBtn, @NonNull ConstraintLayout searchBtnList,
      @NonNull ImageView searchImg, @NonNull ConstraintLayout totalPids,
      @NonNull TextView zuotianQiantianMsg) {
    this.rootView_ = rootView_;
    this.actionBarTitle = actionBarTitle;
    this.actionbarNotice = actionbarNotice;
    this.addProduct = addProduct;
    this.baojiaDateTitle = baojiaDateTitle;
    this.batchOptBtn = batchOptBtn;
    this.clearKeyWord = clearKeyWord;
    this.gaojiSearchBtn = gaojiSearchBtn;
    this.keyWord = keyWord;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.listView = listView;
    this.notice = notice;
    this.pid0 = pid0;
    this.pid1 = pid1;
    this.pid2 = pid2;
    this.pid3 = pid3;
    this.priceTypeConf = priceTypeConf;
    this.rootView = rootView;
    this.searchBtn = searchBtn;
    this.searchBtnList = searchBtnList;
    this.searchImg = searchImg;
    this.totalPids = totalPids;
    this.zuotianQiantianMsg = zuotianQiantianMsg;
  }

  /**
   * Returns the root set in bind; attach this view yourself when the binding was inflated without
   * attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMyProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent; attach it to a window or
    // container separately.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can create matching layout params. attachToRoot
    // stays false and the add happens below, so a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_my_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the tree below rootView in the order the fields are declared. The first id not
   * found ends the block, so later ids are never checked and only one missing view is reported per
   * call.
   */
  @NonNull
  public static ActivityMyProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar_title;
      View actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }
      // Reached only when the included root exists; the result becomes the actionBarTitle field.
      ActionbarTitleBinding binding_actionBarTitle = ActionbarTitleBinding.bind(actionBarTitle);

      id = R.id.actionbar_notice;
      View actionbarNotice = ViewBindings.findChildViewById(rootView, id);
      if (actionbarNotice == null) {
        break missingId;
      }
      ActionbarNoticeBinding binding_actionbarNotice = ActionbarNoticeBinding.bind(actionbarNotice);

      id = R.id.add_product;
      TextView addProduct = ViewBindings.findChildViewById(rootView, id);
      if (addProduct == null) {
        break missingId;
      }

      id = R.id.baojia_date_title;
      TextView baojiaDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (baojiaDateTitle == null) {
        break missingId;
      }

      id = R.id.batch_opt_btn;
      TextView batchOptBtn = ViewBindings.findChildViewById(rootView, id);
      if (batchOptBtn == null) {
        break missingId;
      }

      id = R.id.clear_key_word;
      ImageView clearKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (clearKeyWord == null) {
        break missingId;
      }

      id = R.id.gaoji_search_btn;
      TextView gaojiSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (gaojiSearchBtn == null) {
        break missingId;
      }

      id = R.id.key_word;
      // Assigned straight from the generic lookup, so a view with this id that is not an EditText
      // throws ClassCastException here instead of breaking out as missing.
      EditText keyWord = ViewBindings.findChildViewById(rootView, id);
      if (keyWord == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      TextView line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.pid0;
      TextView pid0 = ViewBindings.findChildViewById(rootView, id);
      if (pid0 == null) {
        break missingId;
      }

      id = R.id.pid1;
      TextView pid1 = ViewBindings.findChildViewById(rootView, id);
      if (pid1 == null) {
        break missingId;
      }

      id = R.id.pid2;
      TextView pid2 = ViewBindings.findChildViewById(rootView, id);
      if (pid2 == null) {
        break missingId;
      }

      id = R.id.pid3;
      TextView pid3 = ViewBindings.findChildViewById(rootView, id);
      if (pid3 == null) {
        break missingId;
      }

      id = R.id.price_type_conf;
      TextView priceTypeConf = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeConf == null) {
        break missingId;
      }

      // Cast after the first nineteen lookups succeed and before the last five run. A root that is
      // not a ConstraintLayout throws ClassCastException at this point, and the result later fills
      // the public rootView field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.search_btn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_btn_list;
      ConstraintLayout searchBtnList = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnList == null) {
        break missingId;
      }

      id = R.id.search_img;
      ImageView searchImg = ViewBindings.findChildViewById(rootView, id);
      if (searchImg == null) {
        break missingId;
      }

      id = R.id.total_pids;
      ConstraintLayout totalPids = ViewBindings.findChildViewById(rootView, id);
      if (totalPids == null) {
        break missingId;
      }

      id = R.id.zuotian_qiantian_msg;
      TextView zuotianQiantianMsg = ViewBindings.findChildViewById(rootView, id);
      if (zuotianQiantianMsg == null) {
        break missingId;
      }

      // rootView is cast again for the private root while rootLayout supplies the public field, so
      // both fields end up holding the same object.
      return new ActivityMyProductBinding((ConstraintLayout) rootView, binding_actionBarTitle,
          binding_actionbarNotice, addProduct, baojiaDateTitle, batchOptBtn, clearKeyWord,
          gaojiSearchBtn, keyWord, line1, line2, line3, line4, listView, notice, pid0, pid1, pid2,
          pid3, priceTypeConf, rootLayout, searchBtn, searchBtnList, searchImg, totalPids,
          zuotianQiantianMsg);
    }
    // getResourceName gives the package-qualified name, such as one ending in id/search_img, so
    // the exception message points at the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
