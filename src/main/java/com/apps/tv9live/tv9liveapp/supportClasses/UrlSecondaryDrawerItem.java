/*
 * Secondary drawer item whose icon comes from a URL, loaded through UrlPrimaryDrawerItem.showIcon
 * after the library binds the row.
 */
package com.apps.tv9live.tv9liveapp.supportClasses;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

import java.util.List;

/** A secondary drawer item whose icon is loaded from a URL through the installed DrawerImageLoader. */
public class UrlSecondaryDrawerItem extends SecondaryDrawerItem {
    private String iconUrl;

    /**
     * Returns this type, so calls chain. A null or empty URL shows no URL icon.
     */
    public UrlSecondaryDrawerItem withIcon(String url) {
        iconUrl = url;
        return this;
    }

    @Override
    public void bindView(AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        UrlPrimaryDrawerItem.showIcon(viewHolder.itemView, iconUrl);
    }
}
