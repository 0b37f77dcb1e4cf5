/*
 * Shows a merchant's products as a paged list and lets the user filter it, edit single products
 * inline, and run batch operations on every product that matches the current filters. Each filter
 * lives in a field, and get_request_data builds one request map from them that list loading,
 * category counts, batch checks and batch operations all share. List pages, category levels, the
 * price-gap limit and the price types arrive as handler messages tagged with an action, and
 * MyHandler routes each one by that tag. Choices from the shared selection dialog come back
 * through onconfirm_common_sel, and current_level records which control opened it. Inline edits
 * are saved when the soft keyboard closes, or right away when a price type is picked.
 */
package com.app.t1zhaohuo.my_activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.dao.search.MyProductMain;
import com.app.t1zhaohuo.ui.dialog.BatchOptDialog;
import com.app.t1zhaohuo.ui.dialog.CommonSelDialog;
import com.app.t1zhaohuo.ui.dialog.MyProductBatchSetPriceDialog;
import com.app.t1zhaohuo.ui.dialog.MyProductBatchSetPriceTypeDialog;
import com.app.t1zhaohuo.ui.dialog.MyProductBatchSetPriceTypeRemarkDialog;
import com.app.t1zhaohuo.ui.dialog.MyProductGaoJiSearchDialog;
import com.base.BaseActivity;
import com.util.BarTitleUtil;
import com.util.JsonUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works as the scroll listener of its own list and as the BaseActivity callback target for the
 * selection and batch dialogs.
 */
