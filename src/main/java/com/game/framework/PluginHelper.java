/*
 * Writes debug log lines, logging a null message as the text null.
 */
package com.game.framework;

import android.util.Log;

public class PluginHelper
{
	public static void logD(String tag, String msg)
	{
		Log.d(tag, String.valueOf(msg));
	}
}
