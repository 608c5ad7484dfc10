/*
 * A DrawerLayout that adds nothing; its one constructor lets it be inflated from XML with
 * attributes.
 */
package com.dsi.v2.ui.application;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The screens' drawer layout.
 */
public class DsiDrawerLayout extends DrawerLayout {

    public DsiDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
