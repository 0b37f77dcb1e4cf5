/*
 * Lets a business pick up to four quote images, previews them, uploads them and then submits the
 * set. The system multi-picker returns content URIs, and onPickImg copies each into a cache file
 * and replaces img_path_list, which showImgs turns into thumbnails. submit copies the path list,
 * then uploads each file in turn on a worker thread and joins the returned names with commas
 * before sending the whole set. The worker posts its outcome through sendResult to MyHandler on
 * the main looper. isUploadNow blocks picking and resubmitting from the start of an upload; it is
 * cleared only on failure, and on success it stays set until the screen closes two seconds later.
 */
package com.app.t1zhaohuo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.dao.search.UploadImgMain;
import com.util.BarTitleUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传报价图片：用系统选择器选图，复制到缓存文件后逐张上传，再提交这组图片名
 */
public class UploadBaoJiaImgActivity extends AppCompatActivity {

    //最多上传的图片数量（商家详情最多显示4张）
    private static final int max_img_num = 4;

    /**
     * Read from the intent extras in onCreate and sent with each image upload and with the final
     * submit.
     */
    private String buss_id;

    MyHandler myHandler;

    //已选图片的缓存文件路径
    private List<String> img_path_list = new ArrayList<String>();

    /**
     * There are four slots, one for each possible image; showImgs fills the first
     * img_path_list.size() of them and hides the rest.
     */
    private ImageView[] image_views;

    private TextView submit;

    /**
     * Read and written on the main thread only: set in submit and reset in handleMessage.
     */
    private boolean isUploadNow = false;//是否正在上传

