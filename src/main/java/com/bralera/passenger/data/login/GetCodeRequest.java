package com.bralera.passenger.data.login;

/**
 * Request body of the OkHttp code request; no caller fills it (the code is asked for through
 * AccountModule.loginGetCode).
 */
public class GetCodeRequest {

}
