/*
 * Requests credit score data for the business in ConfigMain.parent_buss_id, which is read at call
 * time rather than passed in. Each request is sent as a POST through OkHttpUtil with the caller's
 * handler, and the methods return nothing.
 */
package com.app.t1zhaohuo.dao.search;

import android.os.Handler;

import com.app.t1zhaohuo.ConfigMain;
import com.util.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class UserBackMain {


    public static void getBussCreditScore(Handler handler) {
        String url = ConfigMain.host + "/PhonePiFaWeb/buss/buss_json.jsp?action=getBussCreditScore";
        Map<String, String> parameter = new HashMap<String, String>();

        // An unset parent_buss_id is still put into the map; no check is made here.
        parameter.put("buss_id", ConfigMain.parent_buss_id);

        OkHttpUtil.post(handler, url, parameter);

    }


    public static void getTotalCreditScoreDetail_wx_list(Handler handler, int page, int limit) {
        String url = ConfigMain.host + "/PhonePiFaWeb/buss/credit_score/credit_score_json.jsp?action=getTotalCreditScoreDetail_wx_list";
        Map<String, String> parameter = new HashMap<String, String>();

        parameter.put("buss_id", ConfigMain.parent_buss_id);
        parameter.put("page", "" + page);
        parameter.put("limit", "" + limit);

        // The second map repeats only page, the same pattern as the paged keyword search.
        Map<String, String> parameterCache = new HashMap<String, String>();
        parameterCache.put("page", "" + page);

        OkHttpUtil.post(handler, url, parameter, parameterCache);
    }


    public static void main(String[] args) {

    }

}
