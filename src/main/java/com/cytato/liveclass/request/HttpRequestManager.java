package com.cytato.liveclass.request;

import android.os.Handler;
import android.os.Looper;

import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.UrlConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit side of the SDK's HTTP traffic, next to the Volley queue of RequestManager. The report
 * client takes either a full URL or a path on the report server (UrlConfig.REPORT_URL, which the
 * user config may replace at run time).
 */
public class HttpRequestManager {

    public static final HttpRequestManager requestManager = new HttpRequestManager();

    private ReportClient reportClient;

    public synchronized ReportClient getReportClient() {
        if (reportClient == null) {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
            // Answers come on the main thread, as Retrofit delivers them on Android; callers touch views.
            final Handler main = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlConfig.APIHOSTURL + "/").client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    }).build();
            reportClient = new ReportClient(retrofit.create(ReportApi.class));
        }
        return reportClient;
    }

    interface ReportApi {
        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params);

        @GET
        Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class ReportClient {
        private final ReportApi api;

        ReportClient(ReportApi api) {
            this.api = api;
        }

        /**
         * Form POST; the answer goes to callback.
         */
        public void request(Map<String, String> params, String url, Callback<ResponseBody> callback) {
            api.post(resolve(url), nonNull(params)).enqueue(callback);
        }

        /**
         * Fire-and-forget GET beacon; a failure is only written to the SDK log.
         */
        public void getRequest(final String url, Map<String, String> params) {
            api.get(resolve(url), nonNull(params)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    FileLoger.Log("report", "get " + url + " failed:" + t.getMessage());
                }
            });
        }

        private static String resolve(String url) {
            return url.startsWith("http://") || url.startsWith("https://") ? url : UrlConfig.REPORT_URL + url;
        }

        /**
         * Retrofit rejects null values in field and query maps, so they are sent as "".
         */
        private static Map<String, String> nonNull(Map<String, String> params) {
            Map<String, String> copy = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                copy.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            return copy;
        }
    }
}
