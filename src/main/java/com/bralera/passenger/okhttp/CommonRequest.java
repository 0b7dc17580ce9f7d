package com.bralera.passenger.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JavaBeanSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.base.tenfei.okhttp.callback.BaseCallback;
import com.bralera.passenger.data.feedback.FeedBackRequest;
import com.bralera.passenger.data.mine.UpdateMemberPhotoRequest;
import com.bralera.passenger.http.intercepter.TenFeiIntercepter;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the OkHttp-stack requests of MainReqAction.
 * POST sends the request object as a fastjson body ("{}" without one); GET sends its non-null
 * properties as query parameters; the uploads send them as multipart form parts, files as file
 * parts. The plain variants add the default headers (TenFeiIntercepter.addDefaultHeaders), the
 * NoDefault variants send none. A BaseCallback gets onCallbackBefore on the calling thread and
 * every other callback on the main thread, since the listeners touch views.
 */
public class CommonRequest {

    /**
     * The charset is part of the type, so the JSON string is encoded and labelled as UTF-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every file part goes out with this type, whatever the file holds.
     */
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");

    /**
     * One client for every request of this stack.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Carries the BaseCallback calls, other than onCallbackBefore, onto the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * POST 请求，带默认请求头
     */
    public static void sendPostRequest(String url, Object tag, Object request, BaseCallback callback) {
        Request.Builder builder = postBuilder(url, tag, request);
        TenFeiIntercepter.addDefaultHeaders(builder);
        execute(builder.build(), callback);
    }

    /**
     * POST 请求，不带默认请求头
     */
    public static void sendPostRequestNoDefault(String url, Object tag, Object request, BaseCallback callback) {
        execute(postBuilder(url, tag, request).build(), callback);
    }

    /**
     * GET 请求，带默认请求头
     */
    public static void sendGetRequest(String url, Object tag, Object request, BaseCallback callback) {
        Request.Builder builder = getBuilder(url, tag, request);
        TenFeiIntercepter.addDefaultHeaders(builder);
        execute(builder.build(), callback);
    }

    /**
     * GET 请求，不带默认请求头
     */
    public static void sendGetRequestNoDefault(String url, Object tag, Object request, BaseCallback callback) {
        execute(getBuilder(url, tag, request).build(), callback);
    }

    /**
     * 上传头像; the callback is OkHttp's own and runs on OkHttp's thread.
     */
    public static void upLoadImageFile(String url, UpdateMemberPhotoRequest request, Callback callback) {
        upload(url, request, callback);
    }

    /**
     * 上传反馈; the callback is OkHttp's own and runs on OkHttp's thread.
     */
    public static void uploadFeedBack(String url, FeedBackRequest request, Callback callback) {
        upload(url, request, callback);
    }

    private static Request.Builder postBuilder(String url, Object tag, Object request) {
        // A null request still sends a JSON object, "{}", rather than an empty body.
        String json = request == null ? "{}" : JSON.toJSONString(request);
        return new Request.Builder()
                .url(url)
                .tag(tag)
                .post(RequestBody.create(MEDIA_TYPE_JSON, json));
    }

    /**
     * The parameters are appended to any query the url already has (the signed queries of
     * MainReqAction).
     */
    private static Request.Builder getBuilder(String url, Object tag, Object request) {
        // The url must be absolute http or https; HttpUrl.get throws IllegalArgumentException
        // otherwise. addQueryParameter encodes names and values, so a property page = 2 is
        // appended after the existing query as page=2.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : properties(request).entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), text(entry.getValue()));
        }
        return new Request.Builder()
                .url(urlBuilder.build())
                .tag(tag)
                .get();
    }

    private static void upload(String url, Object request, Callback callback) {
        // FORM gives the body the multipart/form-data type, so every part is sent with its form
        // field name.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : properties(request).entrySet()) {
            addPart(bodyBuilder, entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(bodyBuilder.build());
        // Uploads always carry the default headers; there is no NoDefault upload.
        TenFeiIntercepter.addDefaultHeaders(builder);
        // The callback gets OkHttp's response as it is and has to close it.
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * A file becomes a file part, each element of a collection a part of the same name, anything
     * else a text part.
     */
    private static void addPart(MultipartBody.Builder bodyBuilder, String name, Object value) {
        // Null elements of a collection end here too, so they add no part.
        if (value == null) {
            return;
        }
        if (value instanceof File) {
            File file = (File) value;
            bodyBuilder.addFormDataPart(name, file.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file));
        } else if (value instanceof Collection) {
            // Nested collections are flattened, and an empty one adds nothing. Two files under
            // "images" become two parts, both named "images".
            for (Object item : (Collection<?>) value) {
                addPart(bodyBuilder, name, item);
            }
        } else {
            bodyBuilder.addFormDataPart(name, text(value));
        }
    }

    /**
     * The request's non-null properties, named as in the JSON body (fastjson's bean getters).
     */
    private static Map<String, Object> properties(Object request) {
        // LinkedHashMap keeps the serializer's order, so parameters and parts always come out in
        // the same order.
        Map<String, Object> properties = new LinkedHashMap<>();
        if (request == null) {
            return properties;
        }
        // The request must be a bean that fastjson writes with a JavaBeanSerializer; a Map or a
        // String gets another writer, and this cast then throws ClassCastException.
        JavaBeanSerializer serializer = (JavaBeanSerializer) SerializeConfig.getGlobalInstance()
                .getObjectWriter(request.getClass());
        Map<String, Object> values;
        try {
            // This calls the getters; whatever they throw comes back wrapped with the class name.
            values = serializer.getFieldValuesMap(request);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read the properties of " + request.getClass().getName(), e);
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Null properties are left out, so no parameter or part carries the text "null".
            if (entry.getValue() != null) {
                properties.put(entry.getKey(), entry.getValue());
            }
        }
        return properties;
    }

    /**
     * A string as it is, any other value as its JSON text (numbers and booleans plainly).
     */
    private static String text(Object value) {
        // A String "abc" goes as abc, not as the quoted JSON "\"abc\""; 12 gives "12", true gives
        // "true", and a nested bean gives its JSON object text.
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    /**
     * The body is read on OkHttp's thread and handed on in memory, so parseResponse and onResponse
     * run on the main thread without network reads there.
     */
    private static void execute(Request request, final BaseCallback callback) {
        // Kept for onException; for GET it includes the query added by getBuilder.
        final String url = request.url().toString();
        // Runs synchronously before enqueue, so it always comes before every other callback.
        callback.onCallbackBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException(e, url);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Response bufferedResponse;
                try {
                    ResponseBody body = response.body();
                    // The whole body is read into memory here, however large it is.
                    byte[] bytes = body.bytes();
                    bufferedResponse = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), bytes))
                            .build();
                } catch (final IOException e) {
                    // A failed read is reported like a network failure, through onException on the
                    // main thread.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closes the original response on both paths and frees its connection; the
                    // rebuilt body lives in memory and needs no closing.
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, bufferedResponse, url);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(BaseCallback callback, Response response, String url) {
        Object result;
        try {
            // Only parseResponse is guarded; an exception thrown by onResponse is not turned into
            // onException.
            result = callback.parseResponse(response);
        } catch (Exception e) {
            callback.onException(e, url);
            return;
        }
        callback.onResponse(result);
    }
}
