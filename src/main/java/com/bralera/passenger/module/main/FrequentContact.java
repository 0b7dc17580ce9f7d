package com.bralera.passenger.module.main;

import java.io.Serializable;

/**
 * A passenger booked for before (name and mobile). Serializable because FifoDataHelper stores the
 * list; equals and hashCode compare name and mobile so SizedQueue keeps one entry per contact.
 */
public class FrequentContact implements Serializable {

    /**
     * The name may stay null when only a number was entered.
     */
    private String name;
    private String mob;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FrequentContact)) {
            return false;
        }
        FrequentContact that = (FrequentContact) o;
        // Null-safe on both fields: two contacts with null names and the same mob are equal, so
        // the queue keeps one.
        return (name == null ? that.name == null : name.equals(that.name))
                && (mob == null ? that.mob == null : mob.equals(that.mob));
    }

    @Override
    public int hashCode() {
        // This uses the same two fields as equals. Change both methods together, or equal contacts
        // could hash apart and be stored twice.
        int result = name == null ? 0 : name.hashCode();
        return 31 * result + (mob == null ? 0 : mob.hashCode());
    }
}
