/*
 * Response type that adds no fields or behaviour to the inherited ResponseData.
 */
package com.bralera.passenger.data.mine;

import com.base.tenfei.okhttp.response.ResponseData;

public class UpdateMemberInfoResponse extends ResponseData {
}
