/*
 * The three values are final, set once by the constructor and only read back through the getters.
 */
package com.cynetix.backuprestore.Model;

/**
 * One menu row: its picture, name and description.
 */
public class OptionModel {
    private final int icon;
    private final String name;
    private final String desc;

    public OptionModel(int icon, String name, String desc) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
