/*
 * Lets a user report a merchant, optionally about one quoted product, by choosing a report type,
 * writing text and attaching up to four images. onCreate reads the report target from the intent
 * extras and requests the type list. MyHandler receives that list and each image upload result on
 * the main thread. Picked images are copied to the cache folder and uploaded on a background
 * thread, and the server names that come back are sent comma-joined by submit. uploading_num
 * counts uploads still running, and submit refuses to send while it is above zero.
 */
package com.app.t1zhaohuo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.t1zhaohuo.activity.JuBaoRuleActivity;
import com.app.t1zhaohuo.dao.search.FanKuiMain;
import com.app.t1zhaohuo.databinding.ActivityFanKuiBinding;
import com.util.BarTitleUtil;
import com.util.JsonUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 举报商家(反馈)
 */
public class FanKuiActivity extends AppCompatActivity {
    /**
     * Also the grid's column count and the cap on ImgAdapter's cell count.
     */
    private static final int max_img_num = 4;//最多上传图片数

    private ActivityFanKuiBinding binding;
    MyHandler myHandler;
    private int type = 0;//0:举报
    private String buss_id = "";
    private String product_id = "";
    private String is_erp = "";
    private String price = "";
    private String stock_status = "";
    private String jubao_type_id = "";//选中的举报类型
    /**
     * Starts empty and is replaced only when a reply parses. The type adapter reads this same
     * list.
     */
    private List<Map<String, Object>> jubao_type_list = new ArrayList<Map<String, Object>>();
    private SimpleAdapter jubao_type_adapter;
    /**
     * img_path_list and img_name_list grow together in the handler, only on success, so index i in
     * each refers to the same upload.
     */
    private List<String> img_path_list = new ArrayList<String>();//本地图片
    private List<String> img_name_list = new ArrayList<String>();//服务器图片名
    /**
     * Raised when an upload starts and lowered when its result message arrives, whether it
     * succeeded or not.
     */
    private int uploading_num = 0;//正在上传的图片数
    private ImgAdapter img_adapter;
    /**
     * Registered in onCreate, before the activity starts, and launched from the add cell.
     */
    private ActivityResultLauncher<String> pickImgLauncher;//系统选图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFanKuiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BarTitleUtil.init(this, "举报商家");
        myHandler = new MyHandler(getMainLooper());

        /**接收传递过来的参数*/
        Bundle b = getIntent().getExtras();
        type = b.getInt("type");
        buss_id = b.getString("buss_id", "");
        product_id = b.getString("product_id", "");
        is_erp = b.getString("is_erp", "");
        price = b.getString("price", "");
        stock_status = b.getString("stock_status", "");
        // Must run after product_id, price and stock_status are set, because it reads those
        // fields.
        initJuBaoInfo(b.getString("buss_name", ""), b.getString("title_name", ""), b.getString("total_price_type_name", ""));

