package com.base.tenfei.http.response;

/**
 * Reply of the calls that answer with a status only (code, message); used as the data type of
 * those calls, so the server's data there is either null or an object of this shape.
 */
public class HttpResponse extends BaseResponse<Object> {
}
