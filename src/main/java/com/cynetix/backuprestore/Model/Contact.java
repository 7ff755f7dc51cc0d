package com.cynetix.backuprestore.Model;

/**
 * One phone number of a contact, as ContactList shows it.
 */
public class Contact {
    private final String name;
    private final String number;
    private final String id;

    /**
     * All fields are final, so a Contact never changes after this.
     */
    public Contact(String name, String number, String id) {
        this.name = name;
        this.number = number;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