        // 选图回调:复制到缓存目录后上传
        pickImgLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri uri) {
                        if (uri != null) {
                            // A null uri means the picker closed without a choice, and nothing is
                            // uploaded.
                            uploadImg(uri);
                        }
                    }
                });

        img_adapter = new ImgAdapter();
        // The span count equals max_img_num, and there are never more cells than that, so all
        // cells fit in one row.
        binding.recycler.setLayoutManager(new GridLayoutManager(this, max_img_num));
        binding.recycler.setNestedScrollingEnabled(false);
        binding.recycler.setAdapter(img_adapter);

        bindViewListener();
        // The reply comes back to MyHandler with the action get_total_jubao_type_json.
        FanKuiMain.get_total_jubao_type_json(myHandler, buss_id, price, stock_status);
    }

    /**
     * 被举报的商家、商品和报价状态,没有的不显示
     */
    private void initJuBaoInfo(String buss_name, String title_name, String total_price_type_name) {
        if (StringUtil.checkStr(buss_name)) {
            binding.jubaoBussName.setText(buss_name);
        } else {
            binding.jubaoBussLayout.setVisibility(View.GONE);
        }
        // The product rows depend on product_id, not title_name. Without a product, both the
        // product row and the status row are hidden.
        if (StringUtil.checkStr(product_id)) {
            binding.jubaoProductName.setText(title_name + "(" + total_price_type_name + ")");
            // Only "0" and "2" have their own labels. Any other stock_status, including an empty
            // one, shows the out-of-stock label.
            String stock_name = "0".equals(stock_status) ? "确定有货" : ("2".equals(stock_status) ? "可能有货" : "无货");
            binding.productStatus.setText(price + "   " + stock_name);
        } else {
            binding.jubaoProductLayout.setVisibility(View.GONE);
            binding.productStatusLayout.setVisibility(View.GONE);
        }
        binding.jubaoRule.setText(Html.fromHtml("<u>扣分规则</u>"));
    }

    private void bindViewListener() {
        binding.jubaoTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen id as a string and redraws, so getView rechecks every row's
                // radio button against it and at most the matching row is checked.
                jubao_type_id = String.valueOf(jubao_type_list.get(position).get("id"));
                jubao_type_adapter.notifyDataSetChanged();
            }
        });

        binding.jubaoRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FanKuiActivity.this, JuBaoRuleActivity.class));
            }
        });

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 提交举报
     */
    private void submit() {
        String content = binding.fankuiContent.getText().toString().trim();
        // Checks run in this order: type, content, uploads. The first that fails shows its toast
        // and nothing is sent.
        if (!StringUtil.checkStr(jubao_type_id)) {
            ToastUtil.makeText(this, "请选择举报类型");
            return;
        }
        if (!StringUtil.checkStr(content)) {
            ToastUtil.makeText(this, "请填写举报内容");
            return;
        }
        if (uploading_num > 0) {
            ToastUtil.makeText(this, "图片上传中，请稍候");
            return;
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("wx_login_status", ConfigMain.wx_login_status);
        dataMap.put("type", type + "");
        dataMap.put("buss_id", buss_id);
        dataMap.put("product_id", product_id);
        dataMap.put("is_erp", is_erp);
        dataMap.put("price", price);
        dataMap.put("stock_status", stock_status);
        dataMap.put("jubao_type_id", jubao_type_id);
        dataMap.put("content", content);
        // Empty when no image was uploaded. Failed uploads never enter this list.
        dataMap.put("file_names", TextUtils.join(",", img_name_list));
        // The call's return value is checked immediately, and only "1" counts as success.
        String result = FanKuiMain.addFanKuiTotalInfo(dataMap);
        if ("1".equals(result)) {
            ToastUtil.makeText(this, "举报成功，核实后将处理该商家");
            // Result code 2 is set only after a successful submit.
            setResult(2);
            finish();
        } else {
            ToastUtil.makeText(this, "提交失败");
        }
    }

    /**
     * 复制选中的图片到缓存目录,在子线程上传
     */
    private void uploadImg(final Uri uri) {
        // Counted before the thread starts, so submit is blocked even while the file is still
        // being copied.
        uploading_num++;
        ToastUtil.makeText(this, "图片上传中");
        // The cache file name is built from the current time in milliseconds.
        final File file = new File(getCacheDir(), "jubao_" + System.currentTimeMillis() + ".jpg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays "-1" if copying or uploading throws, and the handler treats "-1" as
                // failure. A message is sent either way, so uploading_num is lowered for each
                // upload.
                String result = "-1";
                try {
                    InputStream in = getContentResolver().openInputStream(uri);
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    in.close();
                    result = FanKuiMain.uploadImg(file.getAbsolutePath(), buss_id, type, "jubao");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Results go through the handler so the image lists and the adapter change on the
                // main thread.
                Message msg = myHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("result", result);
                b.putString("action", "jubao_upload_img_wx");
                b.putString("file_path", file.getAbsolutePath());
                msg.setData(b);
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    private void set_jubao_type_list(String result) {
        // A reply that does not parse keeps the previous list, empty at first, but the adapter is
        // rebuilt anyway.
        List<Map<String, Object>> list = JsonUtil.getListFromJson(result);
        if (list != null) {
            jubao_type_list = list;
        }
        // SimpleAdapter fills only the name text. The overridden getView also sets the radio
        // button, which SimpleAdapter does not bind.
        jubao_type_adapter = new SimpleAdapter(this,
                jubao_type_list, R.layout.activity_jubao_type_item,
                new String[]{"name"},
                new int[]{R.id.jubao_type_name}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Map<String, Object> itemMap = (Map<String, Object>) getItem(position);
                RadioButton radio = view.findViewById(R.id.radioButton_jubao_type);
                // Both sides come from String.valueOf on the same map values, so the comparison
                // matches whatever type the JSON parser produced for id.
                radio.setChecked(jubao_type_id.equals(String.valueOf(itemMap.get("id"))));
                return view;
            }
        };
        binding.jubaoTypeListView.setAdapter(jubao_type_adapter);
    }

    public class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        // 子类必须重写此方法，接受数据
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            System.out.println("b123=" + b);
            String result = b.getString("result");
            String action = b.getString("action");
            if ("get_total_jubao_type_json".equals(action)) {
                set_jubao_type_list(result);
            } else if ("jubao_upload_img_wx".equals(action)) {
                // Lowered for every reply, success or failure.
                uploading_num--;
                // 返回服务器上的图片名,-1为失败
                if (StringUtil.checkStr(result) && !"-1".equals(result.trim())) {
                    // The trimmed server name is kept for submit, and the local path for the
                    // thumbnail.
                    img_name_list.add(result.trim());
                    img_path_list.add(b.getString("file_path"));
                    img_adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.makeText(FanKuiActivity.this, "图片上传失败");
                }
            }
        }
    }

    /**
     * 已上传的图片,未满时最后一格为添加图片
     */
    class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgHolder> {
        class ImgHolder extends RecyclerView.ViewHolder {
            ImageView fiv;
            TextView add_str;

            ImgHolder(View view) {
                super(view);
                fiv = view.findViewById(R.id.fiv);
                add_str = view.findViewById(R.id.add_str);
            }
        }

        @NonNull
        @Override
        public ImgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FanKuiActivity.this).inflate(R.layout.item_filter_image, parent, false);
            return new ImgHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImgHolder holder, int position) {
            // Positions below the image count show thumbnails. The one extra position, which
            // exists only while fewer than max_img_num images are attached, is the add cell.
            if (position < img_path_list.size()) {
                // 按比例缩小后显示,避免大图占用内存
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first pass reads only the size. Example: a 4000x3000 image gives 4000 / 300
                // = 13 as the sample size, and the decoder may round that to a power of two.
                // Images under 600 pixels on their long side decode at full size.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(img_path_list.get(position), opt);
                opt.inSampleSize = Math.max(1, Math.max(opt.outWidth, opt.outHeight) / 300);
                opt.inJustDecodeBounds = false;
                holder.fiv.setImageBitmap(BitmapFactory.decodeFile(img_path_list.get(position), opt));
                holder.add_str.setVisibility(View.GONE);
                // Holders are recycled, so a cell that was the add cell would otherwise keep
                // opening the picker after it starts showing an image.
                holder.itemView.setOnClickListener(null);
            } else {
                holder.fiv.setImageDrawable(null);
                holder.add_str.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImgLauncher.launch("image/*");
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Example: 2 images give 3 cells, 2 thumbnails plus the add cell. 4 images give 4
            // cells and no add cell.
            return img_path_list.size() < max_img_num ? img_path_list.size() + 1 : img_path_list.size();
        }
    }
}
