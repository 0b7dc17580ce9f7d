package com.bralera.passenger.http.service;

/**
 * 其他接口; OtherModule calls none yet.
 */
public interface OtherSerivce {
}
