package com.bralera.passenger.data.accountshared;

import java.util.ArrayList;

/**
 * Page of accounts I opened for others; same shape as AccoutBeUsedByMeData.
 */
public class MineAccountForOthersData {

    private ArrayList<AccountSharedData> content;

    /**
     * Returns the held list itself, not a copy. It may be null, as in AccoutBeUsedByMeData.
     */
    public ArrayList<AccountSharedData> getContent() {
        return content;
    }

    public void setContent(ArrayList<AccountSharedData> content) {
        this.content = content;
    }
}
