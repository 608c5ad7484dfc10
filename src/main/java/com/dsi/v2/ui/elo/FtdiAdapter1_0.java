/*
 * Loads the native library Ftdi_1_0 once, when this class initializes.
 */
package com.dsi.v2.ui.elo;

import app.core.ui.screens.integration.CampaignData;

public class FtdiAdapter1_0 implements CampaignData {
    
    static {
        System.loadLibrary("Ftdi_1_0");
    }
}
