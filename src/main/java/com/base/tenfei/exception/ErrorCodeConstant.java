package com.base.tenfei.exception;

/**
 * 网络等异常
 */
public class ErrorCodeConstant {

    /**
     * 非法访问异常
     */
    public static final int ILLEGALACCESSEXCEPTION =-10000;
    /**
     * 空指针异常
     */
    public static final int NULLPOINTEREXCEPTION=-10001;
    /**
     * 超时异常
     */
    public static final int TIMEOUTEXCEPTION=-10002;
    /**
     * 请求的Class对象异常
     */
    public static final int CLASSNOTFOUNDEXCEPTION =-10003;
    /**
     * 不声明的异常
     */
    public static final int UNDECLAREDTHROWABLE=-10004;
    /**
     * JSON解析异常
     */
    public static final int JSONEXCEPTION=-10005;
    /**
     * 连接异常
     */
    public static final int CONNECTEXCEPTION=-10006;
    /**
     * 未知异常
     */
    public static final int ERRORCODEOTHER=-10007;

    /**
     * 网络可用时的其他异常
     */
    public static final int ERRORCODEHTTP=-10008;
}
