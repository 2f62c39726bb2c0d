/*
 * Primary drawer item whose icon comes from a URL. It also holds showIcon, the helper that the
 * expandable and secondary items call from their own bindView.
 */
package com.apps.tv9live.tv9liveapp.supportClasses;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.apps.tv9live.tv9liveapp.R;
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import java.util.List;

/** A primary drawer item whose icon is loaded from a URL through the installed DrawerImageLoader. */
public class UrlPrimaryDrawerItem extends PrimaryDrawerItem {
    private String iconUrl;

    /**
     * Stores the URL for the next bind. Null or empty leaves the library's icon handling
     * untouched.
     */
    public UrlPrimaryDrawerItem withIcon(String url) {
        iconUrl = url;
        return this;
    }

    @Override
    public void bindView(AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        showIcon(viewHolder.itemView, iconUrl);
    }

    /** Hands the icon view and URL to the DrawerImageLoader; without a URL the item keeps its own icon state. */
    static void showIcon(View itemView, String url) {
        if (url == null || url.isEmpty())
            return;
        // The row's icon view is forced visible, whatever the library's binding set, before the
        // loader is given the parsed URI.
        ImageView icon = itemView.findViewById(R.id.material_drawer_icon);
        icon.setVisibility(View.VISIBLE);
        DrawerImageLoader.getInstance().setImage(icon, Uri.parse(url), "URL_DRAWER_ITEM");
    }
}
