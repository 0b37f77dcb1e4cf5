/*
 * Lets the user type quotation text, pick a stock-confirmation mode and whether only in-stock
 * items are imported, then submits it for the business named in the launching intent. onCreate
 * reads buss_id and buss_name from the extras. initPage wires the radio group and switch to two
 * string fields that submit later reads. submit checks the text, formats and URL-encodes it, sends
 * it through UploadImgMain.uploadBaoJiaText and closes the screen two seconds after a positive
 * result.
 */
package com.app.t1zhaohuo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.dao.search.UploadImgMain;
import com.util.BarTitleUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UploadBaoJiaTextActivity extends AppCompatActivity {

    private String buss_id, buss_name;

    RadioGroup radioGroup_stock;

    private String is_confirm_have_stock = "1";//1不提醒，0按照提醒设置确认现货
    private String is_only_import_stock = "1";//0只导入现货 1导入所有报价
    private TextView stock_notice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bao_jia_text);

        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // the getString calls below would throw.
        Bundle bundle = getIntent().getExtras();

        buss_id = bundle.getString("buss_id");
        buss_name = bundle.getString("buss_name");

        // The business-name row stays hidden unless a name was passed; UserBackActivity passes
        // only buss_id.
        if (StringUtil.checkStr(buss_name)) {
            TextView buss_name_textView = findViewById(R.id.buss_name);
            buss_name_textView.setText("当前商家：" + buss_name);
            buss_name_textView.setVisibility(View.VISIBLE);
        }

        BarTitleUtil.init(this, "上传报价文字");

        initPage();
    }

    private void initPage() {
        stock_notice = findViewById(R.id.stock_notice);

        radioGroup_stock = findViewById(R.id.radioGroup_stock);
        radioGroup_stock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choices map to "0" (confirm stock, with the notice text shown), "1" and "3";
                // any other checkedId, including -1 when the group is cleared, also gives "3".
                if (checkedId == R.id.radioButton_confirm_has_stock) {
                    is_confirm_have_stock = "0";
                    stock_notice.setText(ConfigMain.upload_baojia_confirm_stock_notice);
                    stock_notice.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radioButton_has_stock) {
                    is_confirm_have_stock = "1";
                    stock_notice.setText("");
                    stock_notice.setVisibility(View.GONE);
                } else {
                    is_confirm_have_stock = "3";
                    stock_notice.setText("");
                    stock_notice.setVisibility(View.GONE);
                }
            }
        });

        Switch only_set_stock_status_switch = findViewById(R.id.only_set_stock_status_switch);
        only_set_stock_status_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means only in-stock quotes are imported and sends "0"; unchecked sends
                // "1".
                if (isChecked) {
                    is_only_import_stock = "0";
                } else {
                    is_only_import_stock = "1";
                }
            }
        });

        TextView submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String baojia_content = ((TextView) findViewById(R.id.baojia_content)).getText().toString();

        // The limit applies to the raw text before formatting, so for example "abcd" (4
        // characters) is rejected.
        if (!StringUtil.checkStr(baojia_content) || baojia_content.length() < 5) {
            ToastUtil.makeText(UploadBaoJiaTextActivity.this, "报价文字不能少于5个字符");
            return;
        }

        baojia_content = StringUtil.getFormatContent(baojia_content);

        try {
            // Encoding runs after formatting so the formatted text is what gets sent; URLEncoder
            // turns spaces into "+" and non-ASCII characters into UTF-8 %XX escapes. UTF-8 is
            // always available in Java, so the catch is not reached in practice.
            baojia_content = URLEncoder.encode(baojia_content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 0 marks an upload for a named business and 1 an upload with no business name; the value
        // is sent as the string "0" or "1".
        int userBussLevel = 0;
        if (!StringUtil.checkStr(buss_name)) {//当前没有商家信息
            userBussLevel = 1;
        }

        String result = UploadImgMain.uploadBaoJiaText(buss_id, baojia_content, String.valueOf(userBussLevel), is_confirm_have_stock, is_only_import_stock);

        // Only a numeric result above zero counts as success, for example "1"; "0", a negative
        // code or anything StringUtil.toInt reads as zero or less shows the failure toast and
        // keeps the screen open.
        if (StringUtil.toInt(result) > 0) {
            ToastUtil.makeText(UploadBaoJiaTextActivity.this, "提交成功！");

            // 延迟2秒关闭页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UploadBaoJiaTextActivity.this.finish();
                }
            }, 2000);
        } else {
            ToastUtil.makeText(UploadBaoJiaTextActivity.this, "提交失败！");
        }
    }
}
