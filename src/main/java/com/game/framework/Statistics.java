package com.game.framework;

/**
 * Records each plug-in result while the framework's statistics are on.
 */
public class Statistics
{
	public static void onActionResult(String pluginName, int code, String msg)
	{
		if (NativeInvoker.getStatisticsStatus())
			PluginHelper.logD("Statistics", pluginName + " " + code + " " + msg);
	}
}
