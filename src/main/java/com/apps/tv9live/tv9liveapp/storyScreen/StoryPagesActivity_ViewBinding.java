/*
 * Binds the ViewPager field of StoryPagesActivity to the view with id viewpagerStory and clears it
 * again in unbind. unbind throws if the binding was already cleared.
 */
package com.apps.tv9live.tv9liveapp.storyScreen;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9liveapp.R;

public class StoryPagesActivity_ViewBinding implements Unbinder {
    private StoryPagesActivity target;

    public StoryPagesActivity_ViewBinding(StoryPagesActivity target) {
        // When no root view is given, the window's decor view is searched, which covers the whole
        // content of the activity.
        this(target, target.getWindow().getDecorView());
    }

    public StoryPagesActivity_ViewBinding(StoryPagesActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerStory, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StoryPagesActivity target = this.target;
        // target doubles as the bound flag. Once it is null, later calls to unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
