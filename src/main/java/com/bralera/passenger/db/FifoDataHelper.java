package com.bralera.passenger.db;

import com.bralera.passenger.module.main.FrequentContact;
import com.bralera.passenger.module.main.FrequentContactList;
import com.bralera.passenger.module.main.PoiBean;
import com.bralera.passenger.module.main.SizedQueue;
import com.bralera.passenger.utils.SerializeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

/**
 * 储存最后的五条输入的常用地址以及乘车人信息
 */
public class FifoDataHelper {

    /**
     * Both queues keep at most five entries, the oldest dropping out when a sixth is offered.
     */
    static final int ADDRESS_CAPABILITY = 5;
    static final int PASSENGER_CAPABILITY = 5;
    static final String ADDRESS_KEY_SUFFIX = "_ADDRESS";
    static final String PASSENGER_KEY_SUFFIX = "_PASSENGER";
    /**
     * Queues are static and shared by every versionKey, so reading one key replaces what another
     * key loaded; each update loads its own key first.
     */
    static Queue addressQueue = new SizedQueue(ADDRESS_CAPABILITY);
    static Queue<FrequentContact> passengerQueue = new SizedQueue(PASSENGER_CAPABILITY);

    /**
     * 获取收藏地址
     */
    @Deprecated
    public static List<PoiBean> getHistoryAddress(String versionKey) {
        // Returns an empty list instead of null when nothing is stored.
        List<PoiBean> addressList = (List<PoiBean>) getFifoData(versionKey + ADDRESS_KEY_SUFFIX, Object.class);
        if (null == addressList) {
            return new ArrayList<>();
        }
        // The queue is refilled in stored order, oldest first, before the list is reversed, so the
        // caller gets the newest first while the queue keeps its own order.
        addressQueue.clear();
        addressQueue.addAll(addressList);
        Collections.reverse(addressList);
        return addressList;
    }

    /**
     * 获取常用乘车人列表
     */
    public static List<FrequentContact> getHistoryPassenger(String versionKey) {
        // A null read gives an empty list and leaves the queue untouched.
        FrequentContactList frequentContacts = (FrequentContactList) getFifoData(versionKey + PASSENGER_KEY_SUFFIX, FrequentContactList.class);
        //读取结果为空时返回空列表而不是null
        if (null == frequentContacts) {
            return new ArrayList<>();
        }
        List<FrequentContact> contacts = frequentContacts.getList();
        passengerQueue.clear();
        passengerQueue.addAll(contacts);
        // Reversing happens after the queue copy, so the queue stays oldest first.
        Collections.reverse(contacts);
        return contacts;
    }

    public static Serializable getFifoData(String key, Class<?> clazz) {
        return SerializeHelper.readObjectFromSpf(key, clazz);
    }

    /**
     * 增添地址历史记录
     *
     * @param poiBean 入参地址
     */
    @Deprecated
    public static void updateAddressHistory(PoiBean poiBean, String versionKey) {
        // The key's own history is loaded first, so entries of another key are not saved under it.
        addressQueue.clear();
        getHistoryAddress(versionKey);
        addressQueue.offer(poiBean);
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(addressQueue);
        SerializeHelper.saveObjectToSpf(versionKey + ADDRESS_KEY_SUFFIX, arrayList);
    }

    /**
     * 增添乘车人历史记录
     */
    public static void updatePassengerHistory(FrequentContact frequentContact, String versionKey) {
        // The key's own history is loaded first, so entries of another key are not saved under it.
        passengerQueue.clear();
        getHistoryPassenger(versionKey);
        // The queue is wrapped in FrequentContactList because that class is what the read path
        // casts to.
        passengerQueue.offer(frequentContact);
        ArrayList<FrequentContact> arrayList = new ArrayList<FrequentContact>();
        arrayList.addAll(passengerQueue);
        FrequentContactList frequentContacts = new FrequentContactList();
        frequentContacts.setList(arrayList);
        SerializeHelper.saveObjectToSpf(versionKey + PASSENGER_KEY_SUFFIX, frequentContacts);
    }
}
