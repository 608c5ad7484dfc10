package com.dsi.v2.ui.messaging;

import android.os.Bundle;

import com.dsi.v2.bll.messaging.InitiateCloudMessagingResponse;
import com.dsi.v2.ui.home.FragmentContainerActivity;

/**
 * Sets up text messaging for an account without business information: the business information
 * screen of FragmentContainerActivity, given the "initiate_cloud_messaging" extra.
 */
public class MessagingSetupActivity extends FragmentContainerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InitiateCloudMessagingResponse response = getIntent().getParcelableExtra("initiate_cloud_messaging");
        getIntent().putExtra("fragment_tag", "business_info").putExtra("parcel", response);
        super.onCreate(savedInstanceState);
    }
}
