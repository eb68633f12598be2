/*
 * Holds the plug-in framework's process-wide static state: the context from init, the engine's
 * view from setGLSurfaceView, the container bridge and the registered plug-in listeners. Each
 * static on-method forwards its event, with its arguments unchanged, to every listener in the
 * order they were added. runOnGLThread hands work to the engine's render thread through the stored
 * view, so setGLSurfaceView must have run before it. None of these fields or calls is
 * synchronized.
 */
package com.game.framework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.b.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's link to the game's activity: it keeps the context and the engine's view, loads
 * the plug-ins and hands each activity event to the registered plug-ins.
 */
public class PluginWrapper
{
	private static Context sContext;
	private static GLSurfaceView sGLSurfaceView;
	private static a sCocosPlayBridge;
	/**
	 * Nothing in this class removes a listener, so one added twice gets each event twice and stays
	 * registered for the life of the process.
	 */
	private static final List<PluginListener> sListeners = new ArrayList<>();

	public static void init(Context context)
	{
		sContext = context;
	}

	public static Context getContext()
	{
		return sContext;
	}

	public static void setGLSurfaceView(GLSurfaceView view)
	{
		sGLSurfaceView = view;
	}

	/**
	 * Queues r to run later on the view's GL thread via queueEvent; sGLSurfaceView is used without
	 * a check, so setGLSurfaceView must have been called first.
	 */
	public static void runOnGLThread(Runnable r)
	{
		sGLSurfaceView.queueEvent(r);
	}

	public static void loadAllPlugins()
	{
		NativeInvoker.loadAllPlugins();
	}

	/**
	 * The bridge the web container hands in; null when the game runs on its native library.
	 */
	public static a getCocosPlayBridge()
	{
		return sCocosPlayBridge;
	}

	public static void setCocosPlayBridge(a bridge)
	{
		sCocosPlayBridge = bridge;
	}

	public static void addListener(PluginListener listener)
	{
		sListeners.add(listener);
	}

	public static void onStart()
	{
		// Each dispatch walks the list with an iterator, so a listener that calls addListener
		// while an event is being dispatched makes ArrayList throw
		// ConcurrentModificationException.
		for (PluginListener listener : sListeners)
			listener.onStart();
	}

	public static void onResume()
	{
		for (PluginListener listener : sListeners)
			listener.onResume();
	}

	public static void onPause()
	{
		for (PluginListener listener : sListeners)
			listener.onPause();
	}

	public static void onStop()
	{
		for (PluginListener listener : sListeners)
			listener.onStop();
	}

	public static void onRestart()
	{
		for (PluginListener listener : sListeners)
			listener.onRestart();
	}

	public static void onDestroy()
	{
		for (PluginListener listener : sListeners)
			listener.onDestroy();
	}

	public static void onBackPressed()
	{
		for (PluginListener listener : sListeners)
			listener.onBackPressed();
	}

	public static void onConfigurationChanged(Configuration newConfig)
	{
		for (PluginListener listener : sListeners)
			listener.onConfigurationChanged(newConfig);
	}

	public static void onNewIntent(Intent intent)
	{
		for (PluginListener listener : sListeners)
			listener.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (PluginListener listener : sListeners)
			listener.onActivityResult(requestCode, resultCode, data);
	}

	public static void onSaveInstanceState(Bundle outState)
	{
		for (PluginListener listener : sListeners)
			listener.onSaveInstanceState(outState);
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState)
	{
		for (PluginListener listener : sListeners)
			listener.onRestoreInstanceState(savedInstanceState);
	}
}
