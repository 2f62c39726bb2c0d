/*
 * Expandable drawer item that loads its icon from the URL given to withIcon, after the library has
 * bound the row.
 */
package com.apps.tv9live.tv9liveapp.supportClasses;

import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;

import java.util.List;

/** An expandable drawer item whose icon is loaded from a URL through the installed DrawerImageLoader. */
public class UrlExpandableDrawerItem extends ExpandableDrawerItem {
    private String iconUrl;

    public UrlExpandableDrawerItem withIcon(String url) {
        iconUrl = url;
        return this;
    }

    @Override
    public void bindView(ExpandableDrawerItem.ViewHolder viewHolder, List payloads) {
        // The library's binding runs first, so the URL icon is applied last.
        super.bindView(viewHolder, payloads);
        UrlPrimaryDrawerItem.showIcon(viewHolder.itemView, iconUrl);
    }
}
