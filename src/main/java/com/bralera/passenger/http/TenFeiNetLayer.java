/*
 * Process-wide network layer built on NetLayer. Its single instance adds the interceptor and base
 * URL to the inherited builders, then builds each service interface on first request and caches
 * it. changUrl resets the builders and drops the cached services, so later getter calls rebuild
 * them from the freshly set-up builders.
 */
package com.bralera.passenger.http;

import com.base.tenfei.http.NetLayer;
import com.bralera.passenger.http.config.HttpUrlConfig;
import com.bralera.passenger.http.intercepter.TenFeiIntercepter;
import com.bralera.passenger.http.service.AccountService;
import com.bralera.passenger.http.service.MainService;
import com.bralera.passenger.http.service.OtherSerivce;

public class TenFeiNetLayer extends NetLayer {

    /**
     * Eager initialization runs the constructor while the class initializes, so init has finished
     * before any getInstance call returns.
     */
    private static TenFeiNetLayer instance = new TenFeiNetLayer();

    private AccountService mAccountService;
    private MainService mMainService;
    private OtherSerivce mOtherSerivce;

    private TenFeiNetLayer() {
        init();
    }

    private void init() {
        mOKBuilder.addInterceptor(new TenFeiIntercepter());
        // 设置URL
        mRbuilder.baseUrl(HttpUrlConfig.RELEASE_URL);
    }

    public static TenFeiNetLayer getInstance() {
        return instance;
    }

    /**
     * 获取账户接口列表
     *
     * @return
     */
    public synchronized AccountService getAccountService() {
        // Built once and then reused; synchronized so two threads cannot each build their own copy
        // of the service.
        if (mAccountService == null) {
            mAccountService = getInstance().build(AccountService.class);
        }
        return mAccountService;
    }

    /**
     * 获取主接口列表
     *
     * @return
     */
    public synchronized MainService getMainService() {
        if (mMainService == null) {
            mMainService = getInstance().build(MainService.class);
        }
        return mMainService;
    }

    /**
     * 获取其他接口列表
     *
     * @return
     */
    public synchronized OtherSerivce getOtherSerivce() {
        if (mOtherSerivce == null) {
            mOtherSerivce = getInstance().build(OtherSerivce.class);
        }
        return mOtherSerivce;
    }

    /**
     * 重置网络切换请求地址
     */
    public synchronized void changUrl() {
        // Services are cleared so the next getter call builds them from the reset builders;
        // synchronized like the getters, so none of them builds from half-reset builders.
        reset();
        mAccountService = null;
        mMainService = null;
        mOtherSerivce = null;
        init();
    }
}
