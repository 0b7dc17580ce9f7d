package com.base.tenfei.log;

import com.orhanobut.logger.Logger;

/**
 * 日志打印类：基于logger封装
 */
public class TLogUtil {
	/**
	 * Thin wrappers over Logger; the tag overloads route the message through Logger.t(tag).
	 */
	public static void json(String json) {
        Logger.json(json);
	}

	public static void json(String tag, String json) {
		Logger.t(tag).json(json);
	}

	public static void d(Object msg) {
        Logger.d(msg);
	}


	public static void d(String tag, Object msg) {
        Logger.t(tag).d(msg);
	}

	public static void e(String msg) {
        Logger.e(msg);
	}

	public static void e(String tag, String msg) {
        Logger.t(tag).e(msg);
	}

	public static void e(String tag, Throwable throwable) {
        Logger.e(tag, throwable);
	}

	public static void e(String tag, Throwable throwable, String message) {
        Logger.e(tag, message, throwable);
	}

	public static void e(Throwable throwable, String message) {
        Logger.e(throwable, message);
	}

	public static void i(String msg) {
        Logger.i(msg);
	}

	public static void i(String tag, String msg) {
        Logger.t(tag).i(msg);
	}

	/**
	 * This overload logs at verbose level through Logger.v, while the tagged overload uses warn.
	 */
	public static void w(String msg) {
		Logger.v(msg);
	}

	public static void w(String tag, String msg) {
		Logger.t(tag).w(msg);
	}
}
