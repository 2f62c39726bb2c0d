/*
 * Gson model that adds a sub-menu flag and a child list to the fields inherited from SubMenu. The
 * flag is a primitive, so a missing key reads false, while a missing child list reads null.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A drawer menu entry: the fields of a sub-menu entry, and its own sub-menu entries.
 */
public class MenuItem extends SubMenu {

    @SerializedName("is_sub_menu")
    private boolean isSubMenu;
    @SerializedName("sub_menu")
    private List<SubMenu> subMenu;

    public boolean getIsSubMenu() {
        return isSubMenu;
    }

    public List<SubMenu> getSubMenu() {
        return subMenu;
    }

}
