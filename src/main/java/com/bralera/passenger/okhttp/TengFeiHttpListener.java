/*
 * Turns an OkHttp reply into a typed ResponseData and routes it to business callbacks.
 * parseResponse reads the body, wraps a top-level JSON array as {"items": [...]}, and decodes into
 * the class given as the subclass's generic argument. onResponse treats code 0 as success and
 * calls onEnd, then onBusinessSuccess. A null result, any other code, or an exception given to
 * onException goes to onFail. onFail sets a user-facing message from the status and the HTTP code,
 * then either sends the user to login on token expiry or calls onBusinessFail. The Activity is
 * held weakly, so a pending request does not keep it in memory.
 */
package com.bralera.passenger.okhttp;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.tenfei.exception.ExceptionUtils;
import com.base.tenfei.http.response.HttpStatus;
import com.base.tenfei.log.TLogUtil;
import com.base.tenfei.okhttp.callback.BaseCallback;
import com.base.tenfei.okhttp.response.ResponseData;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.ui.login.LoginGetCodeActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description: 后台返回码处理
 */
public abstract class TengFeiHttpListener<T extends ResponseData> extends BaseCallback<T> {
    /**
     * Null when the listener is built with a null Activity. In that case onBusinessEnd is never
     * called and the token-expiry redirect is skipped.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * The getCode() value that onResponse counts as success; any other value is a failure.
     */
    private static final int STATUS_SUCCESS = 0;

    public TengFeiHttpListener(Activity activity) {
        if (activity != null) {
            activityWeakReference = new WeakReference<>(activity);
        }
    }

    @Override
    public void onCallbackBefore() {
    }

    @Override
    public T parseResponse(Response response) throws Exception {
        ResponseBody body = null;

        try {
            body = response.body();
            // string() reads the whole body once and consumes it; a null body makes this line
            // throw, and the Exception branch rethrows it.
            String resultStr = body.string();
            TLogUtil.d("http_api_result", resultStr);
            TLogUtil.d("http_api_result", "" + resultStr.startsWith("["));

            // 返回数组时包装为 {"items": [...]}
            if (resultStr.startsWith("[")) {
                JSONObject obj = new JSONObject();
                JSONArray arr = JSONArray.parseArray(resultStr);
                obj.put("items", arr);
                resultStr = obj.toJSONString();
                TLogUtil.d("http_api_result", resultStr);
            }
            // T is read from the direct superclass of the runtime class. The listener must
            // therefore be a direct subclass, usually anonymous, declared with a concrete class
            // such as TengFeiHttpListener<SomeResponse>. A deeper subclass or a parameterized type
            // argument makes one of these casts throw ClassCastException.
            Type genericSuperclass = getClass().getGenericSuperclass();
            ParameterizedType type = (ParameterizedType) genericSuperclass;
            Type[] actualTypeArguments = type.getActualTypeArguments();
            Class targetClass = (Class) actualTypeArguments[0];
            TLogUtil.d("http_api_result", "targetClass:" + targetClass);
            T t = (T) JSON.parseObject(resultStr, targetClass);
            // Stores the text as decoded (after any array wrapping) and the request URL on the
            // result.
            t.setResponse(resultStr);
            t.setRequestUrl(response.request().url().toString());
            return t;
        } catch (IOException e) {
            e.printStackTrace();
            TLogUtil.d("http_api_IOException e", e.toString());
            // Thrown on, so the failure is reported once, through onException.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            TLogUtil.d("http_api_Exception e", e.toString());
            throw e;
        }
    }

    @Override
    public void onResponse(T response) {
        if (response == null) {
            onFail(ExceptionUtils.getResponseDataErrorInfo(null));
            return;
        }

        int status = response.getCode();

        // onEnd runs before the success callback, so end-of-request handling happens before
        // success handling.
        if (status == STATUS_SUCCESS) {
            onEnd();
            onBusinessSuccess(response);
        } else {
            onFail(response);
        }
    }

    @Override
    public void onException(Exception e, String url) {
        ResponseData responseData = ExceptionUtils.getResponseDataErrorInfo(e);
        responseData.setRequestUrl(url);
        onFail(responseData);
    }

    /**
     * The status is checked first and the HTTP code second. When both match a case, the code's
     * message wins because it is set last, and a status of 0 skips the first switch.
     */
    private void onFail(ResponseData responseData) {
        onEnd();

        if (responseData.getStatus() != 0) {
            switch (responseData.getStatus()) {
                case HttpStatus.ResponseStatus.PARAMETER_ERROR:
                    responseData.setMessage("服务器开小差啦，请稍后再试");
                    break;
                case HttpStatus.ResponseStatus.SYSTEM_ERROR:
                    responseData.setMessage("服务器开小差啦，请稍后再试");
                    break;
                case HttpStatus.ResponseStatus.TOKEN_INVALID:
                    responseData.setMessage("登录信息已过期，请重新登录");
                    break;

                case HttpStatus.ResponseStatus.VERIFICATION_INVALID:
                    responseData.setMessage("验证码错误，请重新输入");
                    break;
            }
        }

        switch (responseData.getCode()) {
            case HttpURLConnection.HTTP_BAD_REQUEST: //400
                responseData.setMessage("服务器开小差啦，请稍后再试");
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED: //401
                responseData.setMessage("访问服务器被拒绝");
                break;
            case HttpURLConnection.HTTP_FORBIDDEN: //403
                responseData.setMessage("服务器禁止您的访问");
                break;
            case HttpURLConnection.HTTP_BAD_METHOD: //405
                responseData.setMessage("该接口还未实现，稍后再试");
                break;
            case HttpURLConnection.HTTP_NOT_FOUND: //404
                responseData.setMessage("请求服务器失败");
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR: //500
                responseData.setMessage("服务器开小差啦，请稍后再试");
                break;
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED: //501
                responseData.setMessage("服务器不支持实现请求所需要的功能");
                break;
            case HttpURLConnection.HTTP_BAD_GATEWAY: //502
                responseData.setMessage("服务器不支持实现请求所需要的功能");
                break;
            case HttpURLConnection.HTTP_UNAVAILABLE: //503
                responseData.setMessage("服务器未应答,请稍后再试");
                break;
        }
        // On token expiry the message set above is not used: a fixed toast is shown, login opens,
        // the activity finishes, and onBusinessFail is not called. If no activity was given or it
        // has been collected, nothing more happens.
        if (responseData.getStatus() == HttpStatus.ResponseStatus.TOKEN_INVALID) {
            if (activityWeakReference == null) {
                return;
            }
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            ToastUtil.showMessage("登录信息已过期，请重新登录");
            activity.startActivity(new Intent(activity, LoginGetCodeActivity.class));
            activity.finish();
        } else {
            onBusinessFail(responseData);
        }
    }

    /**
     * The default failure handling only shows the message; subclasses override it to handle errors
     * themselves.
     */
    public void onBusinessFail(ResponseData response) {
        ToastUtil.showMessage(response.getMessage());
    }

    /**
     * Checks only that a reference was set, not that the activity is still alive.
     */
    private void onEnd() {
        if (activityWeakReference == null) {
            return;
        }
        onBusinessEnd();
    }

    public abstract void onBusinessSuccess(T response);

    /**
     * An empty hook; subclasses override it to clean up, for example to hide progress, on both
     * success and failure.
     */
    public void onBusinessEnd() {
    }
}
