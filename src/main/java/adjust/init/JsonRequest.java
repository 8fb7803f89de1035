/*
 * Performs one blocking HTTP request on whatever thread runs it, here HttpRequestTask.executor,
 * and hands the outcome to the task's listener through the task's handler. Type 0 sends a POST
 * with a JSON body, and any other type sends a GET. A 200 reply is parsed and delivered as
 * JsonResponseRunnable, any other status as NetworkErrorRunnable, and an I/O or JSON error as
 * FailureRunnable. The handler is cleared afterwards, so each run posts at most one result.
 */
package adjust.init;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jaltatia.themeiconchanger.tools.FileHelper;

public final class JsonRequest implements Runnable {
    /**
     * 0 means POST and any other value means GET. The value is also passed on to the result
     * runnables.
     */
    public final int type;
    public final HttpRequestTask request;

    public JsonRequest(HttpRequestTask httpRequestTask, int type) {
        this.type = type;
        this.request = httpRequestTask;
    }

    @Override
    public final void run() {
        int responseCode;
        int requestType = this.type;
        HttpRequestTask httpRequestTask = this.request;
        String requestUrl = httpRequestTask.url;
        switch (requestType) {
            case 0:
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setRequestMethod("POST");
                    // Connecting and reading each give up after 30 seconds; a timeout is an
                    // IOException and takes the failure path.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(30000);
                    // 设置请求头
                    httpURLConnection.setRequestProperty("connection", "keep-alive");
                    httpURLConnection.setRequestProperty("Content-Encoding", "identity");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestProperty("Accept", "application/json");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");

                    // 处理额外的请求头
                    Map<String, String> data = new HashMap<>();
                    // The map is empty, so this loop adds nothing. Entries placed in it would be
                    // set after the fixed headers and would replace any header with the same name.
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }

                    // Headers must be set before connect. The body is written afterwards through
                    // the same connection.
                    httpURLConnection.connect();

                    // A JSON array body takes precedence over the object. If both are null, no
                    // body is written.
                    JSONObject params = httpRequestTask.params;
                    JSONArray arrayParams = httpRequestTask.arrayParams;
                    // 发送请求体
                    if (arrayParams != null) {
                        OutputStream outStream1 = httpURLConnection.getOutputStream();
                        OutputStreamWriter writer = new OutputStreamWriter(outStream1, StandardCharsets.UTF_8);
                        writer.write(arrayParams.toString());
                        writer.flush();
                        writer.close();
                        outStream1.close();
                    } else if (params != null) {
                        OutputStream outStream2 = httpURLConnection.getOutputStream();
                        OutputStreamWriter writer = new OutputStreamWriter(outStream2, StandardCharsets.UTF_8);
                        writer.write(params.toString());
                        writer.flush();
                        writer.close();
                        outStream2.close();
                    }

                    if (AdjustCore.config.debug) {
                        if (arrayParams != null) {
                            Log.e("Adjust_Sdk", "=========JsonObjectRequest POST requestUrl = " + requestUrl + ", jsonArrayParams = " + arrayParams);
                        }
                        if (params != null) {
                            Log.e("Adjust_Sdk", "=========JsonObjectRequest POST requestUrl = " + requestUrl + ", jsonObjectParams = " + params);
                        }
                    }

                    // 处理响应
                    responseCode = httpURLConnection.getResponseCode();
                    // getResponseCode waits for the server's reply. Only 200 counts as success;
                    // redirects are followed before this point.
                    if (responseCode == 200) {
                        String stringResponse = FileHelper.readStreamAsString(httpURLConnection.getInputStream());
                        if (AdjustCore.config.debug) {
                            Log.e("Adjust_Sdk", "=========JsonObjectRequest POST requestUrl = " + requestUrl + ", response = " + stringResponse);
                        }
                        // A 200 reply whose body is not a JSON object throws JSONException here,
                        // so it is reported through FailureRunnable rather than as a success.
                        JSONObject response = new JSONObject(stringResponse);
                        HttpRequestTask requestForPost = httpRequestTask;
                        JsonResponseRunnable jsonResponseRunnable = new JsonResponseRunnable(requestForPost, response, 0);
                        Handler handler = httpRequestTask.handler;
                        // With no handler the result is dropped. Otherwise the runnable executes
                        // on the handler's thread, not on this one.
                        if (handler != null) {
                            handler.post(jsonResponseRunnable);
                        }
                    } else {
                        if (AdjustCore.config.debug) {
                            Log.e("Adjust_Sdk", "=========JsonObjectRequest POST requestUrl = " + requestUrl + ", responseCode = " + responseCode);
                        }
                        NetworkErrorRunnable networkErrorRunnable = new NetworkErrorRunnable(httpRequestTask, responseCode, 0);
                        Handler handler2 = httpRequestTask.handler;
                        if (handler2 != null) {
                            handler2.post(networkErrorRunnable);
                        }
                    }
                    // Clearing the handler after posting means a second run of this task posts
                    // nothing.
                    httpRequestTask.handler = null;
                } catch (IOException | JSONException e) {
                    // Covers connection, write, read and parse errors. The exception itself is
                    // passed to FailureRunnable along with the type.
                    e.printStackTrace();
                    if (AdjustCore.config.debug) {
                        Log.e("Adjust_Sdk", "=========JsonObjectRequest POST  requestUrl = " + requestUrl + ", error = " + e.getMessage());
                    }
                    FailureRunnable failureRunnable = new FailureRunnable(httpRequestTask, e, 0);
                    Handler handler3 = httpRequestTask.handler;
                    if (handler3 != null) {
                        handler3.post(failureRunnable);
                    }
                    httpRequestTask.handler = null;
                }
                return;
            default:
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    // GET sends no body, so params and arrayParams are ignored in this branch.
                    httpURLConnection.setDoOutput(false);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(30000);

