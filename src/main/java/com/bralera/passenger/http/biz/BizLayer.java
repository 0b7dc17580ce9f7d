/*
 * Eagerly created singleton that owns one instance of each request module, all made in the private
 * constructor. The getters always return those same objects for the life of the process, so any
 * state a module holds is shared by every caller.
 */
package com.bralera.passenger.http.biz;

import com.bralera.passenger.http.biz.module.AccountModule;
import com.bralera.passenger.http.biz.module.MainModule;
import com.bralera.passenger.http.biz.module.OtherModule;

public class BizLayer {

    private static final String tag = "BizLayer";
    private static final BizLayer singleton = new BizLayer();

    /**
     * 获取BizLayer的实例
     *
     * @return singleton
     */
    public static BizLayer getInstance() {
        return singleton;
    }

    /**
     * 模块实例
     */
    private AccountModule mAccountModule;
    private MainModule mMainModule;
    private OtherModule mOtherModule;

    private BizLayer() {
        mAccountModule = new AccountModule();
        mMainModule = new MainModule();
        mOtherModule = new OtherModule();
    }

    /**
     * 获取账户模块
     *
     * @return
     */
    public AccountModule getAccountModule() {
        return mAccountModule;
    }


    /**
     * 获取主模块
     *
     * @return
     */
    public MainModule getMainModule() {
        return mMainModule;
    }

    /**
     * 获取其他接口
     *
     * @return
     */
    public OtherModule getOtherModule() {
        return mOtherModule;
    }
}
