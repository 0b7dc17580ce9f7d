/*
 * Holds the content list of GetOrdersData entries; the getter hands back the stored list itself,
 * so edits to it change this object.
 */
package com.bralera.passenger.data.accountshared;

import com.bralera.passenger.data.route.GetOrdersData;

import java.util.ArrayList;

public class GetRouteListByAccoutData {

    private ArrayList<GetOrdersData> content;

    public ArrayList<GetOrdersData> getContent() {
        return content;
    }

    public void setContent(ArrayList<GetOrdersData> content) {
        this.content = content;
    }

}
