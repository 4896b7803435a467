/*
 * Holds one listed app's display name, package name and drawable resource id for its icon; it is
 * Serializable so it can travel in a Bundle or Intent.
 */
package com.app.design.handgallery.Model;

import java.io.Serializable;

public class AppModel implements Serializable {
    public String name = "";
    public String package_name = "";
    public int icon=0;

    public AppModel(String name, String package_name, int icon) {
        this.name = name;
        this.package_name = package_name;
        this.icon = icon;
    }

}
