/*
 * Bounded queue whose offer first drops any equal element, then evicts the oldest when full. With
 * capacity 3 holding A,B,C, offer(B) gives A,C,B, then offer(D) gives C,B,D.
 */
package com.bralera.passenger.module.main;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;

public class SizedQueue extends LinkedBlockingQueue implements Serializable {
    final int CAPABILITY;

    public SizedQueue(int capability) {
        super(capability);
        CAPABILITY = capability;
    }

    @Override
    public boolean offer(Object o) {
        if (contains(o)) {
            remove(o);
        }
        if (size() >= CAPABILITY) {
            poll();
        }
        return super.offer(o);
    }
}
