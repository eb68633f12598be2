/*
 * Stand-in for the web container's SDK: the bridge that the container hands to
 * PluginWrapper.setCocosPlayBridge. Each call names the native method it stands for.
 */
package com.b.a;

import java.util.Map;

public interface a {

    Object a(String method, Map<String, Object> paras);
}
