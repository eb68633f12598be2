/*
 * Runs the game inside a Cocos2d-x activity and offers static helpers that can be called without
 * holding an activity reference. These helpers reach the live activity through getContext() or the
 * self field that onCreate assigns, so they work only after the activity is created. Most of them
 * answer device queries such as network type, identifiers, memory, addresses and text size.
 * savePic draws an account and password onto a bundled image and saves it to external storage.
 * Every lifecycle override except onCreate calls PluginWrapper before the superclass. The TapDB
 * tracker receives resume and stop calls only once initTapDB has run.
 */
package com.melnoto.sanguogj;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.game.framework.PluginWrapper;
import com.zenlelix.tyrantdb.TyrantdbGameTracker;
import com.melnoto.service.PushReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{

    /**
     * Assigned to the running activity at the start of onCreate. initTapDB and
     * addStringToPasteboard read it, so they must be called after onCreate.
     */
    static Cocos2dxActivity self;
	private static final String TAG = "AppActivity";
	/**
	 * Application label cached in onCreate; getGameName returns null before then.
	 */
	private static String gameName;

	/**
	 * Set only by initTapDB; onResume and onStop check it so the tracker gets no lifecycle calls
	 * before it is initialised.
	 */
	private static boolean tapDBInitialized = false;
	
	private static void loginGame(int a_nSdkIdx){}
	private static void logoutGame(int a_nSdkIdx){}

	/**
	 * Asks the activity to finish, then ends the JVM process at once, so later lifecycle callbacks
	 * such as onDestroy may not get to run; the cast assumes getContext() is this AppActivity.
	 */
	public static void exit(){
		((AppActivity)getContext()).finish();
		System.exit(0);
	}
	
	/**
	 * Reads the ASC_ChannelID value from the manifest meta-data. The initial value survives only
	 * when the package lookup throws or there is no meta-data bundle; a bundle without the key
	 * makes getString return null, which becomes an empty string below.
	 */
	public static String getMetaValue() {
		Context context = getContext();
		String channelId = "apiKey";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			if (null != appInfo) {
				if (null != appInfo.metaData) {
					channelId = appInfo.metaData.getString("ASC_ChannelID");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		if(channelId ==null) {
			channelId = "";
		}

		return channelId;
	}
	
	private static void createThirdSDK(){}
	
	private static void initThirdSDK(int a_nSdkIdx){}

	public static void doBilling(int payway,String info,String orderNo){
	}
	
    //local push
	 public  void setLocalPush(String key){
	        // Stores the text under the fixed key "key" in the private preferences file "SP", so
	        // each call replaces the previous value; commit writes it synchronously.
	        SharedPreferences prefs=Cocos2dxActivity.getContext().getSharedPreferences("SP", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor=prefs.edit();
	        editor.putString("key",key);
	        editor.commit();
	    }
	   
		/**
		* Check the state of network.
		* @return 0 no network, 1 2G, 2 3G, 3 LTE, 4 other mobile network, 5 wifi
		*/
		public static int  getNetworkState(){
			Context context = getContext().getApplicationContext();
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (connectivity == null) {
				return 0;
			}
			NetworkInfo aActiveInfo = connectivity.getActiveNetworkInfo(); // 获取活动网络连接信息
			// A missing or unavailable active network returns 0 even if the per-type info checked
			// below would report a connection.
			if (aActiveInfo == null || !aActiveInfo.isAvailable()) {
				return 0;
			}
			// Wi-Fi is checked before mobile, so a device with both connected or connecting
			// reports 5.
			NetworkInfo wifiNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetworkInfo != null) {
				NetworkInfo.State wifiState = wifiNetworkInfo.getState();
				if (wifiState != null) {
					if(wifiState.equals(NetworkInfo.State.CONNECTED) ||
							wifiState.equals(NetworkInfo.State.CONNECTING)) {
						return 5;//wifi
					} 
				}
			}
			
			NetworkInfo mobileNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetworkInfo != null) {
				NetworkInfo.State mobileState = mobileNetworkInfo.getState();
				String mobileNetworkName	= mobileNetworkInfo.getSubtypeName();
				if (mobileState != null) {
					if(mobileState.equals(NetworkInfo.State.CONNECTED) ||
					mobileState.equals(NetworkInfo.State.CONNECTING)) {
						// The generation comes from the active network's subtype, not from
						// mobileNetworkInfo; for example, NETWORK_TYPE_LTE returns 3, and a
						// subtype not listed falls through to the name check.
						switch (aActiveInfo.getSubtype()) 
						{
							case TelephonyManager.NETWORK_TYPE_1xRTT:
							case TelephonyManager.NETWORK_TYPE_CDMA:
							case TelephonyManager.NETWORK_TYPE_EDGE:
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_IDEN:
								return 1;
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_HSPA:
							case TelephonyManager.NETWORK_TYPE_HSUPA:
							case TelephonyManager.NETWORK_TYPE_UMTS:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_EHRPD:
							case TelephonyManager.NETWORK_TYPE_EVDO_B:
							case TelephonyManager.NETWORK_TYPE_HSPAP:
								return 2;
							case TelephonyManager.NETWORK_TYPE_LTE:
								return 3;
							default: 
								// 3G standards reported only by subtype name
								if (mobileNetworkName.equalsIgnoreCase("TD-SCDMA") 
										|| mobileNetworkName.equalsIgnoreCase("WCDMA") 
										|| mobileNetworkName.equalsIgnoreCase("CDMA2000")) 
								{
									return 2;
								} 
								else 
								{
									// Any subtype not listed above whose name matches none of the
									// three standards is reported as 4.
									return 4;
								}
						}
					}
				}
			}
		
			// Reached when the active network is neither a connected or connecting Wi-Fi nor
			// mobile network, for example Ethernet while both radios are down.
			return 0;
		}

		/*
		android设备信息
		 */
		public static String getImei(){
			// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission at runtime.
			Context context =getContext().getApplicationContext();
			return ((TelephonyManager) context.getSystemService(
					Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		//获取Android ID
		public static String getAndroidId(){
			Context context =getContext().getApplicationContext();
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		//系统版本
		public static String getSystemVersion(){
			return Build.VERSION.RELEASE;
		}
		//可用内存
		public static int getAvailableMemory(){
			Context context =getContext().getApplicationContext();
			ActivityManager am = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// The byte count is divided by 1024 twice and truncated, giving whole mebibytes; for
			// example, 3,221,225,472 bytes gives 3072.
			return (int)(mi.availMem/1024/1024);
		}
		//总内存大小
		public static int getTotalMemory(){
			Context context =getContext().getApplicationContext();
			ActivityManager am = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new  ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			return (int)(mi.totalMem/1024/1024);
		}


	public static int getSdkVersion(){
		return Build.VERSION.SDK_INT;
    }

	public static String getSerialNumber(){
		return Build.SERIAL;
	}

    /**
     * Lays the text out with the Cocos2d-x paint for the given font and returns "width:height" in
     * pixels. A maxLineWidth of zero or less disables wrapping: the limit becomes the widest
     * line's natural width, rounded up, so each explicit line break alone starts a new line.
     */
    public static String getStringSize(String content, String fontType, int fontSize, int maxLineWidth) {
    	TextPaint paint = Cocos2dxBitmap.newPaint(fontType, fontSize);

    	if (maxLineWidth <= 0) {
    		maxLineWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(content, paint));
    	}

		Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
		StaticLayout staticLayout = new StaticLayout(content,paint, maxLineWidth, align,
				1.0F, 0.0F, false);

		// The top of the line one past the last equals the total height; with spacing 1.0 and
		// extra 0, two 40 px lines give 80.
		int height = staticLayout.getLineTop(staticLayout.getLineCount());
		// StaticLayout.getWidth returns the width it was built with, so this is maxLineWidth even
		// when every wrapped line is narrower.
		int width = Math.max(staticLayout.getWidth(), maxLineWidth);
    	return "" + width + ":" + height;
    }

    public static void recreateApp() {
		((AppActivity)getContext()).restart();
    }

	/**
	 * When write access to external storage has not been granted, this call only requests it and
	 * returns without saving; the caller has to call again once it is granted.
	 */
	public static void savePic(String account, String pwd){
		Log.d(TAG, "name="+account);
		AppActivity aActivity = (AppActivity)getContext();
		Context context = aActivity.getApplicationContext();
		//检查是否已经添加了储存卡的可读写权限
		int REQUEST_CODE_STORAGE = 1;
		String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		//验证是否许可权限
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			//申请权限
			ActivityCompat.requestPermissions(aActivity, permissions, REQUEST_CODE_STORAGE);
			return;
		}

		// The account image resource gets the app name, account and password painted on it before
		// it is saved as a JPEG.
		Bitmap accountPic = aActivity.drawTextToBitmap(context,R.drawable.account,account,pwd);
		boolean flag = saveImageToGallery(context,accountPic);
		if(flag){
			Log.d(TAG, "save pic success");
		}else{
			Log.e(TAG, "save pic fails");
		}
	}

    /**
     * Writes the bitmap as a JPEG at quality 60 into a dearxy folder at the external storage root,
     * naming it after the current time in milliseconds. It then broadcasts a media-scan intent so
     * the gallery lists the new file.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {

		boolean result = false;
        // 首先保存图片
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File fileDir = new File(root + File.separator + "dearxy");
        if (!fileDir.exists()) {
            // If the folder cannot be created, the FileOutputStream below throws, the exception is
            // caught and the method returns false.
            fileDir.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(fileDir, fileName);

        try {
            FileOutputStream os = new FileOutputStream(imgFile);
            // compress reports whether encoding succeeded; that flag is returned, and the scan
            // broadcast is sent either way.
            result = bmp.compress(Bitmap.CompressFormat.JPEG, 60, os);
            os.flush();
            os.close();

			// 最后通知图库更新
			Uri uri = Uri.fromFile(imgFile);
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			context.sendBroadcast(intent);

			return result;
        } catch (IOException e) {
			Log.e(TAG, "saveImageToGallery Exception :" + e);
        }

        return  result;
    }

	/**
	 * Copies the decoded resource into a mutable bitmap, because Canvas needs a mutable target,
	 * then paints three white lines: the app name, the account and the password. Any exception,
	 * for example a resource that fails to decode and leaves bitmapOrg null, is logged and yields
	 * null.
	 */
	public Bitmap drawTextToBitmap(Context gContext, int gResId, String account, String pwd) {
		Bitmap bitmap = null;
		try {
			Resources resources = gContext.getResources();
			float ratio = resources.getDisplayMetrics().density;
			Bitmap bitmapOrg = BitmapFactory.decodeResource(resources, gResId);
			Bitmap.Config bitmapConfig = bitmapOrg.getConfig();

			// getConfig returns null for pixel formats that have no public Config, so the copy
			// falls back to ARGB_8888.
			if (bitmapConfig == null) {
				bitmapConfig = Bitmap.Config.ARGB_8888;
			}
			bitmap = bitmapOrg.copy(bitmapConfig, true);

			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);//颜色

			String text1 = "账号："+account; // 需要写入文字
			String text2 = "密码："+pwd;
			String text3 = getApplicationName();

			Rect rect = new Rect();
			// Text sizes and baselines are given in density-independent units and multiplied by
			// density; at density 3 the title uses 102 px text on baseline y = 1500.
			paint.setTextSize((int) (34 * ratio));//字体大小
			paint.getTextBounds(text3,0,text3.length(),rect);  //计算Rect的宽高
			// The gap (bitmap width − text width) is divided in integer arithmetic before scaling;
			// width 1080, text 400 and density 3 give 680/8 = 85, then 255.
			canvas.drawText(text3, (bitmap.getWidth() - rect.width())/8*ratio, 500*ratio, paint);//写文字
			paint.setTextSize((int) (28 * ratio));//字体大小
			paint.getTextBounds(text1,0,text1.length(),rect);  //计算Rect的宽高
			// Same placement with a divisor of 5; the password line below repeats it 80 units
			// lower.
			canvas.drawText(text1, (bitmap.getWidth() - rect.width())/5*ratio, 770*ratio, paint);//写文字
			paint.setTextSize((int) (28 * ratio));//字体大小
			paint.getTextBounds(text2,0,text2.length(),rect);  //计算Rect的宽高
			canvas.drawText(text2, (bitmap.getWidth() - rect.width())/5*ratio, 850*ratio, paint);//写文字
		} catch (Exception e) {
			Log.e(TAG, "drawTextToBitmap Exception :" + e);
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Looks up the app's display label through PackageManager and casts the returned CharSequence
	 * to String.
	 */
	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	public static String getGameName() {
	    return gameName;
    }

    /**
     * Asks WifiManager first. When that gives null or the fixed 02:00:00:00:00:00 that newer
     * Android versions return in place of the real address, it reads the wlan0 interface instead.
     */
    public static String getMacAddress() {
        Context context = getContext().getApplicationContext();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifi.getConnectionInfo();
        String macAddress = wInfo.getMacAddress();
        if (macAddress == null || macAddress.equals("02:00:00:00:00:00")) {
            macAddress = getMacAddress_1();
        }
        return macAddress;
    }

    /**
     * Finds the wlan0 interface and formats its hardware address as upper-case hex pairs joined by
     * colons. It returns the 02:00:00:00:00:00 default when wlan0 is absent or enumeration throws,
     * and an empty string when wlan0 has no hardware address.
     */
    public static String getMacAddress_1() {
        String strMacAddr = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] array = intf.getHardwareAddress();
                if (array == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : array) {
                    // Each byte becomes two hex digits and a colon, for example 0x0A gives "0A:";
                    // the trailing colon is removed next.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                strMacAddr = buf.toString();
                break;
            }
        } catch (Exception ex) {
        }
        return strMacAddr;
    }

    /**
     * Returns the first non-loopback IPv4 address, or the first IPv6 address without its zone suffix.
     * @param useIPv4 true for an IPv4 address, false for an IPv6 address
     * @return the address, or an empty string if none is found
     */
    public static String getIPAddress(boolean useIPv4) {
        // Returned only when no non-loopback address of the wanted family exists, or when
        // enumeration throws.
        String strAddrsRet = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A string containing ':' is taken as IPv6; for example, fe80::1%wlan0
                        // with useIPv4 false returns FE80::1.
                        boolean isIPv4 = sAddr.indexOf(':')<0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%');
                                if (delim < 0) {
                                    return sAddr.toUpperCase();
                                } else {
                                    return sAddr.substring(0, delim).toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) { }
        return strAddrsRet;
    }

    /**
     * Static entry point that saves the text through setLocalPush on the current activity,
     * replacing any earlier value.
     */
    public static void sendLocalPush(String content){

		((AppActivity) getContext()).setLocalPush(content);
	}

	//----------------------------------------------tapDB----------------------------------------
	public static void initTapDB(String appId, String channel, String server, boolean txd){
		// The tracker is given the activity held in self; setting the flag afterwards turns on the
		// onResume and onStop forwarding.
		TyrantdbGameTracker.init(self, appId, channel, server, txd);
		tapDBInitialized = true;
	}

    /**
     * Registers a new PushReceiver for ACTION_TIME_TICK, which the system sends once a minute and
     * delivers only to receivers registered in code.
     */
    public void startTimer() {
        PushReceiver receiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);
    }

	//头条注册
	public static void setTTRegister(String type, boolean status){
	}

	//头条登录
	public static void setTTLogin(String type, boolean status){

	}

	public static void setTTUpdateLevel(int level)
	{

	}

	//头条购买
	public static void setTTPurchase(String productName, String orderId, String payType, int price, String paymentInfo, String channel, boolean success, int count){

	}

	//头条自定义事件1
	public static void onTTCustomEvent1(String event, String label, String objectType, boolean isSuccess){

	}

	//头条自定义事件2
	public static void onTTCustomEvent2(String event, String label, String objectType, boolean isSuccess, String extraKey, String extraStr, boolean needUpload){

	}

	//头条自定义事件3
	public static void onTTCustomEvent3(String event, String label, String objectType, boolean isSuccess, String extraKey1, String extraStr1, boolean needUpload1, String extraKey2, String extraStr2, boolean needUpload2){

	}

	public static void setUserUniqueID(String uid){

	}

	public static void initTeaAgent(String appId, String channel, int oceanengineOpen){
	}

	public static void addStringToPasteboard(final String text) {
		Runnable cliper = new Runnable() {
			@Override
			public void run() {
				ClipboardManager	cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Copied Text", text);
				cmb.setPrimaryClip(clip);
			}
		};
		// The clipboard is set on the UI thread through self.runOnUiThread, so this may be called
		// from any thread, and the copy completes after this method returns.
		self.runOnUiThread(cliper);
    }

	public static void android_log(final String log) {
		Log.d("android_log",log);
	}
	//----------------------------------------------tapDB----------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// self is set first so it already refers to this activity while super.onCreate and the
		// plugin setup run.
		self = this;
        super.onCreate(savedInstanceState);

		// The plugin layer is initialised with this activity and handed the GL surface view, and
		// only then loads its plugins.
		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
		PluginWrapper.loadAllPlugins();
		// Caches the label that the static getGameName returns.
		gameName = getApplicationName();
		startTimer();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565, no alpha, 16-bit depth, 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        // Multi-touch is turned off on the GL view.
        glSurfaceView.setMultipleTouchEnabled(false);
        return glSurfaceView;
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		PluginWrapper.onResume();
		super.onResume();
		if(tapDBInitialized){
			TyrantdbGameTracker.onResume(this);
		}
	}
    @Override
    protected void onPause() {
		PluginWrapper.onPause();
        super.onPause();
    }

	@Override
	protected void onDestroy() {
		PluginWrapper.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		PluginWrapper.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		PluginWrapper.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		PluginWrapper.onNewIntent(intent);
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so later getIntent calls see this newest intent
		// rather than the one that created the activity.
		setIntent(intent);
	}

	@Override
	protected void onRestart() {
		PluginWrapper.onRestart();
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		PluginWrapper.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		PluginWrapper.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		PluginWrapper.onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		PluginWrapper.onStop();
		super.onStop();
		// The tracker's stop hook runs after super.onStop, just as its resume hook runs after
		// super.onResume.
		if(tapDBInitialized){
			TyrantdbGameTracker.onStop(this);
		}
	}


    /**
     * Finishes this activity and starts the package's launch activity with
     * FLAG_ACTIVITY_CLEAR_TOP. It then kills the current process, so static state such as self and
     * tapDBInitialized does not carry over into the new start.
     */
    public void restart() {
        finish();
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
