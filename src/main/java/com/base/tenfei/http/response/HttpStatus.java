package com.base.tenfei.http.response;

public class HttpStatus {
  /**
   * http code
   */
  public static class HttpCode {
    /**
     * request not found SERVER
     */
    public static final int ADDRESS_ERROR = 404;
    /**
     * request syntax error
     */
    public static final int REQUEST_SYNTAX = 400;
    /**
     * no permission to visit mobilesites
     */
    public static final int REQUEST_REFUSE = 401;
    /**
     * refuse to access
     */
    public static final int REQUEST_FORBID = 403;
    /**
     * url does't exist , please check url again
     */
    public static final int ADDRESS_NOT_FOUNT = 405;
    /**
     * the page server make is not powerful
     */
    public static final int SERVER_NOT_HOLD = 501;
    /**
     * request SERVER error
     */
    public static final int SERVER_GATEWAY_ERROR = 502;
    /**
     * SERVER maintain
     */
    public static final int SERVER_MAINTAIN = 503;
    /**
     * server error
     */
    public static final int SERVER_ERROR = 500;
  }

  /**
   * unknown error code
   */
  public static class UnknownCode {
    /**
     * request error
     */
    public static final int UNKNOWN_ERROR = 1001;
    /**
     * usually it will call it if json convert error
     * or the server occur other error
     */
    public static final int SERVER_CALL_ERROR = 1000;
  }

  /**
   * response status
   */
  public static class ResponseStatus {

   /**
    * Business codes carried in the response body; only STATUS_SUCCESS lets HttpResponsePre pass
    * data through.
    */
   public static final int NODATA = 101;

    /**
     * Shares the value 401 with HttpCode.REQUEST_REFUSE, so the caller must know which layer the
     * code came from.
     */
    public static final int TOKEN_NO = 401;

    public static final int TOKEN_INVALID = 99;

    /**
     * the status mean logical success ,not request success
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     * 登陆失败
     */
    public static final int RLY_LOGIN_ERROR = -200;

    /**
     * network error
     */
    public static final int NO_NETWORK = -100;
    /**
     * account not opened
     */
    public static final int ACCOUNT_NOT_OPEN = 4004;
    /**
     * password incorrect
     */
    public static final int PWD_ERROR = 4008;
    /**
     * time token invalid,request again
     */
    public static final int VERIFICATION_INVALID=109;

    /**
     * invalid parameter
     */
    public static final int PARAMETER_ERROR = 4010;
    /**
     * system error
     */
    public static final int SYSTEM_ERROR = 5001;
    /**
     * logout
     */
    public static final int LOGOUT_CODE = 400401;

    /**
     * cannot close 业务有子账户提示
     */
    public static final int CLOSE_SERVICE_ERROR = 6003;
  }
}
