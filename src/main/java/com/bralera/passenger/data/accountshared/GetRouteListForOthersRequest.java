package com.bralera.passenger.data.accountshared;

/**
 * Query of the orders others made on my accounts; no caller sets any field of it yet.
 */
public class GetRouteListForOthersRequest {

}
