package com.bralera.passenger.data.mine;

/**
 * Name and gender update body; no caller fills it yet.
 */
public class UpdateMemberInfoRequest {

}
