package com.bralera.passenger.data.message;

/**
 * Payload of GetMessageResponse; nothing reads any field of it yet.
 */
public class GetMessageResponseData {

}
