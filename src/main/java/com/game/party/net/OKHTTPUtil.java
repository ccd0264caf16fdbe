/*
 * Sends one POST to BaseRequest.URL with a shared OkHttpClient and hands the body text or an error
 * message back on the main thread. With no file the map becomes a form body; with a file it
 * becomes multipart, with the file added as a JPEG part.
 */
package com.game.party.net;

import android.os.Handler;
import android.os.Looper;

import com.game.party.net.request.BaseRequest;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHTTPUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnResult {
        void onSuccess(String body);

        void onError(String msg);
    }

    public void post(Map<String, String> map, File file, OnResult result) {
        RequestBody body;
        if (file == null) {
            FormBody.Builder builder = new FormBody.Builder();
            map.forEach(builder::add);
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            map.forEach(builder::addFormDataPart);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            body = builder.build();
        }
        // Bound to the main looper, so both callbacks run on the UI thread even though OkHttp
        // calls back on its own threads.
        Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(BaseRequest.URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Some exceptions carry no message, so the exception's toString is used instead.
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                handler.post(() -> result.onError(msg));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The status code is not checked: the body of any response goes to onSuccess,
                    // and a failure while reading it goes through onFailure.
                    String s = response.body().string();
                    handler.post(() -> result.onSuccess(s));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