    /**
     * Registered as a field initializer, so registration happens before the activity starts, which
     * AndroidX requires of registerForActivityResult.
     */
    private final ActivityResultLauncher<String> pickImgLauncher = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(), new ActivityResultCallback<List<Uri>>() {
                @Override
                public void onActivityResult(List<Uri> uris) {
                    onPickImg(uris);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bao_jia_img);

        myHandler = new MyHandler(getMainLooper());

        Bundle bundle = getIntent().getExtras();
        buss_id = bundle.getString("buss_id");

        BarTitleUtil.init(this, "上传报价图片");

        // The order of this array sets the display order: the first cached path goes into image1,
        // the second into image2, and so on.
        image_views = new ImageView[]{findViewById(R.id.image1), findViewById(R.id.image2),
                findViewById(R.id.image3), findViewById(R.id.image4)};

        //选择图片
        findViewById(R.id.upload_baojia_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUploadNow) {
                    ToastUtil.makeText(UploadBaoJiaImgActivity.this, "图片正在上传中，请稍候！");
                    return;
                }
                pickImgLauncher.launch("image/*");
            }
        });

        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 选择的图片复制到缓存文件，替换之前选择的图片
     */
    private void onPickImg(List<Uri> uris) {
        // A cancelled pick yields an empty list, and the earlier selection is kept.
        if (uris == null || uris.size() <= 0) {
            return;
        }
        if (uris.size() > max_img_num) {
            ToastUtil.makeText(this, "最多上传" + max_img_num + "张图片，已取前" + max_img_num + "张");
        }
        List<String> path_list = new ArrayList<String>();
        // The loop stops once four files are copied, and a failed copy does not use up a slot.
        // With six URIs where the second fails, files 1, 3, 4 and 5 are kept.
        for (int i = 0; i < uris.size() && path_list.size() < max_img_num; i++) {
            try {
                path_list.add(copyToCacheFile(uris.get(i), i));
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.makeText(this, "图片读取失败，请重新选择！");
            }
        }
        // If every copy failed, the previous selection and its thumbnails stay as they were.
        if (path_list.size() <= 0) {
            return;
        }
        // A new pick replaces the old list; it does not add to it.
        img_path_list = path_list;
        showImgs();
    }

    private String copyToCacheFile(Uri uri, int index) throws IOException {
        File dir = new File(getCacheDir(), "baojia_img");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The extension comes from the content resolver's MIME type first, then from the URI text,
        // and falls back to "jpg".
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        if (!StringUtil.checkStr(ext)) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (!StringUtil.checkStr(ext)) {
            ext = "jpg";
        }
        // The current time plus the index within this pick keeps names apart between files of one
        // pick and between separate picks.
        File file = new File(dir, "baojia_" + System.currentTimeMillis() + "_" + index + "." + ext);
        InputStream in = getContentResolver().openInputStream(uri);
        // A null stream becomes an IOException, which onPickImg catches and reports as a failed
        // read for that one image.
        if (in == null) {
            throw new IOException("无法读取图片：" + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private void showImgs() {
        findViewById(R.id.include_img).setVisibility(View.VISIBLE);
        // Slots beyond the current count are cleared and hidden, so thumbnails left over from a
        // larger earlier pick do not stay on screen.
        for (int i = 0; i < image_views.length; i++) {
            if (i < img_path_list.size()) {
                image_views[i].setImageBitmap(decodeThumb(img_path_list.get(i)));
                image_views[i].setVisibility(View.VISIBLE);
            } else {
                image_views[i].setImageDrawable(null);
                image_views[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按缩略图大小解码，避免大图占用内存
     */
    private Bitmap decodeThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size into outWidth and outHeight; no pixels are
        // decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // The sample size doubles while halving again still leaves both sides at least 200 pixels.
        // For 1600x1200: 1 becomes 2 (800x600), 2 becomes 4 (400x300), then 8 would give a height
        // of 150, so 4 is used and the result is 400x300.
        while (options.outWidth / (inSampleSize * 2) >= 200 && options.outHeight / (inSampleSize * 2) >= 200) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private void submit() {
        if (isUploadNow) {
            ToastUtil.makeText(this, "图片正在上传中，请稍候！");
            return;
        }
        if (img_path_list.size() <= 0) {
            ToastUtil.makeText(this, "请先选择报价图片");
            return;
        }
        // Set on the main thread before the worker starts, so a second tap is rejected at once.
        isUploadNow = true;
        submit.setText("正在上传......");

        // The worker iterates this copy, so it never reads img_path_list, which the main thread
        // owns.
        final List<String> path_list = new ArrayList<String>(img_path_list);
        // 上传在子线程进行，结果通过MyHandler回到主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle b = new Bundle();
                try {
                    // 逐张上传，服务器返回保存的图片名
                    StringBuilder img_names = new StringBuilder();
                    for (String path : path_list) {
                        String img_name = UploadImgMain.uploadBaoJiaImg(path, buss_id, "0", "baojia");
                        // An empty name, or one starting with "-", stops the loop at that image.
                        // The reply is tagged "jubao_upload_img_wx" so the handler shows the
                        // image-upload error, and names already uploaded in this loop are not
                        // submitted.
                        if (!StringUtil.checkStr(img_name) || img_name.trim().startsWith("-")) {
                            b.putString("result", "-1");
                            b.putString("action", "jubao_upload_img_wx");
                            sendResult(b);
                            return;
                        }
                        // Joins names without a trailing comma, for example "a.jpg,b.jpg".
                        if (img_names.length() > 0) {
                            img_names.append(",");
                        }
                        img_names.append(img_name.trim());
                    }
                    // 提交这组图片名（逗号分隔），作为商家的报价图片
                    String result = UploadImgMain.uploadBaoJiaTotalInfo(buss_id, img_names.toString(), "0");
                    b.putString("result", result);
                } catch (Exception e) {
                    e.printStackTrace();
                    b.putString("result", "-1");
                }
                b.putString("action", "addBaoJiaInfo_wx");
                sendResult(b);
            }
        }).start();
    }

    private void sendResult(Bundle b) {
        // obtainMessage reuses a pooled Message, and sendMessage queues it on the main looper, so
        // this is called from the worker thread and handled on the main thread.
        Message msg = myHandler.obtainMessage();
        msg.setData(b);
        myHandler.sendMessage(msg);
    }

    public class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            System.out.println("b123=" + b);
            String result = b.getString("result");
            String action = b.getString("action");
            // Success requires the submit action and a numeric result above 0. "1" succeeds, while
            // "0", "-1" or non-numeric text take the failure path below.
            if ("addBaoJiaInfo_wx".equals(action) && StringUtil.checkNumber(result) && Integer.parseInt(result) > 0) {
                // 成功后保持上传状态，防止关闭页面前重复提交
                submit.setText("提交成功");
                ToastUtil.makeText(UploadBaoJiaImgActivity.this, "提交成功！");
                // 延迟2秒关闭页面
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after the 2000 ms delay, with isUploadNow still
                        // true, so neither button does anything in the meantime.
                        UploadBaoJiaImgActivity.this.finish();
                    }
                }, 2000);
                return;
            }
            // Every reply other than a success lands here, which unlocks the buttons and restores
            // the label before the error is shown.
            isUploadNow = false;
            submit.setText("提交");
            if ("jubao_upload_img_wx".equals(action)) {
                ToastUtil.makeText(UploadBaoJiaImgActivity.this, "图片上传失败，请重试！");
            } else {
                ToastUtil.makeText(UploadBaoJiaImgActivity.this, "提交失败！");
            }
        }
    }
}
