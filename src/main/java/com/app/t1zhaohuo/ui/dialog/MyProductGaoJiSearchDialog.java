/*
 * Builds an advanced-search bottom sheet that writes each filter choice straight into public
 * fields of the MyProductActivity that created it, then asks that activity to reload. The
 * constructor inflates and wires the dialog once, so showBottomDialog can be called repeatedly on
 * the same instance and earlier selections are kept. Each radio group sets its field and calls
 * start_reload, which first clears focus from the three price inputs and hides the keyboard. Price
 * inputs commit their text to the activity only when they lose focus or when their clear button is
 * tapped.
 */
package com.app.t1zhaohuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.my_activity.MyProductActivity;
import com.util.ScreenUtils;

/**
 * 我的产品高级查询搜索
 */
public class MyProductGaoJiSearchDialog {

    private Context mContext = null;
    private MyProductActivity activity = null;
    private Dialog dialog = null;

    public MyProductGaoJiSearchDialog(Context mContext) {
        this.mContext = mContext;
        // The cast throws ClassCastException for any context that is not a MyProductActivity, and
        // every listener below depends on it.
        this.activity = (MyProductActivity) mContext;
        this.initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.DialogTheme);

        //填充对话框的布局
        View view = View.inflate(mContext, R.layout.dialog_product_gaoji_search, null);
        //将布局设置给Dialog
        dialog.setContentView(view);

        // Listeners are attached once, before the first show, so they stay in place across
        // repeated show and dismiss cycles.
        this.bindRadioLisnerter(view);

