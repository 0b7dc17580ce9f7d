/*
 * An empty BaseModule subclass that declares no members of its own.
 */
package com.bralera.passenger.http.biz.module;

import com.bralera.passenger.http.biz.BaseModule;

public class OtherModule extends BaseModule {


}
