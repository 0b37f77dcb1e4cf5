/*
 * Sends quote data for a business to the host from ConfigMain.getBaojiaImgHost(). Each method uses
 * a form of OkHttpUtil that hands back the server reply as a String and returns that reply to its
 * caller. The two text calls catch any exception and return "-1" instead, while the image call
 * returns whatever postImg gives back. No state is kept between calls.
 */
package com.app.t1zhaohuo.dao.search;

import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadImgMain {


    public static String uploadBaoJiaTotalInfo(String buss_id, String image_name, String is_admin_update) {
        String url = ConfigMain.getBaojiaImgHost() + "/PhonePiFaWeb/buss/buss_json.jsp?action=addBaoJiaInfo_wx";
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("buss_id", buss_id);
        parameter.put("img_names", image_name);
        parameter.put("is_admin_update", is_admin_update);
        // This stays "-1" when post throws, so a caller cannot tell a failed call from a server
        // that itself answers "-1".
        String resMsg = "-1";
        try {
            resMsg = OkHttpUtil.post(url, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resMsg;
    }


    public static String uploadBaoJiaImg(String imagePath, String buss_id, String is_admin_update, String server_image_path) {
        String url = ConfigMain.getBaojiaImgHost() + "/PhonePiFaWeb/buss/buss_json.jsp?action=jubao_upload_img_wx";


        // This only wraps the path; whether the file exists or is readable is not checked here.
        File file = new File(imagePath);  //图片的路径

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("buss_id", buss_id);
        parameter.put("is_admin_update", is_admin_update);
        // is_wx is fixed to "0" for every image upload.
        parameter.put("is_wx", "0");
        parameter.put("server_img_path", server_image_path);
        // postImg is not wrapped in try/catch: any runtime exception reaches the caller.
        return OkHttpUtil.postImg(url, file, parameter);
    }


    public static String uploadBaoJiaText(String buss_id, String baojia_content, String is_admin_upload, String is_confirm_have_stock, String is_only_import_stock) {
        String url = ConfigMain.getBaojiaImgHost() + "/PhonePiFaWeb/code/import_baojia_ocr_json.jsp?action=upload_baojia_text_wx";
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("wx_login_status", ConfigMain.wx_login_status);
        parameter.put("buss_id", buss_id);
        parameter.put("baojia_content", baojia_content);
        parameter.put("is_admin_upload", is_admin_upload);
        parameter.put("is_confirm_have_stock", is_confirm_have_stock);
        parameter.put("is_only_import_stock", is_only_import_stock);
        // Same fallback as uploadBaoJiaInfo: "-1" is returned if post throws. The five inputs are
        // sent as given, with no check for null or empty values.
        String resMsg = "-1";
        try {
            resMsg = OkHttpUtil.post(url, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resMsg;
    }
}
