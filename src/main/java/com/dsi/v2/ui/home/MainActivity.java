package com.dsi.v2.ui.home;

import android.os.Bundle;

import app.core.ResourceLayouts;
import app.ui.fragments.HostActivity;

/**
 * The main screen that the app opens after sign-in.
 */
public class MainActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.fragment_base);
    }
}
