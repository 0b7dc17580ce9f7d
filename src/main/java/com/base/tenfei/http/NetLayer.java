/*
 * Builds Retrofit service proxies over one lazily created OkHttp client and one Retrofit instance.
 * The first build call creates the client with the logging and parameter interceptors and the
 * timeouts currently held by TimeOutHelpler. It then creates the Retrofit with the RxJava call
 * adapter and the Gson converter, and later calls reuse both. Subclasses can configure the
 * protected builders beforehand, and reset discards everything so the next build starts afresh.
 */
package com.base.tenfei.http;

import com.base.tenfei.http.config.TimeOutHelpler;
import com.base.tenfei.http.intercepter.LogIntercepter;
import com.base.tenfei.http.intercepter.ParamsIntercepter;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络层的最底层封装
 */
public class NetLayer {
    protected OkHttpClient.Builder mOKBuilder = new OkHttpClient.Builder();
    protected Retrofit.Builder mRbuilder = new Retrofit.Builder();
    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;
    protected NetLayer() {
    }

    /**
     * Fresh builders are needed because the old OkHttp builder already holds the interceptors
     * added during the first build.
     */
    protected void reset() {
        this.mOKBuilder = new OkHttpClient.Builder();
        this.mRbuilder = new Retrofit.Builder();
        mHttpClient = null;
        mRetrofit = null;
    }

    public <T> T build(Class<T> serviceClass) {
        OkHttpClient client = generateHttpClient();
        if (this.mRetrofit == null) {
            this.mRetrofit = this.mRbuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(client)
                    .build();
        }
        return this.mRetrofit.create(serviceClass);
    }

    /**
     * Interceptors run in the order they are added: LogIntercepter wraps ParamsIntercepter, so the
     * request parameters are logged before sending and the response is logged after it returns.
     */
    private synchronized OkHttpClient generateHttpClient() {
        if(mHttpClient ==null) {
            this.mHttpClient = mOKBuilder.addInterceptor(new LogIntercepter()).retryOnConnectionFailure(true).
                                                       addInterceptor(new ParamsIntercepter()).
                                                       connectTimeout(TimeOutHelpler.getInstance().getConnTimeOut(), TimeUnit.MILLISECONDS).
                                                       readTimeout(TimeOutHelpler.getInstance().getReadTimeOut(),TimeUnit.MILLISECONDS).
                                                       writeTimeout(TimeOutHelpler.getInstance().getWriteTimeOut(),TimeUnit.MILLISECONDS).build();
        }
        return this.mHttpClient;
    }
}
