/*
 * Wraps a list of FrequentContact entries in a serializable holder; setList stores the given
 * reference and getList returns it as is, possibly null.
 */
package com.bralera.passenger.module.main;

import java.io.Serializable;
import java.util.List;

public class FrequentContactList implements Serializable {
    List<FrequentContact> list;

    public List<FrequentContact> getList() {
        return list;
    }

    public void setList(List<FrequentContact> list) {
        this.list = list;
    }
}
