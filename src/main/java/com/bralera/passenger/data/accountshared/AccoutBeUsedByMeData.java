package com.bralera.passenger.data.accountshared;

import java.util.ArrayList;

/**
 * Page of accounts others opened for me; content may be null when the server sends no list.
 */
public class AccoutBeUsedByMeData {

    private ArrayList<AccountSharedData> content;

    /**
     * Returns the held list itself, not a copy, so changing it changes this object. It may be
     * null.
     */
    public ArrayList<AccountSharedData> getContent() {
        return content;
    }

    public void setContent(ArrayList<AccountSharedData> content) {
        this.content = content;
    }
}
