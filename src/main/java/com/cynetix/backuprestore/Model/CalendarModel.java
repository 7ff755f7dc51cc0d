/*
 * Holds one calendar's attributes as an immutable, serializable value: the constructor takes all
 * ten values as strings and each getter returns one unchanged. Unlike the other models here it
 * does not extend SuperModel, so it has no backup-selection flag and no Type tag.
 */
package com.cynetix.backuprestore.Model;

import java.io.Serializable;

public class CalendarModel implements Serializable {
    private final String id;
    private final String accountName;
    private final String accountType;
    private final String name;
    private final String displayName;
    private final String ownerAccount;
    private final String color;
    private final String accessLevel;
    private final String timeZone;
    private final String syncEvent;

    /**
     * Arguments are stored exactly as given, with no null checks or parsing, so every value,
     * including color, access level and time zone, stays in whatever string form the caller
     * supplies.
     */
    public CalendarModel(String id, String accountName, String accountType, String name, String displayName, String ownerAccount, String color, String accessLevel, String timeZone, String syncEvent) {
        this.id = id;
        this.accountName = accountName;
        this.accountType = accountType;
        this.name = name;
        this.displayName = displayName;
        this.ownerAccount = ownerAccount;
        this.color = color;
        this.accessLevel = accessLevel;
        this.timeZone = timeZone;
        this.syncEvent = syncEvent;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getColor() {
        return color;
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getSyncEvent() {
        return syncEvent;
    }

    @Override
    public String toString() {
        // Builds a readable string of the fields in declaration order; accountType is not included
        // in it.
        return "CalendarModel{" +
                "id='" + id + '\'' +
                ", accountName='" + accountName + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", ownerAccount='" + ownerAccount + '\'' +
                ", color='" + color + '\'' +
                ", accessLevel='" + accessLevel + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", syncEvent='" + syncEvent + '\'' +
                '}';
    }
}
