/*
 * Entry activity that compacts the Realm database when the last recorded compaction is more than
 * four days old or missing, then starts Login and finishes.
 */
package com.dsi.v2.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.prefs.AppPreferences;

import com.dsi.v2.bll.login.LoginCommand;
import com.dsi.v2.bll.tickets.DsiDateTime;

import io.realm.BaseRealm;
import io.realm.Realm;

public class StartActivity extends FragmentActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// compact the database if it has not been compacted recently
		try
		{
			DsiDateTime lastCompact = AppPreferences.getLastDatabaseCompactDateTime(this);

			// Opening and closing the default instance provides the configuration for compactRealm
			// while leaving no instance open.
			BaseRealm session = Realm.getDefaultInstance();
			session.close();

			// With no recorded time the check runs unconditionally. The time is recorded only when
			// Realm.compactRealm returns true.
			if(lastCompact != null)
			{
				DsiDateTime timeToForce = new DsiDateTime();

				timeToForce.addDays(-4);

				// Example: a compaction five days ago falls before now minus four days, so
				// compaction runs, while one two days ago is skipped.
				if(lastCompact.toDate().before(timeToForce.toDate()))
				{
					if(Realm.compactRealm(session.getConfiguration()))
					{
						AppPreferences.setLastDatabaseCompactDateTime(new DsiDateTime());
					}
				}
			}
			else
			{
				if(Realm.compactRealm(session.getConfiguration()))
				{
					AppPreferences.setLastDatabaseCompactDateTime(new DsiDateTime());
				}
			}
		}
		catch(Exception e)
		{

		}

		Intent loginIntent = new Intent(this, Login.class);

		if(LoginCommand.current().isRemembered() || !AppPreferences.isAutoLoginUnset(this))
		{
			startActivity(new Intent(this, Login.class));
		}
		else
		{
			startActivity(loginIntent);
		}

		finish();
	}
}
