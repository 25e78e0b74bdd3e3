/*
 * Sends analytics reports. genReportBody merges common device and user fields with the caller's
 * map, which is turned into JSON and passed through ReportDataEncoder. request then posts the
 * result asynchronously through ApiService.postReport. Replies are discarded and failures are only
 * printed.
 */
package com.cytato.weiduan.utils;

import android.os.Build;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.cytato.weiduan.manager.LiveClassManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalDataReportRequest {

    private final static String TAG = "TalDataReportRequest";

    public static void doReport(Map<String, String> reportInfo) {
        // The player stream command id is the default command id.
        doReport(Constants.PLAYER_STREAM_CMD_ID, reportInfo);
    }

    /**
     * Returns as soon as the call is queued; the caller never learns whether the report arrived.
     */
    public static void doReport(String cmdId, Map<String, String> reportInfo) {
        HashMap<String, String> reqHashMap = genReportBody(cmdId, reportInfo);
        request(reqHashMap);
    }

    private static void request(HashMap<String, String> reqBody) {
        // A new service proxy is obtained for every report.
        ApiService apiService = ApiFactory.getService();

        Call<ResponseBody> call = apiService.postReport(reqBody);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The body is read and discarded, and the response status is never checked.
                response.body();
            }
        });

    }

    /**
     * @param cmdId      当前请求id
     * @param reportInfo 当前请求body
     */
    private static HashMap<String, String> genReportBody(String cmdId, Map<String, String> reportInfo) {
        String osVersion = Build.VERSION.RELEASE;
        // These values come from the LiveClassManager singleton at the moment of each report, so
        // later changes show up in later reports.
        String sdkVersion = LiveClassManager.getInstance().versionName();
        String project_id = LiveClassManager.getInstance().getProject_id();
        String userId = LiveClassManager.getInstance().getUserId();
        String version = LiveClassManager.getInstance().getVersion();
        HashMap<String, String> body = new HashMap<>();
        body.put("cmd_id", cmdId);
        body.put("os_type", "android");
        body.put("os_version", osVersion);
        body.put("version", version);
        body.put("sdk_version", sdkVersion);
        body.put("part_id", "100");
        body.put("uid", userId);
        body.put("ptl_version", "5");
        body.put("project_id", project_id);
        body.put("device_type", Build.MODEL);
        // A userId of "u1" on a device whose model is "ModelX" gives the guid "u1_ModelX".
        body.put("guid", userId + "_" + Build.MODEL);
        // The caller's map becomes a JSON object of string values, for example {"k":"v"}, and only
        // its encoded form goes into the data field.
        JSONObject jsonObject = new JSONObject(reportInfo);
        String data = jsonObject.toString();
        body.put("data", ReportDataEncoder.encode(data));

        // The whole body, including the encoded data, is written to the debug log.
        Logger.d("REPORT POST DATA==>>>%s", body.toString());
        return body;
    }

}