public class MyProductActivity extends AppCompatActivity implements AbsListView.OnScrollListener, BaseActivity {
     MyProductAdapter adapter;
     /**
      * Shown by the selection dialog through get_common_sel_notice_str.
      */
     public String dialog_notice_str = "商品数：";
     private String buss_id;
     /**
      * Cache for the yesterday and earlier counts; null means they must be fetched again.
      */
     private Map<String, Object> total_zuotian_qiantian_product_count_map = null;
     private TextView zuotian_qiantian_msg_view = null;
     /**
      * Match count from the latest page reply; exec_opt refuses every batch operation while it is
      * 0 or less.
      */
     public int total_search_products = 0;
     private List<Map<String, String>> total_btn_list = new ArrayList<Map<String, String>>();
     /**
      * Largest gap from the average price allowed before a price edit asks for confirmation; 500
      * is used until the server value arrives.
      */
     public int price_cha_limit = 500;
     public String is_all_new = "0";
     /**
      * Which control opened the selection dialog: 0 to 3 are the category levels, 100 is the
      * price-type filter, 200 is one product's price type and 300 is the batch price-type dialog.
      * In this class only set_current_level can set 200 or 300.
      */
     public int current_level = 0;
     /**
      * Each level list stays null until its getProductSelectByPid reply arrives, and a pid of "-1"
      * means nothing is chosen at that level.
      */
     private List<Map<String, Object>> total_pid0_list = null;
     private String pid0 = "-1";
     private String pid0_name = "请选择";
     private TextView pid0_view = null;
     private List<Map<String, Object>> total_pid1_list = null;
     private String pid1 = "-1";
     private String pid1_name = "请选择";
     private TextView pid1_view = null;
     private List<Map<String, Object>> total_pid2_list = null;
     private String pid2 = "-1";
     private String pid2_name = "请选择";
     private TextView pid2_view = null;
     private List<Map<String, Object>> total_pid3_list = null;
     private String pid3 = "-1";
     private String pid3_name = "请选择";
     private TextView pid3_view = null;
     public TextView price_type_conf_view;
     /**
      * "-1" matches the id of the placeholder entry, so it means no price-type filter.
      */
     public String price_type_conf_id = "-1";
     public List<Map<String, Object>> total_price_type_conf_list = new ArrayList<Map<String, Object>>();
     private EditText key_word_input = null;
     private String key_word = "";
     /**
      * This class only reads these search fields and sort_type, in get_request_data, to build each
      * request.
      */
     public String search_stock_status = "-1";
     public String search_baojia_date_type = "1";
     public int sort_type = 0;
     public String search_price_type = "0";
     public String search_special_price = "";
     public String search_start_price = "";
     public String search_end_price = "";
     public String search_is_my_follow_product = "-1";
     public String sort_field;
     private ListView listView;
     /**
      * True while a page request is pending; onScrollStateChanged will not request another page
      * while it is set.
      */
     private boolean isExecGetList = false;
     private TextView notice = null;
     private TextView baojia_date_title = null;
     /**
      * Inline edit in progress: the field being typed in, the row map it belongs to, and "price"
      * or another field name; clear_item resets all three.
      */
     public EditText current_update_edit_text = null;
     public Map<String, String> current_update_item = null;
     public String current_update_field = "";
     private InputMethodManager imm = null;
     private MyProductGaoJiSearchDialog gaoJiSearchDialog = null;
     private MyProductBatchSetPriceDialog batchSetPriceDialog = null;
     private MyProductBatchSetPriceTypeDialog batchSetPriceTypeDialog = null;
     private MyProductBatchSetPriceTypeRemarkDialog batchSetPriceTypeRemarkDialog = null;
     /**
      * Opens the batch-add screen and reloads the list when that screen returns result code 2.
      */
     ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * Sets up views and dialogs, then starts the first page request and the lookups for level-0
     * categories, the price-gap limit and the price types, all of which reply to myHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product);
        listView = findViewById(R.id.list_view);
        listView.setOnScrollListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        gaoJiSearchDialog = new MyProductGaoJiSearchDialog(this);
        batchSetPriceDialog = new MyProductBatchSetPriceDialog(this);
        batchSetPriceTypeDialog = new MyProductBatchSetPriceTypeDialog(this);
        batchSetPriceTypeRemarkDialog = new MyProductBatchSetPriceTypeRemarkDialog(this);
        notice = findViewById(R.id.notice);
        baojia_date_title = findViewById(R.id.baojia_date_title);
        zuotian_qiantian_msg_view = findViewById(R.id.zuotian_qiantian_msg);
        key_word_input = findViewById(R.id.key_word);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras holding buss_id, and every request map sends it.
        buss_id = extras.getString("buss_id");
        // Must exist before any MyProductMain call below, because each one posts its result to
        // this handler.
        myHandler = new MyHandler(getMainLooper());
        BarTitleUtil.setSearchHintOptNotice(this, "正在查询中......");
        BarTitleUtil.init(this, "我的商品");
        init_view_listener();
        // Asks for page 1 with the default filters without going through reload, so the
        // report-date title keeps its layout text until the first reload.
        requestData();
        // "0" as the parent id with level 0 fetches the top category level.
        MyProductMain.getProductSelectByPid(myHandler, "0", 0);
        MyProductMain.get_wx_price_cha_limit(myHandler);
        getAllProductPriceTypeSelectInfos();
        init_total_btn_list();
    }

    /**
     * Also used to refresh the price-type list later; the reply replaces
     * total_price_type_conf_list in MyHandler.
     */
    public void getAllProductPriceTypeSelectInfos() {
        MyProductMain.getAllProductPriceTypeSelectInfos(myHandler, is_all_new);
    }

    /**
     * The ids given here are the values that exec_opt branches on once a button is chosen.
     */
    private void init_total_btn_list() {
        BatchOptDialog.init_total_btn_map(total_btn_list, "1", "批量设置确定有货");
        BatchOptDialog.init_total_btn_map(total_btn_list, "2", "批量设置可能有货");
        BatchOptDialog.init_total_btn_map(total_btn_list, "3", "批量设置无货");
        BatchOptDialog.init_total_btn_map(total_btn_list, "4", "批量设置价格");
        BatchOptDialog.init_total_btn_map(total_btn_list, "6", "批量设置价格类型");
        BatchOptDialog.init_total_btn_map(total_btn_list, "7", "批量设置价格备注");
        BatchOptDialog.init_total_btn_map(total_btn_list, "8", "批量删除商品");
        BatchOptDialog.init_total_btn_map(total_btn_list, "9", "批量更新报价时间");
        BatchOptDialog.init_total_btn_map(total_btn_list, "10", "批量设置收藏商品");
        BatchOptDialog.init_total_btn_map(total_btn_list, "11", "批量取消收藏商品");
    }



    private void init_view_listener() {
        // Registered from onCreate, which is early enough, since androidx requires registration
        // before the activity is started.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        System.out.println("回调成功！！result="+result);
                        // Only result code 2 reloads; any other code leaves the current list and
                        // page as they are.
                        if(result.getResultCode() == 2){
                            reload();
                        }
                    }
                });
        findViewById(R.id.add_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProductActivity.this, MyProductBatchAddActivity.class);
                Bundle bundle = new Bundle();
                // The batch-add screen gets the current limit, which is still 500 if the server
                // value has not come back yet.
                bundle.putInt("price_cha_limit", price_cha_limit);
                bundle.putString("buss_id", buss_id);
                intent.putExtras(bundle);
                intentActivityResultLauncher.launch(intent);
            }
        });
        final View rootView = findViewById(R.id.root_view);
        // When the soft keyboard closes, save the value currently being edited
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        // The keyboard counts as shown when it hides more than 15% of the root
                        // height; with a root 2000 px tall and a visible bottom at 1200, the gap
                        // is 800 > 300, so it is open.
                        int screenHeight = rootView.getRootView().getHeight();
                        int heightDifference = screenHeight - r.bottom;
                        boolean isKeyboardShown = heightDifference > screenHeight * 0.15;
                        if (!isKeyboardShown) {
                            // Taking focus onto the root pulls it off the edit field once the
                            // keyboard has gone.
                            rootView.setFocusable(true);
                            rootView.setFocusableInTouchMode(true);
                            rootView.requestFocus();
                            if (current_update_edit_text != null) {
                                System.out.println("current_update_edit_text=" + current_update_edit_text.getText());
                                // A price edit goes through the average-price check; any other
                                // field name is saved as the price-type remark.
                                if ("price".equals(current_update_field)) {
                                    update_product_price_main();
                                } else {
                                    update_product_price_type_remark_main();
                                }
                            }
                        }
                    }
                });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("search_btn.onClick!!!");
                reload();
            }
        });
        findViewById(R.id.batch_opt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("batch_opt_btn.onClick!!!");
                BatchOptDialog.showBottomDialog(MyProductActivity.this, total_btn_list);
            }
        });
        findViewById(R.id.gaoji_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("gaoji_search_btn.onClick!!!");
                gaoJiSearchDialog.showBottomDialog();
            }
        });
        pid0_view = findViewById(R.id.pid0);
        pid0_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_level = 0;
                // Each category click fetches per-category counts for the current filters before
                // the dialog opens, and passes the current pid so the dialog can mark it.
                CommonSelDialog.showBottomDialog(MyProductActivity.this, total_pid0_list, get_total_notice_list("product_conf_pid0"), "商品分类选择", pid0);
            }
        });
        pid1_view = findViewById(R.id.pid1);
        pid1_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_level = 1;
                CommonSelDialog.showBottomDialog(MyProductActivity.this, total_pid1_list, get_total_notice_list("product_conf_pid1"), "商品分类选择", pid1);
            }
        });
        pid2_view = findViewById(R.id.pid2);
        pid2_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_level = 2;
                CommonSelDialog.showBottomDialog(MyProductActivity.this, total_pid2_list, get_total_notice_list("product_conf_pid2"), "商品分类选择", pid2);
            }
        });
        pid3_view = findViewById(R.id.pid3);
        pid3_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_level = 3;
                CommonSelDialog.showBottomDialog(MyProductActivity.this, total_pid3_list, get_total_notice_list("product_conf_pid3"), "商品分类选择", pid3);
            }
        });
        price_type_conf_view = findViewById(R.id.price_type_conf);
        price_type_conf_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 100 sends the choice to the price-type filter, and the placeholder entry
                // lets the filter be cleared.
                current_level = 100;
                List<Map<String, Object>> _total_price_type_conf_list = convert_list(total_price_type_conf_list, "请选择价格类型");
                CommonSelDialog.showBottomDialog(MyProductActivity.this, _total_price_type_conf_list, get_total_notice_list("price_type_conf_id"), "价格类型选择", price_type_conf_id);
            }
        });
        findViewById(R.id.clear_key_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key_word = "";
                key_word_input.setText("");
                reload();
            }
        });

    }

    /**
     * Copies the current filters, adds the field to count by, and parses the JSON list that the
     * call returns directly instead of through the handler.
     */
    private List<Map<String, Object>> get_total_notice_list(String field) {
        Map<String, String> request_data = get_request_data();
        request_data.put("field", field);
        String content = MyProductMain.get_product_category_baojia_num_list(request_data);
        System.out.println("get_total_notice_list.content=" + content);
        return JsonUtil.getListFromJson(content);
    }

    private void update_product_price_type_main(String price_type_id, String price_type_name) {
        // Choosing the placeholder, whose id is "-1", or an empty id changes nothing and keeps the
        // edit state.
        if (!StringUtil.checkStr(price_type_id) || "-1".equals(price_type_id)) {
            return;
        }
        // current_update_item must already hold the row being edited.
        String id = String.valueOf(current_update_item.get("id"));
        String _return = MyProductMain.updateProductFieldById(id, "price_type_conf_id", price_type_id);
        // A non-integer or negative return means failure. Otherwise the return is the recalculated
        // average price, which is why it is stored as `avg_price`.
        if (!StringUtil.checkInteger(_return) || Integer.parseInt(_return) < 0) {
            ToastUtil.makeText(this, "操作失败！");
        }else {
            current_update_item.put("price_type_conf_id", price_type_id);
            current_update_item.put("price_type_conf_name", price_type_name);
            current_update_item.put("avg_price", _return);
            adapter.notifyDataSetChanged();
        }
        // Runs on success and on failure, so the next edit starts with no row held.
        clear_item();
    }

    private void update_product_price_type_remark_main() {
        // current_update_edit_text and current_update_item must both be set; the layout listener
        // calls this only when the field is not null.
        String price_type_remark = current_update_edit_text.getText().toString();
        String old_price_type_remark = current_update_item.get("price_type_remark");
        // Unchanged text sends no request.
        if (price_type_remark.equals(old_price_type_remark)) {
            return;
        }
        String id = String.valueOf(current_update_item.get("id"));
        // Both the row map and the list are updated only when the adapter reports that the server
        // update worked.
        if (adapter.updateProductFieldById(id, "price_type_remark", price_type_remark)) {
            current_update_item.put("price_type_remark", price_type_remark);
            adapter.notifyDataSetChanged();
        }
        clear_item();
    }

    private void update_product_price_main() {
        String price = current_update_edit_text.getText().toString();
        // Rejects empty or non-numeric text with a toast and keeps the edit state, so the next
        // keyboard close tries again.
        if (!StringUtil.checkStr(price) || !StringUtil.checkNumber(price)) {
            ToastUtil.makeText(this, "价格不能为空，且只能输入大于等于0的数字！");
            return;
        }
        final int new_price = Integer.parseInt(price);
        // The stored price must parse as an integer; an unchanged value sends no request.
        final int old_price = Integer.parseInt(String.valueOf(current_update_item.get("price")));
        if (new_price == old_price) {
            return;
        }
        String avg_price = String.valueOf(current_update_item.get("avg_price"));
        // An empty average counts as 0, and the check below then never asks, since it needs an
        // average above 0.
        if (!StringUtil.checkStr(avg_price)) {
            avg_price = "0";
        }
        // Absolute gap to the average; a new price of 1200 with an average of 500 gives 700, which
        // is above the default limit of 500, so the dialog opens.
        int chajia = Math.abs(new_price - Integer.parseInt(avg_price));
        System.out.println("value=" + new_price + ",avg_price=" + avg_price + ",chajia=" + chajia);
        // Ask for confirmation when the new price is far from the average price
        if (new_price > 10 && Integer.parseInt(avg_price) > 0 && chajia > price_cha_limit) {
            final String finalPrice = price;
            // The field is let go while the dialog is open, so later layout passes do not ask
            // again.
            final EditText edit_text = current_update_edit_text;
            current_update_edit_text = null;
            ToastUtil.showAlertDialog(this, "提示", "您输入的价格和均价差距过大，请确认是否继续？", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("confirm!!!");
                    // update_product_price still finds its row, because only the edit field was
                    // released and current_update_item stays set.
                    update_product_price(finalPrice);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("cancel confirm!!!");
                    // Cancel puts the old price back into the held field and drops the edit state
                    // without saving.
                    edit_text.setText("" + old_price);
                    adapter.notifyDataSetChanged();
                    clear_item();
                }
            });
        } else {
            update_product_price(price);
        }
    }

    /**
     * Sends one price update for the held row and keeps the local map and list in step only when
     * it succeeds.
     */
    private void update_product_price(String price) {
        String id = String.valueOf(current_update_item.get("id"));
        if (adapter.updateProductFieldById(id, "price", price)) {
            current_update_item.put("price", price);
            adapter.notifyDataSetChanged();
        }
        clear_item();
    }

    /**
     * Ends the current inline edit, so the layout listener has nothing left to save.
     */
    private void clear_item() {
        current_update_edit_text = null;
        current_update_item = null;
        current_update_field = "";
    }

    /**
     * Filled in by onScroll: the position just past the last visible row, and the number of rows
     * in the list.
     */
    int lastVisibleItem;
    int totalItemCount;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the list is scrolled to the bottom
        if (!isExecGetList && totalItemCount == lastVisibleItem) {
            // This flag blocks a second page request while one is in flight. Only the
            // getTotalProductJson result for the last page asked clears it. The 1 ms post moves
            // the request out of the scroll callback onto the handler queue.
            isExecGetList = true;
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData();
                }
            }, 1);
        }
        // Hides the keyboard on every scroll state change; its closing is what the layout listener
        // waits for before it saves the held edit.
        hideKeyboard(current_update_edit_text);
    }

    /**
     * A null view or a missing input manager does nothing.
     */
    public void hideKeyboard(View view) {
        if (null == view) return;
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int _totalItemCount) {
        // With 15 as the first visible row and 10 visible rows this gives 25, and 25 rows in total
        // means the bottom is reached.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        totalItemCount = _totalItemCount;
    }

    /**
     * Sends a dialog choice to the category handler for levels 0 to 3 and to the price-type
     * handler for anything else.
     */
    @Override
    public void onconfirm_common_sel(Map<String, String> data) {
        String selected_pid = String.valueOf(data.get("id"));
        String selected_name = data.get("name");
        if (current_level <= 3) {
            onconfirm_product_common_sel_pid(selected_pid, selected_name);
        } else {
            onconfirm_price_type_conf(selected_pid, selected_name);
        }
    }

    @Override
    public String get_common_sel_notice_str() {
        return dialog_notice_str;
    }

    /**
     * Handles the three price-type modes; any current_level other than 100, 200 or 300 is ignored.
     */
    private void onconfirm_price_type_conf(String price_type_id, String price_type_name) {
        if (current_level == 100) {
            price_type_conf_id = price_type_id;
            price_type_conf_view.setText(price_type_name);
            reload();
        } else if (current_level == 200) {
            update_product_price_type_main(price_type_id, price_type_name);
        } else if (current_level == 300) {
            // Mode 300 only fills in the batch dialog; nothing is sent until that dialog goes on.
            batchSetPriceTypeDialog.batch_set_price_type_id = price_type_id;
            batchSetPriceTypeDialog.batch_set_price_type_name = price_type_name;
            batchSetPriceTypeDialog.dialog_price_type.setText(price_type_name);
        }
    }

    /**
     * Stores the chosen category at current_level, clears every deeper level, loads the next
     * level's choices and reloads the list.
     */
    public void onconfirm_product_common_sel_pid(String selected_pid, String selected_name) {
        if (current_level == 0) {
            pid0 = selected_pid;
            pid0_name = selected_name;
            pid0_view.setText(selected_name);
        } else if (current_level == 1) {
            pid1 = selected_pid;
            pid1_name = selected_name;
            pid1_view.setText(selected_name);
        } else if (current_level == 2) {
            pid2 = selected_pid;
            pid2_name = selected_name;
            pid2_view.setText(selected_name);
        } else if (current_level == 3) {
            pid3 = selected_pid;
            pid3_name = selected_name;
            pid3_view.setText(selected_name);
        }
        // Level 3 is the deepest, so it loads no further level; choosing at level 1 clears levels
        // 2 and 3 and fetches level 2.
        if (current_level < 3) {
            reset_total_next_pid_info();
            MyProductMain.getProductSelectByPid(myHandler, selected_pid, current_level + 1);
        }
        // Reload runs on every choice, the placeholder too, so choosing "-1" drops that level from
        // the filter.
        reload();
    }

    /**
     * Clears the levels below current_level, up to level 3.
     */
    private void reset_total_next_pid_info() {
        int next_level = current_level + 1;
        while (next_level < 4) {
            clear_pid_info_by_level(next_level);
            next_level++;
        }
    }

    /**
     * Sets that level back to "-1" and the placeholder name, and nulls its list until the next
     * getProductSelectByPid reply fills it.
     */
    private void clear_pid_info_by_level(int next_level) {
        if (next_level == 1) {
            pid1 = "-1";
            pid1_name = "请选择";
            pid1_view.setText(pid1_name);
            total_pid1_list = null;
        } else if (next_level == 2) {
            pid2 = "-1";
            pid2_name = "请选择";
            pid2_view.setText(pid2_name);
            total_pid2_list = null;
        } else if (next_level == 3) {
            pid3 = "-1";
            pid3_name = "请选择";
            pid3_view.setText(pid3_name);
            total_pid3_list = null;
        }
    }

    /**
     * Every page reply calls this, so the count shown always comes from the latest reply.
     */
    public void init_total_search_products(int total_products) {
        total_search_products = total_products;
        String notice_str = "查询到符合条件的商品数：" + total_products;
        notice.setText(notice_str);
    }

    /**
     * Starts a new query from page 1 with the current filters: empties the list, resets the count
     * and cached day counts, and reads the keyword from the input box.
     */
    public void reload() {
        clear_list_data();
        BarTitleUtil.setSearchHintOptNotice(this, "正在查询中......");
        // Setting page to 1 makes the next reply a page-1 reply, which replaces the adapter, and
        // it makes MyHandler drop replies to any earlier page.
        page = 1;
        total_search_products = 0;
        total_zuotian_qiantian_product_count_map = null;
        // Typed text only takes effect here; the keyword input updates key_word at no other point.
        key_word = key_word_input.getText().toString();
        // Type "1" is shown as today and "2" as yesterday, and any other value as before the day
        // before yesterday.
        String baojia_date_str = "1".equals(search_baojia_date_type) ? "今天" : ("2".equals(search_baojia_date_type) ? "昨天" : "所有前天之前");
        String notice_str = "报价日期：" + baojia_date_str;
        baojia_date_title.setText(notice_str);
        requestData();
    }

    /**
     * Does nothing before the first page reply has created the adapter.
     */
    private void clear_list_data() {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    MyHandler myHandler;
    /**
     * page is the number of the next page to ask for, with 25 rows per page.
     */
    int page = 1, limit = 25;

    private void requestData() {
        Map<String, String> request_data = get_request_data();
        isExecGetList = true;//返回前（首页也是）不再加载更多
        // Sends the current page, then moves it on by one, so after a request page - 1 is the page
        // still awaited.
        MyProductMain.getTotalProductJson(myHandler, request_data, page++, limit);
    }

    /**
     * Builds a new map each time, so callers such as get_total_notice_list can add keys without
     * touching the filters.
     */
    private Map<String, String> get_request_data() {
        Map<String, String> map = new HashMap<>();
        map.put("buss_id", buss_id);
        map.put("is_all_new", is_all_new);
        map.put("pid0", pid0);
        map.put("pid1", pid1);
        map.put("pid2", pid2);
        map.put("pid3", pid3);
        map.put("price_type_conf_id", price_type_conf_id);
        map.put("key_word", key_word);
        map.put("stock_status", search_stock_status);
        map.put("search_baojia_date_type", search_baojia_date_type);
        // sort_type 0 means no sort, 1 is price ascending, 2 is price descending and 3 is last
        // update time descending; for example 3 gives "last_update_time" and "desc".
        String sort_field_str = (sort_type == 0 ? "" : (sort_type == 3 ? "last_update_time" : "price"));
        map.put("sort_field", sort_field_str);
        String sort_type_str = (sort_type == 0 ? "" : (sort_type == 1 ? "asc" : "desc"));
        map.put("sort_type", sort_type_str);
        map.put("search_price_type", search_price_type);
        map.put("search_special_price", search_special_price);
        map.put("search_start_price", search_start_price);
        map.put("search_end_price", search_end_price);
        map.put("search_is_my_follow_product", search_is_my_follow_product);
        return map;
    }

    @Override
    public void exec_opt(Map<String, String> item) {
        // Needs at least one match from the latest page reply before any batch operation runs.
        if (total_search_products <= 0) {
            ToastUtil.makeText(this, "暂无符合查询条件的报价！");
            return;
        }
        System.out.println("开始执行操作，当前item=" + item);
        final String id = item.get("id");
        // Ids 4, 6 and 7 need an input value, so they open their own dialogs, which then go on
        // separately.
        if ("4".equals(id)) {
            batchSetPriceDialog.showBottomDialog();
            return;
        }
        if ("6".equals(id)) {
            // Id 6 first asks the server whether the batch price-type change is allowed, and a
            // non-empty error is shown instead of the dialog.
            String error = (String) JsonUtil.getMapFromJson(MyProductMain.check_batch_set_price_type(get_request_data())).get("error");
            if (StringUtil.checkStr(error)) {
                ToastUtil.showSimpleDialog(this, error);
                return;
            }
            batchSetPriceTypeDialog.showBottomDialog();
            return;
        }
        if ("7".equals(id)) {
            batchSetPriceTypeRemarkDialog.showBottomDialog();
            return;
        }
        String opt_str;
        // Ids 1 to 3 change stock status, 8 deletes, 9 updates the quote time, and 10 and 11 set
        // or cancel favourites; any other id gets a generic prompt.
        if ("1".equals(id) || "2".equals(id) || "3".equals(id)) {
            opt_str = "批量修改库存状态吗?修改成功后，将自动更新报价时间为今天！";
        } else if ("8".equals(id)) {
            opt_str = "批量执行删除操作吗?一经删除将无法恢复，请谨慎操作！";
        } else if ("9".equals(id)) {
            opt_str = "批量更新报价时间吗？";
        } else if ("10".equals(id)) {
            opt_str = "批量设置收藏吗？";
        } else if ("11".equals(id)) {
            opt_str = "批量取消收藏吗？";
        } else {
            opt_str = "批量执行该操作吗？";
        }
        // The prompt shows the current match count, so the user sees how many products the
        // operation will touch.
        ToastUtil.showAlertDialog(this, "提示", "确定要对【符合条件的商品数：" + total_search_products + "】" + opt_str, "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("confirm!!!");
                // These operations need no value, so empty strings are passed.
                start_exec_opt(id, "", "");
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("cancel confirm!!!");
            }
        });
    }

    @Override
    public List<Map<String, Object>> get_total_price_type_conf_list() {
        return total_price_type_conf_list;
    }

    @Override
    public void set_current_level(int level) {
        current_level = level;
    }

    @Override
    public void start_exec_opt(String opt_id, String opt_value, String opt_value2) {
        String _return = MyProductMain.batch_exec_opt_wx(get_request_data(), opt_id, opt_value);
        if (StringUtil.checkNumber(_return) && Integer.parseInt(_return) > 0) {
            ToastUtil.makeText(this, "恭喜，操作成功！");
            // A Handler made with no looper binds to the calling thread, here the UI thread, and
            // reloads the list 2 s after the success toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            }, 2000);
        } else {
            ToastUtil.makeText(this, "操作失败！");
        }
    }

    /**
     * Runs on the main looper, so each reply can touch views directly.
     */
    public class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Receive request results and update the UI
            Bundle b = msg.getData();
            System.out.println("b123=" + b);
            // Each message carries the raw result string plus an action tag that picks the branch
            // below.
            String _return = b.getString("result");
            String action = b.getString("action");
            if ("getTotalProductJson".equals(action)) {
                // Only the reply to the last page asked counts; one asked before a reload is
                // dropped.
                if (!String.valueOf(page - 1).equals(b.getString("page"))) return;
                isExecGetList = false;
                Map<String, Object> map = JsonUtil.getMapFromJson(_return);
                // A reply without count and data (a failed request) counts as no products. Every
                // page result overwrites the total shown.
                init_total_search_products(StringUtil.toInt(String.valueOf(map.get("count"))));
                // The count and the rows come out of the same reply; with no products in the
                // reply, page 1 shows the empty state.
                List<Map<String, Object>> listData = JsonUtil.getListFromJson(String.valueOf(map.get("data")));
                System.out.println("查询到第[" + (page - 1) + "]页商品数据量=" + listData.size());
                // Page 1 builds a new adapter and replaces the whole list; a later page is added
                // to the end of the current adapter.
                if ("1".equals(b.getString("page"))) {
                    if (listData != null && listData.size() > 0) {
                        BarTitleUtil.setSearchHintOptNotice(MyProductActivity.this);
                        zuotian_qiantian_msg_view.setVisibility(View.GONE);
                    } else {
                        BarTitleUtil.setSearchHintOptNotice(MyProductActivity.this, "暂无数据！");
                        show_zuotian_qiantian_msg();
                    }
                    // This is where adapter is first created; before the first page-1 reply, it is
                    // null.
                    adapter = new MyProductAdapter(MyProductActivity.this, listData);
                    listView.setAdapter(adapter);
                } else {
                    if (listData != null && listData.size() > 0) {
                        for (int i=0;i<listData.size();i++) {
                            adapter.addItem(listData.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        System.out.println("没有数据了！");
                    }
                }
            } else if ("getProductSelectByPid".equals(action)) {
                // Every level list gets the placeholder entry first, so the dialog can offer
                // "请选择", with id "-1", to clear that level.
                List<Map<String, Object>> listData = JsonUtil.getListFromJson(_return);
                List<Map<String, Object>> _listData = convert_list(listData, "请选择");
                String level_str = b.getString("level");
                if ("0".equals(level_str)) {
                    total_pid0_list = _listData;
                } else if ("1".equals(level_str)) {
                    total_pid1_list = _listData;
                } else if ("2".equals(level_str)) {
                    total_pid2_list = _listData;
                } else if ("3".equals(level_str)) {
                    total_pid3_list = _listData;
                }
            } else if ("getSystemParamValueByName".equals(action)) {
                System.out.println("get_wx_price_cha_limit=" + _return);
                // A non-integer result leaves the previous limit, the default 500 at first.
                if (StringUtil.checkInteger(_return)) {
                    price_cha_limit = Integer.parseInt(_return);
                }
            } else if ("getAllProductPriceTypeSelectInfos".equals(action)) {
                // The list is replaced as given, without a placeholder; the filter click adds one
                // through convert_list when it opens.
                total_price_type_conf_list = JsonUtil.getListFromJson(_return);
            }
        }

    }

    /**
     * Runs only when page 1 comes back empty, and then shows how many products were quoted
     * yesterday and earlier, so the user can switch the date filter.
     */
    private void show_zuotian_qiantian_msg() {
        // The counts are fetched only while the map is null. The field starts null, and reload()
        // sets it back to null, so each new query fetches fresh counts.
        if (total_zuotian_qiantian_product_count_map == null) {
            Map<String, Object> map = JsonUtil.getMapFromJson(MyProductMain.get_zuotian_qiantian_product_count());
            total_zuotian_qiantian_product_count_map = map;
            // Both keys must be present; the values are read as int.
            if (map != null && map.containsKey("zuotian") && map.containsKey("total_qiantian")) {
                int zuotian = (int) map.get("zuotian");
                int qiantian = (int) map.get("total_qiantian");
                // Zero products on both days leaves the message hidden.
                if (zuotian + qiantian > 0) {
                    zuotian_qiantian_msg_view.setVisibility(View.VISIBLE);
                    String zuotian_qiantian_msg_str = "温馨提示：\r\n您昨天总报价商品数：" + zuotian + "\r\n您前天之前总报价商品数：" + qiantian + "\r\n您可以通过\"高级查询\"切换至查昨天或前天的报价！";
                    zuotian_qiantian_msg_view.setText(zuotian_qiantian_msg_str);
                    return;
                }
            }
        }
        // Hidden when the map was already cached, when a key is missing, or when both counts are
        // zero.
        zuotian_qiantian_msg_view.setVisibility(View.GONE);
    }

    // Prepends a "please select" placeholder entry to the list
    private List<Map<String, Object>> convert_list(List<Map<String, Object>> listData, String select_str) {
        // Builds a new list, so the cached source list gains no placeholder.
        List<Map<String, Object>> _listData = new ArrayList<Map<String, Object>>();
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("id", "-1");
        item.put("name", select_str);
        // The placeholder comes marked as checked and its id "-1" matches the unselected value of
        // every pid and of price_type_conf_id.
        item.put("checked", true);
        _listData.add(item);
        // The real entries follow the placeholder, so the dialog always shows it at the top.
        _listData.addAll(listData);
        return _listData;
    }

}
