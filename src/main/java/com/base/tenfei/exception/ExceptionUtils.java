/*
 * Maps a request failure to a ResponseData carrying one of the ErrorCodeConstant codes and a
 * localized message read from string resources. The checks run in a fixed order, so the first
 * matching exception type wins. Anything that matches no type is classified by current network
 * availability. AppConfig.application must be assigned before any call, since every branch reads a
 * string through it.
 */
package com.base.tenfei.exception;

import com.alibaba.fastjson.JSONException;
import com.app.tenfei.R;
import com.base.tenfei.common.NetStatusManagerUtils;
import com.base.tenfei.config.AppConfig;
import com.base.tenfei.okhttp.response.ResponseData;

import java.lang.reflect.UndeclaredThrowableException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 异常解析工具类
 */
public class ExceptionUtils {

  public static ResponseData getResponseDataErrorInfo(Exception requestException){
    ResponseData responseData = new ResponseData();
    // A null exception still yields a response, with the generic other-error code and message.
    if(null==requestException){
      responseData.setStatus(ErrorCodeConstant.ERRORCODEOTHER);
      responseData.setMessage(AppConfig.application.getString(R.string.error_other));
      return responseData;
    }
    if (requestException instanceof IllegalAccessException) {
      responseData.setStatus(ErrorCodeConstant.ILLEGALACCESSEXCEPTION);
      responseData.setMessage(AppConfig.application.getString(R.string.error_illegalaccess));
    } else if (requestException instanceof NullPointerException) {
      responseData.setStatus(ErrorCodeConstant.NULLPOINTEREXCEPTION);
      responseData.setMessage(AppConfig.application.getString(R.string.error_nullpointer));
    } else if (requestException instanceof TimeoutException
            || requestException instanceof SocketTimeoutException
            || requestException instanceof SocketException && !(requestException instanceof ConnectException)) {
      // ConnectException is a SocketException subtype, so it is excluded here and reaches its own
      // connection branch below; any other SocketException is reported as a timeout.
      responseData.setStatus(ErrorCodeConstant.TIMEOUTEXCEPTION);
      responseData.setMessage(AppConfig.application.getString(R.string.error_timeout));
    }else if (requestException instanceof ClassNotFoundException) {
      responseData.setStatus(ErrorCodeConstant.CLASSNOTFOUNDEXCEPTION);
      responseData.setMessage(AppConfig.application.getString(R.string.error_classnotfound));
    }else if (requestException instanceof UndeclaredThrowableException) {
      responseData.setStatus(ErrorCodeConstant.UNDECLAREDTHROWABLE);
      responseData.setMessage(AppConfig.application.getString(R.string.error_undeclaredthrowable));
    } else if (requestException instanceof JSONException) {
      responseData.setStatus(ErrorCodeConstant.JSONEXCEPTION);
      responseData.setMessage(AppConfig.application.getString(R.string.error_json));
    }else if (requestException instanceof ConnectException) {
      responseData.setStatus(ErrorCodeConstant.CONNECTEXCEPTION);
      responseData.setMessage(AppConfig.application.getString(R.string.error_connection));
    } else {
      // Unrecognized exceptions become connection errors when the network is down, and otherwise
      // an HTTP error with the generic message; for example, a plain IOException on a working
      // network gives -10008.
      if(!NetStatusManagerUtils.isNetAvailable()){
        responseData.setStatus(ErrorCodeConstant.CONNECTEXCEPTION);
        responseData.setMessage(AppConfig.application.getString(R.string.error_connection));
      }else {
        responseData.setStatus(ErrorCodeConstant.ERRORCODEHTTP);
        responseData.setMessage(AppConfig.application.getString(R.string.error_other));
      }
    }
    return responseData;
  }
}
