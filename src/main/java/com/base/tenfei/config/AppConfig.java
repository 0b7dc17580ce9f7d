/*
 * Holds the Application that ExceptionUtils uses to read its string resources.
 */
package com.base.tenfei.config;

import android.app.Application;

public class AppConfig {
  public static Application application;
}
