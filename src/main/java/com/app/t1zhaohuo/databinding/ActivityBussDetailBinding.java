/*
 * Binds the views of the activity_buss_detail layout to typed final fields, so callers can reach
 * them without repeated id lookups. Control runs from inflate to bind to the private constructor.
 * Inflate builds the view tree. Bind then looks up each required child by id in a fixed order,
 * wraps the two included layouts in their own binding objects, and only then builds the instance.
 * The root view is itself the scroll view, so getRoot and listForscrollview return the same
 * object. A missing view stops binding with a NullPointerException that names the resource, so a
 * partly filled instance is never returned.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.ListViewForScrollView;
import com.app.t1zhaohuo.ui.view.RLScrollView;

/**
 * Instances only hold references. Every field is assigned once in the constructor and never
 * changed, and the views stay owned by the hierarchy they were found in.
 */
public final class ActivityBussDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind assigns this and listForscrollview from the same root object, so the
   * two fields are always identical.
   */
  @NonNull
  private final RLScrollView rootView;

  /**
   * A nested binding rather than a view. Its own fields reach the views inside the included action
   * bar layout, which bind wraps after finding the include's root by id.
   */
  @NonNull
  public final ActionbarTitleBinding actionBarTitle;

  @NonNull
  public final TextView bussDetailBack;

  @NonNull
  public final ImageView callBussTelImg;

  @NonNull
  public final ConstraintLayout callBussTelInfo;

  @NonNull
  public final TextView callBussTelTitle;

  @NonNull
  public final TextView ershou;

  @NonNull
  public final ImageView followBussImg;

  @NonNull
  public final ConstraintLayout followBussInfo;

  @NonNull
  public final TextView followBussTitle;

  @NonNull
  public final LinearLayout horizontalScrollViewItemContainer;

  /**
   * Also a nested binding, built by IncludeImageViewsBinding.bind from the view found under
   * R.id.include_img. Only the binding is kept, not that raw view.
   */
  @NonNull
  public final IncludeImageViewsBinding includeImg;

  @NonNull
  public final ImageView itemAvatarUrl;

  @NonNull
  public final TextView itemBussAddressTitle;

  @NonNull
  public final TextView itemBussAddressValue;

  @NonNull
  public final TextView itemBussMenpaiTitle;

  @NonNull
  public final TextView itemBussMenpaiValue;

  @NonNull
  public final TextView itemBussNameTitle;

  @NonNull
  public final TextView itemBussNameValue;

  @NonNull
  public final TextView itemBussRemarkTitle;

  @NonNull
  public final TextView itemBussRemarkValue;

  @NonNull
  public final TextView itemBussTelTitle;

  @NonNull
  public final TextView itemBussTelValue;

  @NonNull
  public final TextView itemNickName;

  @NonNull
  public final ImageView jubaoBussImg;

  @NonNull
  public final ConstraintLayout jubaoBussInfo;

  @NonNull
  public final TextView jubaoBussTitle;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Not a separate child. Bind casts the root view into this field, so changing it changes
   * getRoot's object too.
   */
  @NonNull
  public final RLScrollView listForscrollview;

  @NonNull
  public final TextView quanxin;

  @NonNull
  public final ConstraintLayout quanxinErshou;

  @NonNull
  public final HorizontalScrollView rootProductListView;

  @NonNull
  public final TextView title1;

  /**
   * Found by id like the other children. Its type comes from the app's own ListViewForScrollView
   * class.
   */
  @NonNull
  public final ListViewForScrollView totalProductListView;

  @NonNull
  public final ListViewForScrollView updatePriceListView;

  /**
   * Private, so every instance comes from bind. Bind has already checked each argument for null,
   * which is what the NonNull annotations rely on.
   */
  private ActivityBussDetailBinding(@NonNull RLScrollView rootView,
      @NonNull ActionbarTitleBinding actionBarTitle, @NonNull TextView bussDetailBack,
      @NonNull ImageView callBussTelImg, @NonNull ConstraintLayout callBussTelInfo,
      @NonNull TextView callBussTelTitle, @NonNull TextView ershou, @NonNull ImageView followBussImg,
      @NonNull ConstraintLayout followBussInfo, @NonNull TextView followBussTitle,
      @NonNull LinearLayout horizontalScrollViewItemContainer,
      @NonNull IncludeImageViewsBinding includeImg, @NonNull ImageView itemAvatarUrl,
      @NonNull TextView itemBussAddressTitle, @NonNull TextView itemBussAddressValue,
      @NonNull TextView itemBussMenpaiTitle, @NonNull TextView itemBussMenpaiValue,
      @NonNull TextView itemBussNameTitle, @NonNull TextView itemBussNameValue,
      @NonNull TextView itemBussRemarkTitle, @NonNull TextView itemBussRemarkValue,
      @NonNull TextView itemBussTelTitle, @NonNull TextView itemBussTelValue,
      @NonNull TextView itemNickName, @NonNull ImageView jubaoBussImg,
      @NonNull ConstraintLayout jubaoBussInfo, @NonNull TextView jubaoBussTitle, @NonNull View line,
      @NonNull RLScrollView listForscrollview, @NonNull TextView quanxin,
      @NonNull ConstraintLayout quanxinErshou, @NonNull HorizontalScrollView rootProductListView,
      @NonNull TextView title1, @NonNull ListViewForScrollView totalProductListView,
      @NonNull ListViewForScrollView updatePriceListView) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.bussDetailBack = bussDetailBack;
    this.callBussTelImg = callBussTelImg;
    this.callBussTelInfo = callBussTelInfo;
    this.callBussTelTitle = callBussTelTitle;
    this.ershou = ershou;
    this.followBussImg = followBussImg;
    this.followBussInfo = followBussInfo;
    this.followBussTitle = followBussTitle;
    this.horizontalScrollViewItemContainer = horizontalScrollViewItemContainer;
    this.includeImg = includeImg;
    this.itemAvatarUrl = itemAvatarUrl;
    this.itemBussAddressTitle = itemBussAddressTitle;
    this.itemBussAddressValue = itemBussAddressValue;
    this.itemBussMenpaiTitle = itemBussMenpaiTitle;
    this.itemBussMenpaiValue = itemBussMenpaiValue;
    this.itemBussNameTitle = itemBussNameTitle;
    this.itemBussNameValue = itemBussNameValue;
    this.itemBussRemarkTitle = itemBussRemarkTitle;
    this.itemBussRemarkValue = itemBussRemarkValue;
    this.itemBussTelTitle = itemBussTelTitle;
    this.itemBussTelValue = itemBussTelValue;
    this.itemNickName = itemNickName;
    this.jubaoBussImg = jubaoBussImg;
    this.jubaoBussInfo = jubaoBussInfo;
    this.jubaoBussTitle = jubaoBussTitle;
    this.line = line;
    this.listForscrollview = listForscrollview;
    this.quanxin = quanxin;
    this.quanxinErshou = quanxinErshou;
    this.rootProductListView = rootProductListView;
    this.title1 = title1;
    this.totalProductListView = totalProductListView;
    this.updatePriceListView = updatePriceListView;
  }

  /**
   * Satisfies ViewBinding while narrowing the return type to RLScrollView. Callers get scroll-view
   * methods without casting, for example when passing the root to setContentView.
   */
  @Override
  @NonNull
  public RLScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach. As is standard for LayoutInflater, the root element's layout_
   * attributes are then not turned into LayoutParams.
   */
  @NonNull
  public static ActivityBussDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBussDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. The parent is still used to build
    // LayoutParams, and the actual add happens explicitly below, so the inflated root, not the
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_buss_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after the view has been added. If a required id is missing, the exception arrives
    // with the root already attached to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only one from inflate. The root must be
   * an RLScrollView, or the cast near the end throws a ClassCastException, though only once every
   * earlier lookup has succeeded.
   */
  @NonNull
  public static ActivityBussDetailBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block with its id and ends in the exception below.
    int id;
    // A labeled block. Each break jumps past the return to the code after the block, where id
    // still holds the lookup that failed.
    missingId: {
      // The id is set before each lookup rather than inside the null check. After a break, it
      // still names exactly the view that was missing.
      id = R.id.action_bar_title;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and returns
      // null when none matches, which is the only failure the checks below handle.
      View actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the include. A view missing in there throws
      // from that call, with that binding's message, before this method checks any later id.
      ActionbarTitleBinding binding_actionBarTitle = ActionbarTitleBinding.bind(actionBarTitle);

      id = R.id.buss_detail_back;
      TextView bussDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (bussDetailBack == null) {
        break missingId;
      }

      id = R.id.call_buss_tel_img;
      ImageView callBussTelImg = ViewBindings.findChildViewById(rootView, id);
      if (callBussTelImg == null) {
        break missingId;
      }

      id = R.id.call_buss_tel_info;
      ConstraintLayout callBussTelInfo = ViewBindings.findChildViewById(rootView, id);
      if (callBussTelInfo == null) {
        break missingId;
      }

      id = R.id.call_buss_tel_title;
      TextView callBussTelTitle = ViewBindings.findChildViewById(rootView, id);
      if (callBussTelTitle == null) {
        break missingId;
      }

      id = R.id.ershou;
      TextView ershou = ViewBindings.findChildViewById(rootView, id);
      if (ershou == null) {
        break missingId;
      }

      id = R.id.follow_buss_img;
      ImageView followBussImg = ViewBindings.findChildViewById(rootView, id);
      if (followBussImg == null) {
        break missingId;
      }

      id = R.id.follow_buss_info;
      ConstraintLayout followBussInfo = ViewBindings.findChildViewById(rootView, id);
      if (followBussInfo == null) {
        break missingId;
      }

      id = R.id.follow_buss_title;
      TextView followBussTitle = ViewBindings.findChildViewById(rootView, id);
      if (followBussTitle == null) {
        break missingId;
      }

      id = R.id.horizontalScrollViewItemContainer;
      LinearLayout horizontalScrollViewItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollViewItemContainer == null) {
        break missingId;
      }

      id = R.id.include_img;
      // Kept as a plain View only long enough to hand it to the nested binding's bind on the next
      // step.
      View includeImg = ViewBindings.findChildViewById(rootView, id);
      if (includeImg == null) {
        break missingId;
      }
      IncludeImageViewsBinding binding_includeImg = IncludeImageViewsBinding.bind(includeImg);

      id = R.id.item_avatarUrl;
      ImageView itemAvatarUrl = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarUrl == null) {
        break missingId;
      }

      id = R.id.item_buss_address_title;
      TextView itemBussAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussAddressTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_address_value;
      TextView itemBussAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussAddressValue == null) {
        break missingId;
      }

      id = R.id.item_buss_menpai_title;
      TextView itemBussMenpaiTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussMenpaiTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_menpai_value;
      TextView itemBussMenpaiValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussMenpaiValue == null) {
        break missingId;
      }

      id = R.id.item_buss_name_title;
      TextView itemBussNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussNameTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_name_value;
      TextView itemBussNameValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussNameValue == null) {
        break missingId;
      }

      id = R.id.item_buss_remark_title;
      TextView itemBussRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussRemarkTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_remark_value;
      TextView itemBussRemarkValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussRemarkValue == null) {
        break missingId;
      }

      id = R.id.item_buss_tel_title;
      TextView itemBussTelTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussTelTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_tel_value;
      TextView itemBussTelValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussTelValue == null) {
        break missingId;
      }

      id = R.id.item_nick_name;
      TextView itemNickName = ViewBindings.findChildViewById(rootView, id);
      if (itemNickName == null) {
        break missingId;
      }

      id = R.id.jubao_buss_img;
      ImageView jubaoBussImg = ViewBindings.findChildViewById(rootView, id);
      if (jubaoBussImg == null) {
        break missingId;
      }

      id = R.id.jubao_buss_info;
      ConstraintLayout jubaoBussInfo = ViewBindings.findChildViewById(rootView, id);
      if (jubaoBussInfo == null) {
        break missingId;
      }

      id = R.id.jubao_buss_title;
      TextView jubaoBussTitle = ViewBindings.findChildViewById(rootView, id);
      if (jubaoBussTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Needs no lookup or null check, because rootView is annotated NonNull. The cast is the only
      // check, and it fails with a ClassCastException rather than entering the missing-id path.
      RLScrollView listForscrollview = (RLScrollView) rootView;

      id = R.id.quanxin;
      TextView quanxin = ViewBindings.findChildViewById(rootView, id);
      if (quanxin == null) {
        break missingId;
      }

      id = R.id.quanxin_ershou;
      ConstraintLayout quanxinErshou = ViewBindings.findChildViewById(rootView, id);
      if (quanxinErshou == null) {
        break missingId;
      }

      id = R.id.root_product_list_view;
      HorizontalScrollView rootProductListView = ViewBindings.findChildViewById(rootView, id);
      if (rootProductListView == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.total_product_listView;
      ListViewForScrollView totalProductListView = ViewBindings.findChildViewById(rootView, id);
      if (totalProductListView == null) {
        break missingId;
      }

      id = R.id.update_price_listView;
      ListViewForScrollView updatePriceListView = ViewBindings.findChildViewById(rootView, id);
      if (updatePriceListView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The arguments follow the
      // constructor's parameter order, which must match the field list exactly, since many
      // neighbouring parameters share the type TextView and a swap would still compile.
      return new ActivityBussDetailBinding((RLScrollView) rootView, binding_actionBarTitle,
          bussDetailBack, callBussTelImg, callBussTelInfo, callBussTelTitle, ershou,
          followBussImg, followBussInfo, followBussTitle, horizontalScrollViewItemContainer,
          binding_includeImg, itemAvatarUrl, itemBussAddressTitle, itemBussAddressValue,
          itemBussMenpaiTitle, itemBussMenpaiValue, itemBussNameTitle, itemBussNameValue,
          itemBussRemarkTitle, itemBussRemarkValue, itemBussTelTitle, itemBussTelValue,
          itemNickName, jubaoBussImg, jubaoBussInfo, jubaoBussTitle, line, listForscrollview,
          quanxin, quanxinErshou, rootProductListView, title1, totalProductListView,
          updatePriceListView);
    }
    // getResourceName turns the numeric id into a "package:type/entry" name. For example, if
    // R.id.line was missing, the message ends in something like "<package>:id/line". That call can
    // itself throw Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported. Views later in the sequence are
    // never checked, so fixing one missing id can reveal the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
