/*
 * Base RxJava 1 subscriber for network calls that turns a failed request into a numeric code and
 * message, optionally shows a toast, and passes both to the onError(int, String) hook. Subclasses
 * handle results in onNext, decide on toasts through onErrorToast, and get onFinallyEnd after
 * either completion or an error, so it runs once per terminal event. For a failure carried as
 * AresException, the response it holds is kept and exposed through getResponse.
 */
package com.bralera.passenger.http;

import android.util.Log;

import com.base.tenfei.http.response.AresException;
import com.base.tenfei.http.response.BaseResponse;
import com.base.tenfei.http.response.HttpErrorMessage;
import com.base.tenfei.http.response.HttpStatus;
import com.base.tenfei.log.TLogUtil;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.common.utils.TFUtils;

import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Subscriber;

public class AresSubscriber<T> extends Subscriber<T> {
    private static final String TAG = AresSubscriber.class.getName();

    /**
     * Only used as part of the log tag in onError; BaseModule sets it when a name is given.
     */
    private String mApiName;

    public void setApiName(String name) {
        mApiName = name;
    }

    /**
     * Returns true by default; a subclass returns false to silence the toasts while still
     * receiving onError(int, String).
     */
    public boolean onErrorToast() {
        return true;
    }

    protected void onFinallyEnd() {

    }

    /**
     * Null until an AresException arrives; it then holds that exception's response, and other
     * errors leave it unchanged.
     */
    private BaseResponse response;

    protected BaseResponse getResponse() {
        return response;
    }

    @Override
    public void onCompleted() {
        onFinallyEnd();
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        TLogUtil.e(TAG + "------" + mApiName, throwable.toString());
        if (throwable instanceof AresException) {
            AresException aresException = (AresException) throwable;
            response = aresException.response;
            if (onErrorToast()) {
                ToastUtil.showMessage(aresException.info);
            }
            if (aresException.code == HttpStatus.ResponseStatus.TOKEN_INVALID) {
                onError(aresException.code, aresException.info);
            } else {
                onError(aresException.code, aresException.info);
            }
        } else if (throwable instanceof HttpException) {
            // HTTP status failures are not toasted here; the status code is mapped to a message,
            // with a fixed string as the fallback.
            int code = ((HttpException) throwable).code();
            onError(code, HttpErrorMessage.getErrorMessage(code, "无法连接服务器"));
        } else if (throwable instanceof retrofit2.adapter.rxjava.HttpException) {
            ((retrofit2.adapter.rxjava.HttpException) throwable).code();
        } else if (throwable instanceof UnknownHostException) {
            String message = "网络未连接";
            if (onErrorToast()) {
                ToastUtil.showMessage(message);
            }
            // Unknown-host failures are reported with the fixed code 1000.
            onError(1000, message);
        } else {
            String errorMessage = "请求数据失败,请稍后再试";
            // Any other exception is reported as an unknown error, but its message says the
            // network is down when no connection is available.
            if (!TFUtils.isNetworkAvailable()) {
                errorMessage = "网络未连接";
            }
            if (onErrorToast()) {
                ToastUtil.showMessage(errorMessage);
            }
            onError(HttpStatus.UnknownCode.UNKNOWN_ERROR, errorMessage);
            throwable.printStackTrace(System.out);
            throwable.printStackTrace();
            Log.d("dsm", "onError: " + throwable.getMessage());
        }
        // Runs after every branch, so subclasses can rely on onFinallyEnd for cleanup when a call
        // fails as well as when it completes.
        onFinallyEnd();
    }

    @Override
    public void onNext(T t) {

    }

    protected void onError(int code, String errString) {

    }

}