        TextView dialog_title = view.findViewById(R.id.dialog_title);
        dialog_title.setText("高级查询");
        //监听取消按钮
        view.findViewById(R.id.cancel_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss only hides the window; the Dialog and its view state are kept for the
                // next showBottomDialog call.
                dialog.dismiss();
            }
        });
    }

    public void showBottomDialog() {
        // Window settings are reapplied on every show. A 1920-pixel-high screen gives 960 pixels,
        // half its height.
        Window window = dialog.getWindow();

        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置动画
        window.setWindowAnimations(R.style.dialog_bottom_anim_style_300ms);

        //设置为当前屏幕高度的50%
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight(mContext) * 0.50));
        //让设置好的dialog显示
        dialog.show();
    }

    /**
     * 绑定各选项事件监听
     */
    private void bindRadioLisnerter(View view) {

        /**我的产品选择框监听*/
        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup_my_product);
        // Each handler maps the checked button id to a string code on the activity. An id that
        // matches no branch leaves the field unchanged but still triggers a reload.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_radioGroup_my_product_1) {
                    activity.search_is_my_follow_product = "-1";
                } else if (checkedId == R.id.rb_radioGroup_my_product_2) {
                    activity.search_is_my_follow_product = "0";
                } else if (checkedId == R.id.rb_radioGroup_my_product_3) {
                    activity.search_is_my_follow_product = "1";
                }
                start_reload(view);
            }
        });

        /**是否全新选择框监听*/
        final RadioGroup radioGroup_is_all_new = view.findViewById(R.id.radioGroup_is_all_new);
        // Besides setting is_all_new, this resets the price type choice to "-1" with its
        // placeholder label. It then asks the activity to refetch price type options before the
        // list reloads.
        radioGroup_is_all_new.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioGroup_is_all_new_1) {
                    activity.is_all_new = "0";
                } else if (checkedId == R.id.radioGroup_is_all_new_2) {
                    activity.is_all_new = "1";
                }

                activity.price_type_conf_id = "-1";
                activity.price_type_conf_view.setText("请选择价格类型");
                activity.getAllProductPriceTypeSelectInfos();
                start_reload(view);
            }
        });

        /**报价日期类型选择框监听*/
        final RadioGroup radioGroup_search_baojia_date_type = view.findViewById(R.id.radioGroup_search_baojia_date_type);
        radioGroup_search_baojia_date_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioGroup_search_baojia_date_type_1) {
                    activity.search_baojia_date_type = "1";
                } else if (checkedId == R.id.radioGroup_search_baojia_date_type_2) {
                    activity.search_baojia_date_type = "2";
                } else if (checkedId == R.id.radioGroup_search_baojia_date_type_3) {
                    activity.search_baojia_date_type = "3";
                }
                start_reload(view);
            }
        });

        /**库存状态选择框监听*/
        final RadioGroup radioGroup_search_stock_status = view.findViewById(R.id.radioGroup_search_stock_status);
        // The codes do not follow button order: the third button sets "2" and the fourth sets "1".
        radioGroup_search_stock_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioGroup_search_stock_status_1) {
                    activity.search_stock_status = "-1";
                } else if (checkedId == R.id.radioGroup_search_stock_status_2) {
                    activity.search_stock_status = "0";
                } else if (checkedId == R.id.radioGroup_search_stock_status_3) {
                    activity.search_stock_status = "2";
                } else if (checkedId == R.id.radioGroup_search_stock_status_4) {
                    activity.search_stock_status = "1";
                }
                start_reload(view);
            }
        });

        /**排序类型选择框监听*/
        final RadioGroup radioGroup_sort_type = view.findViewById(R.id.radioGroup_sort_type);
        // sort_type is an int, unlike the string codes of the other groups; buttons 1 to 4 map to
        // 0 to 3.
        radioGroup_sort_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioGroup_sort_type_1) {
                    activity.sort_type = 0;
                } else if (checkedId == R.id.radioGroup_sort_type_2) {
                    activity.sort_type = 1;
                } else if (checkedId == R.id.radioGroup_sort_type_3) {
                    activity.sort_type = 2;
                } else if (checkedId == R.id.radioGroup_sort_type_4) {
                    activity.sort_type = 3;
                }
                start_reload(view);
            }
        });

        /**价格输入框*/
        final EditText search_special_price = view.findViewById(R.id.search_special_price);
        final EditText search_start_price = view.findViewById(R.id.search_start_price);
        final EditText search_end_price = view.findViewById(R.id.search_end_price);

        final RadioGroup radioGroup_search_price_type = view.findViewById(R.id.radioGroup_search_price_type);

        final ConstraintLayout search_special_price_main = view.findViewById(R.id.search_special_price_main);
        final ConstraintLayout search_start_end_price_main = view.findViewById(R.id.search_start_end_price_main);

        /**价格类型选择框监听，切换时清空已输入的价格*/
        radioGroup_search_price_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The chosen type decides which input block is visible: type "0" shows the single
                // price field, and type "1" shows the start/end pair.
                if (checkedId == R.id.radioGroup_search_price_type_1) {
                    activity.search_price_type = "0";
                    search_special_price_main.setVisibility(View.VISIBLE);
                    search_start_end_price_main.setVisibility(View.GONE);
                } else if (checkedId == R.id.radioGroup_search_price_type_2) {
                    activity.search_price_type = "1";
                    search_special_price_main.setVisibility(View.GONE);
                    search_start_end_price_main.setVisibility(View.VISIBLE);
                }
                // The texts are emptied before start_reload clears focus. A field that was being
                // edited therefore commits an empty string through its focus listener rather than
                // its old value.
                activity.search_special_price = "";
                activity.search_start_price = "";
                activity.search_end_price = "";
                search_special_price.setText("");
                search_start_price.setText("");
                search_end_price.setText("");
                start_reload(view);
            }
        });

        // Typed prices reach the activity only on focus loss, not on each keystroke. Each loss
        // triggers a reload even if the text did not change.
        search_special_price.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                System.out.println("当前失去焦点！search_special_price=" + search_special_price.getText());
                activity.search_special_price = search_special_price.getText().toString();
                activity.reload();
            } else {
                System.out.println("当前获得焦点！");
            }
        });

        search_start_price.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                System.out.println("当前失去焦点！search_start_price=" + search_start_price.getText());
                activity.search_start_price = search_start_price.getText().toString();
                activity.reload();
            } else {
                System.out.println("当前获得焦点！");
            }
        });
        search_end_price.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                System.out.println("当前失去焦点！search_end_price=" + search_end_price.getText());
                activity.search_end_price = search_end_price.getText().toString();
                activity.reload();
            } else {
                System.out.println("当前获得焦点！");
            }
        });

        //监听点击旁边区域，让所有的input均取消焦点
        View root_view = view.findViewById(R.id.root_view);
        // Returning false leaves the touch unconsumed, so it continues to normal handling after
        // focus is cleared.
        root_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("点击了旁白，取消焦点12121！");
                close_input_focus(view);
                return false;
            }
        });

        // 绑定清空事件
        ImageView search_special_price_clear = view.findViewById(R.id.search_special_price_clear);
        // The clear buttons reset both the activity field and the EditText, then reload directly
        // without touching focus.
        search_special_price_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.search_special_price = "";
                search_special_price.setText("");
                activity.reload();
            }
        });

        ImageView search_start_price_clear = view.findViewById(R.id.search_start_price_clear);
        search_start_price_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.search_start_price = "";
                search_start_price.setText("");
                activity.reload();
            }
        });

        ImageView search_end_price_clear = view.findViewById(R.id.search_end_price_clear);
        search_end_price_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.search_end_price = "";
                search_end_price.setText("");
                activity.reload();
            }
        });
    }

    /**
     * Focus is cleared before reloading, so a price being edited is committed through its focus
     * listener before this reload runs with the new radio choice.
     */
    private void start_reload(View view) {
        close_input_focus(view);
        activity.reload();
    }

    /**
     * Views are looked up again from the inflated root rather than captured, so any listener
     * holding that view can call this.
     */
    private void close_input_focus(View view) {
        final EditText search_special_price = view.findViewById(R.id.search_special_price);
        final EditText search_start_price = view.findViewById(R.id.search_start_price);
        final EditText search_end_price = view.findViewById(R.id.search_end_price);
        View root_view = view.findViewById(R.id.root_view);
        search_special_price.clearFocus();
        search_start_price.clearFocus();
        search_end_price.clearFocus();
        activity.hideKeyboard(root_view);
    }

}
