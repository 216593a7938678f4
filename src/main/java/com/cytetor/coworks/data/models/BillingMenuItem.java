package com.cytetor.coworks.data.models;

/**
 * A row of the billing menu: its name and either a drawable resource or an icon URL.
 */
public class BillingMenuItem {
    private final String name;
    private final int iconResourceId;
    private final String iconUrl;

    public BillingMenuItem(String name, int iconResourceId) {
        this.name = name;
        this.iconResourceId = iconResourceId;
        this.iconUrl = null;
    }

    public String getName() {
        return name;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
