/*
 * Reads the application's manifest meta-data into a string table through the context that
 * PluginWrapper.init stored, so init must run before any call.
 */
package com.game.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Hashtable;

public class Wrapper
{
	/**
	 * The application's manifest meta-data, such as "ASC_ChannelID" and "oauthLoginServer".
	 */
	public static Hashtable<String, String> getChannelInfo()
	{
		Hashtable<String, String> info = new Hashtable<>();
		Context context = PluginWrapper.getContext();
		try
		{
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Each value is turned into text, so a number 5 becomes "5"; with no meta-data or an
			// unknown package name the table comes back empty.
			if (metaData != null)
				for (String key : metaData.keySet())
					info.put(key, String.valueOf(metaData.get(key)));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			PluginHelper.logD("Wrapper", e.toString());
		}
		return info;
	}
}
