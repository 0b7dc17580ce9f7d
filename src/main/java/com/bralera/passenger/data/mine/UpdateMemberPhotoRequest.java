package com.bralera.passenger.data.mine;

/**
 * Avatar upload sent as a multipart form; no caller fills it yet.
 */
public class UpdateMemberPhotoRequest {

}
