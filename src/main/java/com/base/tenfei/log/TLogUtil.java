/*
 * Static facade over the Logger library, used by the interceptors and response classes, covering
 * debug, info, warning, error and JSON output. Calls without a tag log under Logger's configured
 * default tag, and every call forwards its arguments unchanged.
 */
package com.base.tenfei.log;

import com.orhanobut.logger.Logger;

/**
 * 日志打印类：基于logger封装
 */
public class TLogUtil {
	/**
	 * Thin wrappers over Logger; the tag overloads route the message through Logger.t(tag), a
	 * throwable alone through Logger.log with the tag.
	 */
	public static void json(String json) {
        // Logger prints the string as indented JSON.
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
        Logger.log(Logger.ERROR, tag, null, throwable);
	}

	public static void e(String tag, Throwable throwable, String message) {
        Logger.t(tag).e(throwable, message);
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

	public static void w(String msg) {
		Logger.w(msg);
	}

	public static void w(String tag, String msg) {
		Logger.t(tag).w(msg);
	}
}
