/*
 * Stand-in for the engine's native library (libcocos2dcpp.so): every native method of
 * com.game.framework.NativeInvoker. The game's C++ side is not here, so results and logs are
 * printed to stderr, maps are new empty Hashtables and the statistics status is on.
 */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *what, jstring klass, jint code, jstring msg)
{
    const char *k = klass ? (*env)->GetStringUTFChars(env, klass, NULL) : NULL;
    const char *m = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : NULL;
    fprintf(stderr, "%s %s %d %s\n", what, k ? k : "(null)", (int) code, m ? m : "(null)");
    fflush(stderr);
    if (k) (*env)->ReleaseStringUTFChars(env, klass, k);
    if (m) (*env)->ReleaseStringUTFChars(env, msg, m);
}

static jobject newHashtable(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "java/util/Hashtable");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

#define RESULT(name) \
    JNIEXPORT void JNICALL Java_com_game_framework_NativeInvoker_##name( \
        JNIEnv *env, jclass cls, jstring klass, jint code, jstring msg) \
    { print(env, #name, klass, code, msg); }

RESULT(nativeOnPayResult)
RESULT(nativeOnShareResult)
RESULT(nativeOnSocialResult)
RESULT(nativeOnUserResult)
RESULT(nativeOnAdsResult)
RESULT(nativeOnPushResult)
RESULT(nativeOnRECResult)
RESULT(nativeOnCustomResult)

JNIEXPORT void JNICALL Java_com_game_framework_NativeInvoker_nativeOutputLog(
    JNIEnv *env, jclass cls, jint type, jstring tag, jstring msg)
{ print(env, "nativeOutputLog", tag, type, msg); }

JNIEXPORT void JNICALL Java_com_game_framework_NativeInvoker_nativeLoadAllPlugins(JNIEnv *env, jclass cls)
{ print(env, "nativeLoadAllPlugins", NULL, 0, NULL); }

JNIEXPORT void JNICALL Java_com_game_framework_NativeInvoker_nativeLoadAdTrackingPlugin(
    JNIEnv *env, jclass cls, jstring className)
{ print(env, "nativeLoadAdTrackingPlugin", className, 0, NULL); }

JNIEXPORT jobject JNICALL Java_com_game_framework_NativeInvoker_nativeGetLoginInfo(JNIEnv *env, jclass cls)
{ return newHashtable(env); }

JNIEXPORT jstring JNICALL Java_com_game_framework_NativeInvoker_nativeGetFrameworkVersion(JNIEnv *env, jclass cls)
{ return (*env)->NewStringUTF(env, "stand-in 1.0"); }

JNIEXPORT jboolean JNICALL Java_com_game_framework_NativeInvoker_nativeGetStatisticsStatus(JNIEnv *env, jclass cls)
{ return JNI_TRUE; }

JNIEXPORT jobject JNICALL Java_com_game_framework_NativeInvoker_nativeGetInformation(
    JNIEnv *env, jclass cls, jstring type)
{ return newHashtable(env); }

JNIEXPORT jobject JNICALL Java_com_game_framework_NativeInvoker_nativeGetAdsInformation(
    JNIEnv *env, jclass cls, jstring key)
{ return newHashtable(env); }
