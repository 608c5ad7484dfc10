/*
 * A holder for Listener, the callbacks a host activity gives the item pickers: refreshing and
 * reloading lists, taking loaded packages and opening the package editor.
 */
package app.core.ui.screens.services;

import com.dsi.v2.bll.packages.DsiPackageContainer;
import com.dsi.v2.bll.packages.PackageDisplayList;

/** Where the pickers' lists come from. */
public final class ItemSearchSource {

    private ItemSearchSource() {
    }

    public interface Listener {
        void refreshServiceList();

        void reloadViews();

        void onPackagesLoaded(PackageDisplayList packages);

        void openPackageEditor(DsiPackageContainer packageContainer);
    }
}
