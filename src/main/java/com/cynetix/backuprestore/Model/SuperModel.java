/*
 * Base class for the per-item models. It keeps a display name and a Type tag fixed at
 * construction, plus a mutable isForBackup flag that starts false and changes only through
 * setForBackup.
 */
package com.cynetix.backuprestore.Model;

import java.io.Serializable;

public class SuperModel implements Serializable {
    private boolean isForBackup = false;

    private final String name;
    private final Type type;


    public Type getModelType() {
        return type;
    }

    public SuperModel(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public void setForBackup(boolean forBackup) {
        isForBackup = forBackup;
    }

    public boolean isForBackup() {
        return isForBackup;
    }

    public String getName() {
        return name;
    }

    public enum Type {
        Contact, CallLog, Sms, Event, App
    }
}
