/*
 * Holds a contact's phone number, id and lookup value alongside the display name, which goes to
 * SuperModel tagged Type.Contact; every field is fixed once constructed.
 */
package com.cynetix.backuprestore.Model;

import java.io.Serializable;

public class ContactModel extends SuperModel implements Serializable {
    private final String phoneNumber;
    private final String id;
    private final String lookup;

    public ContactModel(String name, String phoneNumber, String id, String lookup) {
        super(name,Type.Contact);
        this.phoneNumber = phoneNumber;
        this.id = id;
        this.lookup = lookup;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getId() {
        return id;
    }

    public String getLookup() {
        return lookup;
    }
}
