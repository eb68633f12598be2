/*
 * Holds static string constants that set up crash reporting and conversion tracking, for other
 * classes to read.
 */
package com.melnoto;

/**
 * 基本参数配置
 */


public class AppConfig {
    public static final String BUGLY_APP_ID="YOUR_BUGLY_APP_ID";   // 腾讯崩溃统计id
    public static final String BUGLY_CHANNEL="Bugly_android";

    public static final String TT_APP_ID="";   // 要接入头条转化的id
    public static final String TT_APP_NAME="";   //应用名称
    public static final String TT_CHANNEL="";  //渠道名称
}
