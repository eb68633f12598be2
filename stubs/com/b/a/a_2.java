/*
 * Stand-in for the web container's SDK: hands each plug-in result to the installed bridge under
 * the name of the native method it replaces, and asks it for the login info.
 */
package com.b.a;

import com.game.framework.PluginWrapper;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class a_2 {

    private static void result(String method, String callbackKlass, int code, String msg) {
        Map<String, Object> paras = new HashMap<>();
        paras.put("callbackKlass", callbackKlass);
        paras.put("code", code);
        paras.put("msg", msg);
        PluginWrapper.getCocosPlayBridge().a(method, paras);
    }

    public static void a(String callbackKlass, int code, String msg) {
        result("nativeOnPayResult", callbackKlass, code, msg);
    }

    public static void b(String callbackKlass, int code, String msg) {
        result("nativeOnPushResult", callbackKlass, code, msg);
    }

    public static void c(String callbackKlass, int code, String msg) {
        result("nativeOnShareResult", callbackKlass, code, msg);
    }

    public static void d(String callbackKlass, int code, String msg) {
        result("nativeOnSocialResult", callbackKlass, code, msg);
    }

    public static void e(String callbackKlass, int code, String msg) {
        result("nativeOnUserResult", callbackKlass, code, msg);
    }

    public static void f(String callbackKlass, int code, String msg) {
        result("nativeOnAdsResult", callbackKlass, code, msg);
    }

    public static void g(String callbackKlass, int code, String msg) {
        result("nativeOnRECResult", callbackKlass, code, msg);
    }

    public static void h(String callbackKlass, int code, String msg) {
        result("nativeOnCustomResult", callbackKlass, code, msg);
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, String> a() {
        return (Hashtable<String, String>) PluginWrapper.getCocosPlayBridge().a("nativeGetLoginInfo", null);
    }
}