                    // 设置请求头
                    httpURLConnection.setRequestProperty("connection", "keep-alive");
                    httpURLConnection.setRequestProperty("Content-Encoding", "identity");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestProperty("Accept", "application/json");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");

                    Map<String, String> headersForGet = new HashMap<>();
                    for (Map.Entry<String, String> entry : headersForGet.entrySet()) {
                        httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    // After connect, the GET branch repeats the POST flow (same status check,
                    // parse and dispatch), passing type 1 to the result runnables.
                    httpURLConnection.connect();

                    // 处理响应
                    responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == 200) {
                        String stringResponse = FileHelper.readStreamAsString(httpURLConnection.getInputStream());
                        if (AdjustCore.config.debug) {
                            Log.e("Adjust_Sdk", "=========JsonObjectRequest GET requestUrl = " + requestUrl + ", response = " + stringResponse);
                        }
                        JSONObject response = new JSONObject(stringResponse);
                        HttpRequestTask requestForGet = httpRequestTask;
                        JsonResponseRunnable jsonResponseRunnable2 = new JsonResponseRunnable(requestForGet, response, 1);
                        Handler handler4 = httpRequestTask.handler;
                        if (handler4 != null) {
                            handler4.post(jsonResponseRunnable2);
                        }
                    } else {
                        if (AdjustCore.config.debug) {
                            Log.e("Adjust_Sdk", "=========JsonObjectRequest GET requestUrl = " + requestUrl + ", responseCode = " + responseCode);
                        }
                        NetworkErrorRunnable networkErrorRunnable2 = new NetworkErrorRunnable(httpRequestTask, responseCode, 1);
                        Handler handler5 = httpRequestTask.handler;
                        if (handler5 != null) {
                            handler5.post(networkErrorRunnable2);
                        }
                    }
                    httpRequestTask.handler = null;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    if (AdjustCore.config.debug) {
                        Log.e("Adjust_Sdk", "=========JsonObjectRequest GET error = " + e.getMessage());
                    }
                    FailureRunnable failureRunnable = new FailureRunnable(httpRequestTask, e, 1);
                    Handler handler5 = httpRequestTask.handler;
                    if (handler5 != null) {
                        handler5.post(failureRunnable);
                    }
                    httpRequestTask.handler = null;
                }
                return;
        }
    }
}
