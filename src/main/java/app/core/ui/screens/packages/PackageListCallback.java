package app.core.ui.screens.packages;

import com.dsi.v2.bll.packages.PackageDisplayList;

/** A picker that shows a list of packages. */
public interface PackageListCallback {
    void showPackages(PackageDisplayList packages);
}
