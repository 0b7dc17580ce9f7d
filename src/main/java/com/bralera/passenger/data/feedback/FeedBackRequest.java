package com.bralera.passenger.data.feedback;

/**
 * Feedback upload sent as a multipart form; no caller fills it yet (FeedBackActivity builds its own
 * body through MainModule.feedback).
 */
public class FeedBackRequest {

}
