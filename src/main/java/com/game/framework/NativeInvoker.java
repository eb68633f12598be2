/*
 * Carries results and queries between the Java plugin layer and native code, going either straight
 * to JNI methods or through the Cocos Play bridge when PluginWrapper reports one. Each on*Result
 * method posts a Runnable through PluginWrapper.runOnGLThread, and that Runnable builds a
 * slash-separated callback name from the plugin's class name plus a fixed suffix. It then hands
 * the name, code and message to a_2 if a bridge exists; otherwise it records the result with
 * Statistics and calls the matching native callback. Getter methods make the same bridge-or-native
 * choice, and every method rechecks the bridge on each call rather than caching it.
 */
package com.game.framework;

import com.b.a.a_2;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class NativeInvoker
{					// 控制台日志打印
	private static native void nativeOutputLog(final int type, final String klass, final String msg);

	// 进行支付结果操作时回调C++中的类和方法
	static native void nativeOnPayResult(final String callbackKlass, final int code, final String msg);

	// 进行内容分享结果操作时回调C++中的类和方法
	static native void nativeOnShareResult(final String callbackKlass, final int code, final String msg);

	// 进行社交结果操作时回调C++中的类和方法
	static native void nativeOnSocialResult(final String callbackKlass, final int code, final String msg);

	// 进行用户相关操作结果回调C++中的类和方法
	static native void nativeOnUserResult(final String callbackKlass, final int code, final String msg);

	static native void nativeOnAdsResult(final String callbackKlass, final int code, final String msg);

	static native void nativeOnPushResult(final String callbackKlass, final int code, final String msg);

	private static native void nativeLoadAllPlugins();

	private static native void nativeLoadAdTrackingPlugin(final String className);

	static native void nativeOnRECResult(final String callbackKlass, final int code, final String msg);

	static native void nativeOnCustomResult(final String callbackKlass, final int code, final String msg);

	private static native Hashtable<String, String> nativeGetLoginInfo();

	private static native String nativeGetFrameworkVersion();

	private static native boolean nativeGetStatisticsStatus();

	private static native Hashtable<String, String> nativeGetInformation(final String type);

	private static native Hashtable<String, String> nativeGetAdsInformation(final String key);

	/**
	 * Sends the log to native code directly when there is no bridge; with a bridge, the three
	 * values go by name in a map instead.
	 */
	public static void outputLog(final int logLevel, final String tag, final String log)
	{
		if (PluginWrapper.getCocosPlayBridge() == null)
			nativeOutputLog(logLevel, tag, log);
		else
		{
			// The keys "type", "tag" and "msg" hold the same three values nativeOutputLog takes,
			// with the level boxed as an Integer.
			final Map<String, Object> paras = new HashMap<>();
			paras.put("type", logLevel);
			paras.put("tag", tag);
			paras.put("msg", log);
			PluginWrapper.getCocosPlayBridge().a("nativeOutputLog", paras);
		}
	}

	public static void onPayResult(final InterfaceIAP obj, final int ret, final String msg)
	{
		// The result is delivered later on the GL thread, so this method returns before native
		// code sees it; obj, ret and msg are captured as finals for the Runnable.
		PluginWrapper.runOnGLThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// Example: a plugin class com.foo.IAPDemo yields "com.foo.IAPDemo8", then
				// "com/foo/IAPDemo8" after the replace below; each result type appends its own
				// suffix.
				String callbackName = obj.getClass().getName() + "8";
				// Rename for class path
				callbackName = callbackName.replace('.', '/');
				// The bridge is checked when the Runnable runs on the GL thread, not when it is
				// posted.
				if (PluginWrapper.getCocosPlayBridge() != null)
					a_2.a(callbackName, ret, msg);
				else
				{
					// Statistics are recorded only on the native path, keyed by the class name
					// without its package.
					Statistics.onActionResult(obj.getClass().getSimpleName(), ret, msg);
					nativeOnPayResult(callbackName, ret, msg);
				}
			}
		});
	}

	public static void onShareResult(final InterfaceShare obj, final int ret, final String msg)
	{
		PluginWrapper.runOnGLThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// Same steps as onPayResult, with suffix "2" and the share callbacks.
				String callbackName = obj.getClass().getName() + "2";
				// Rename for class path
				callbackName = callbackName.replace('.', '/');
				if (PluginWrapper.getCocosPlayBridge() != null)
					a_2.c(callbackName, ret, msg);
				else
				{
					Statistics.onActionResult(obj.getClass().getSimpleName(), ret, msg);
					nativeOnShareResult(callbackName, ret, msg);
				}
			}
		});
	}

	public static void onSocialResult(final InterfaceSocial obj, final int ret, final String msg)
	{
		PluginWrapper.runOnGLThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// Same steps as onPayResult, with suffix "4" and the social callbacks.
				String callbackName = obj.getClass().getName() + "4";
				// Rename for class path
				callbackName = callbackName.replace('.', '/');
				if (PluginWrapper.getCocosPlayBridge() != null)
					a_2.d(callbackName, ret, msg);
				else
				{
					Statistics.onActionResult(obj.getClass().getSimpleName(), ret, msg);
					nativeOnSocialResult(callbackName, ret, msg);
				}
			}
		});
	}

	public static void onUserResult(final InterfaceUser obj, final int ret, final String msg)
	{
		PluginWrapper.runOnGLThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// Same steps as onPayResult, with suffix "32" and the user callbacks.
				String callbackName = obj.getClass().getName() + "32";
				// Rename for class path
				callbackName = callbackName.replace('.', '/');
				if (PluginWrapper.getCocosPlayBridge() != null)
					a_2.e(callbackName, ret, msg);
				else
				{
					Statistics.onActionResult(obj.getClass().getSimpleName(), ret, msg);
					nativeOnUserResult(callbackName, ret, msg);
				}
			}
		});
	}

	public static void onAdsResult(final InterfaceAds obj, final int ret, final String msg)
	{
		PluginWrapper.runOnGLThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// Suffix "16"; unlike the other handlers there is no comment here, but the name is
				// rewritten to slashes the same way.
				String callbackName = obj.getClass().getName() + "16";
				callbackName = callbackName.replace('.', '/');
				if (PluginWrapper.getCocosPlayBridge() != null)
					a_2.f(callbackName, ret, msg);
				else
				{
					Statistics.onActionResult(obj.getClass().getSimpleName(), ret, msg);
					nativeOnAdsResult(callbackName, ret, msg);
				}
			}
		});
	}

	public static void onPushResult(final InterfacePush obj, final int ret, final String msg)
	{
		PluginWrapper.runOnGLThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// Same steps as onPayResult, with suffix "64"; the bridge path calls a_2.b here.
				String callbackName = obj.getClass().getName() + "64";
				// Rename for class path
				callbackName = callbackName.replace('.', '/');
				if (PluginWrapper.getCocosPlayBridge() != null)
					a_2.b(callbackName, ret, msg);
				else
				{
					Statistics.onActionResult(obj.getClass().getSimpleName(), ret, msg);
					nativeOnPushResult(callbackName, ret, msg);
				}
			}
		});
	}

	public static void onRECResult(final InterfaceREC obj, final int ret, final String msg)
	{
		PluginWrapper.runOnGLThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// Suffix "512", sent to the REC callbacks.
				String callbackName = obj.getClass().getName() + "512";
				// Rename for class path
				callbackName = callbackName.replace('.', '/');
				if (PluginWrapper.getCocosPlayBridge() != null)
					a_2.g(callbackName, ret, msg);
				else
				{
					Statistics.onActionResult(obj.getClass().getSimpleName(), ret, msg);
					nativeOnRECResult(callbackName, ret, msg);
				}
			}
		});
	}

	public static void onCustomResult(final InterfaceCustom obj, final int ret, final String msg)
	{
		PluginWrapper.runOnGLThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// Suffix "256", sent to the custom callbacks.
				String callbackName = obj.getClass().getName() + "256";
				// Rename for class path
				callbackName = callbackName.replace('.', '/');
				if (PluginWrapper.getCocosPlayBridge() != null)
					a_2.h(callbackName, ret, msg);
				else
				{
					Statistics.onActionResult(obj.getClass().getSimpleName(), ret, msg);
					nativeOnCustomResult(callbackName, ret, msg);
				}
			}
		});
	}

	/**
	 * Goes straight to native code with no bridge check, unlike the result and login methods.
	 */
	public static void loadAllPlugins()
	{
		nativeLoadAllPlugins();
	}

	public static void loadAdTrackingPlugin(final String info)
	{
		nativeLoadAdTrackingPlugin(info);
	}

	/**
	 * Passes the name through to native code unchanged and returns its table as is.
	 */
	public static Hashtable<String, String> getInformation(String pluginName)
	{
		return nativeGetInformation(pluginName);
	}

	public static Hashtable<String, String> getAdsInformation(String appId)
	{
		return nativeGetAdsInformation(appId);
	}

	public static Hashtable<String, String> getNativeLoginInfo()
	{
		// Takes the login table from a_2 when a bridge exists, otherwise from native code.
		return (PluginWrapper.getCocosPlayBridge() != null) ? a_2.a() : nativeGetLoginInfo();
	}

	public static String getNativeLoginServerID()
	{
		Hashtable<String, String> info;

		if (PluginWrapper.getCocosPlayBridge() != null)
			info = a_2.a();
		else
			info = nativeGetLoginInfo();
		// The server id is read from the same login table that getNativeLoginInfo returns.
		String serverId = info.get("server_id");
		// A missing or empty "server_id" falls back to "1", so callers always receive a non-empty
		// string.
		if (serverId == null || serverId.isEmpty())
			serverId = "1";
		return serverId;
	}

	public static String getNativeLoginServerIP()
	{
		// The channel info is fetched up front but used only if the login table gives no server
		// URL.
		Hashtable<String, String> packageInfo = Wrapper.getChannelInfo();
		String loginServer;
		if (PluginWrapper.getCocosPlayBridge() != null)
		{
			loginServer = a_2.a().get("server_url");
		}
		else
		{
			loginServer = nativeGetLoginInfo().get("server_url");
		}
		// A null or empty "server_url" falls back to the channel's "oauthLoginServer" entry.
		if (loginServer == null || loginServer.isEmpty())
		{
			loginServer = packageInfo.get("oauthLoginServer");
		}
		// Logs whichever value was chosen, including null if neither source had one.
		PluginHelper.logD("OauthLoginServer", loginServer);
		return loginServer;
	}

	public static String getFrameworkVersion()
	{
		if (PluginWrapper.getCocosPlayBridge() == null)
		{
			return nativeGetFrameworkVersion();
		}
		else
		{
			// The bridge result is cast to String, so the bridge must return a String for this
			// key.
			return (String)PluginWrapper.getCocosPlayBridge().a("nativeGetFrameworkVersion", null);
		}
	}

	public static boolean getStatisticsStatus()
	{
		if (PluginWrapper.getCocosPlayBridge() == null)
		{
			return nativeGetStatisticsStatus();
		}
		else
		{
			// The bridge result is cast to Boolean and auto-unboxed, so it must be a non-null
			// Boolean.
			return (Boolean)PluginWrapper.getCocosPlayBridge().a("nativeGetStatisticsStatus", null);
		}
	}
}
