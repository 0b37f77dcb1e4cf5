/*
 * Binds the layout activity_buss_audit_item to typed fields: the root ConstraintLayout plus 18
 * child views looked up by id. inflate builds the view tree and then calls bind, which finds every
 * child in a fixed order and builds the object through the private constructor, so bind is the
 * only path to an instance. If any id is absent, bind throws a NullPointerException naming the
 * first missing id, so the layout and this class must keep the same ids and view types.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

public final class ActivityBussAuditItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a layout with another
   * top element fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blank;

  @NonNull
  public final TextView bussInfo;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content1Value;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content2Value;

  @NonNull
  public final TextView content3;

  @NonNull
  public final TextView content3Value;

  @NonNull
  public final TextView content4;

  @NonNull
  public final TextView content4Value;

  @NonNull
  public final TextView copyWxNo;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ConstraintLayout fankuiInfo;

  /**
   * This is the only ImageView in this binding; every other child is a TextView or a
   * ConstraintLayout.
   */
  @NonNull
  public final ImageView itemAvatarUrl;

  @NonNull
  public final ConstraintLayout lay1;

  @NonNull
  public final TextView startAudit;

  @NonNull
  public final TextView tel;

  @NonNull
  public final ConstraintLayout wxInfoLayOut;

  /**
   * The constructor only stores the references; every lookup and null check happens in bind before
   * it runs.
   */
  private ActivityBussAuditItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blank,
      @NonNull TextView bussInfo, @NonNull TextView content1, @NonNull TextView content1Value,
      @NonNull TextView content2, @NonNull TextView content2Value, @NonNull TextView content3,
      @NonNull TextView content3Value, @NonNull TextView content4,
      @NonNull TextView content4Value, @NonNull TextView copyWxNo,
      @NonNull TextView createTime, @NonNull ConstraintLayout fankuiInfo,
      @NonNull ImageView itemAvatarUrl, @NonNull ConstraintLayout lay1,
      @NonNull TextView startAudit, @NonNull TextView tel,
      @NonNull ConstraintLayout wxInfoLayOut) {
    this.rootView = rootView;
    this.blank = blank;
    this.bussInfo = bussInfo;
    this.content1 = content1;
    this.content1Value = content1Value;
    this.content2 = content2;
    this.content2Value = content2Value;
    this.content3 = content3;
    this.content3Value = content3Value;
    this.content4 = content4;
    this.content4Value = content4Value;
    this.copyWxNo = copyWxNo;
    this.createTime = createTime;
    this.fankuiInfo = fankuiInfo;
    this.itemAvatarUrl = itemAvatarUrl;
    this.lay1 = lay1;
    this.startAudit = startAudit;
    this.tel = tel;
    this.wxInfoLayOut = wxInfoLayOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and layout attributes meant for a parent are
   * not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityBussAuditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBussAuditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards. When
    // attachToParent is true the parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_buss_audit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBussAuditItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each lookup rather than after, which is what lets the throw below
    // report the right view. The return inside the block skips that throw once all 18 lookups
    // succeed.
    missingId: {
      id = R.id.blank;
      // findChildViewById is generic, so a view with this id but of another class fails at this
      // assignment with ClassCastException rather than being reported as missing.
      TextView blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.buss_info;
      TextView bussInfo = ViewBindings.findChildViewById(rootView, id);
      if (bussInfo == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content1_value;
      TextView content1Value = ViewBindings.findChildViewById(rootView, id);
      if (content1Value == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content2_value;
      TextView content2Value = ViewBindings.findChildViewById(rootView, id);
      if (content2Value == null) {
        break missingId;
      }

      id = R.id.content3;
      TextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content3_value;
      TextView content3Value = ViewBindings.findChildViewById(rootView, id);
      if (content3Value == null) {
        break missingId;
      }

      id = R.id.content4;
      TextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.content4_value;
      TextView content4Value = ViewBindings.findChildViewById(rootView, id);
      if (content4Value == null) {
        break missingId;
      }

      id = R.id.copy_wx_no;
      TextView copyWxNo = ViewBindings.findChildViewById(rootView, id);
      if (copyWxNo == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.fankui_info;
      ConstraintLayout fankuiInfo = ViewBindings.findChildViewById(rootView, id);
      if (fankuiInfo == null) {
        break missingId;
      }

      id = R.id.item_avatarUrl;
      ImageView itemAvatarUrl = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarUrl == null) {
        break missingId;
      }

      id = R.id.lay1;
      ConstraintLayout lay1 = ViewBindings.findChildViewById(rootView, id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.start_audit;
      TextView startAudit = ViewBindings.findChildViewById(rootView, id);
      if (startAudit == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.wx_info_lay_out;
      ConstraintLayout wxInfoLayOut = ViewBindings.findChildViewById(rootView, id);
      if (wxInfoLayOut == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Most of them share the TextView
      // or ConstraintLayout type, so a swapped pair would still compile and bind the wrong views.
      return new ActivityBussAuditItemBinding((ConstraintLayout) rootView, blank, bussInfo,
          content1, content1Value, content2, content2Value, content3, content3Value, content4,
          content4Value, copyWxNo, createTime, fankuiInfo, itemAvatarUrl, lay1, startAudit, tel,
          wxInfoLayOut);
    }
    // getResourceName gives the full package:type/entry name. If content2 and tel are both absent,
    // the message names only content2, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
