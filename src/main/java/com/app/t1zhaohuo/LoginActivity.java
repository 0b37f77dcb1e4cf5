/*
 * Signs the user in with a user name and password and stores the returned login state. A tap on
 * submit checks that both fields are filled, then passes them to LoginMain.app_login together with
 * a handler bound to the main looper. The reply comes back to that handler, which reads the
 * "result" and "action" entries and acts only on the "app_login" action. On success the handler
 * copies the login fields into the static ConfigMain fields and saves them, then closes the screen
 * with result code 2.
 */
package com.app.t1zhaohuo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.app.t1zhaohuo.dao.search.LoginMain;
import com.util.BarTitleUtil;
import com.util.JsonUtil;
import com.util.StringUtil;
import com.util.ToastUtil;

import java.util.Map;

/**
 * 用户登录：用户名+密码登录，成功后保存登录信息，返回结果码2（BussActivity收到后从第一页重新加载）
 */
public class LoginActivity extends AppCompatActivity {

    private EditText username, password;
    MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        BarTitleUtil.init(this, "用户登录");
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        // The handler is bound to the main looper, so handleMessage runs on the UI thread and can
        // show toasts and finish the activity directly.
        myHandler = new MyHandler(getMainLooper());
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed but the password is not, so spaces typed around a
                // password are sent as part of it.
                String user_name = username.getText().toString().trim();
                String user_password = password.getText().toString();
                // An empty field ends the click here, so no request goes out.
                if (!StringUtil.checkStr(user_name)) {
                    ToastUtil.makeText(LoginActivity.this, "用户名不能为空，请输入！");
                    return;
                }
                if (!StringUtil.checkStr(user_password)) {
                    ToastUtil.makeText(LoginActivity.this, "密码不能为空，请输入！");
                    return;
                }
                // Returns without waiting; the outcome arrives later as a message on myHandler.
                LoginMain.app_login(myHandler, user_name, user_password);
            }
        });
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
            if ("app_login".equals(action)) {
                // An empty or missing result is treated as a network failure, before any parsing
                // is tried.
                if (!StringUtil.checkStr(result)) {
                    ToastUtil.makeText(LoginActivity.this, "登录失败，请检查网络是否正常！");
                    return;
                }
                // The trim makes a reply such as " -1 " count as a wrong user name or password
                // too.
                if ("-1".equals(result.trim())) {//用户不存在或密码错误
                    ToastUtil.makeText(LoginActivity.this, "用户名或密码错误，请重新输入！");
                    return;
                }
                // A reply that does not parse to a map, or lacks wx_login_status, fails the login,
                // so ConfigMain is not touched.
                Map<String, Object> map = JsonUtil.getMapFromJson(result);
                if (map == null || !StringUtil.checkStr(getStr(map, "wx_login_status"))) {
                    ToastUtil.makeText(LoginActivity.this, "登录失败，请稍后再试！");
                    return;
                }
                //保存登录信息，下次启动时由ConfigMain.initBussLogin恢复
                ConfigMain.wx_login_status = getStr(map, "wx_login_status");
                // Keys missing from the reply are stored as "" through getStr rather than as null.
                ConfigMain.app_login_status = getStr(map, "app_login_status");
                ConfigMain.my_own_buss_id = getStr(map, "my_own_buss_id");
                ConfigMain.parent_buss_id = getStr(map, "parent_buss_id");
                ConfigMain.is_wx_user_ruzhu_buss = getStr(map, "is_wx_user_ruzhu_buss");
                ConfigMain.province = getStr(map, "province");
                // The fields are persisted only after all six of them are set, so the saved state
                // matches what was just assigned.
                ConfigMain.saveBussLogin(LoginActivity.this);
                ToastUtil.makeText(LoginActivity.this, "登录成功！");
                // The caller receives result code 2 only on this path; every failure path keeps
                // the screen open.
                setResult(2);
                finish();
            }
        }
    }

    /**
     * Turns a missing or null value into "", and any other value into its String.valueOf text, so
     * the assignments above never store null.
     */
    private static String getStr(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
