package com.bralera.passenger.data.message;

import com.bralera.passenger.module.main.Advertisement;

import java.util.ArrayList;

/**
 * Payload of GetMessageResponse: one page of activities (title, picture, page address); content
 * may be null when the server sends no list.
 */
public class GetMessageResponseData {

    private ArrayList<Advertisement> content;

    /**
     * Null rather than an empty list when no content came, so check it before iterating.
     */
    public ArrayList<Advertisement> getContent() {
        return content;
    }

    public void setContent(ArrayList<Advertisement> content) {
        this.content = content;
    }
}
