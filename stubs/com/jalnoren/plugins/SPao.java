/*
 * Stand-in for the host's plug-in to plug-in call. Not the real framework: the host registers
 * each loaded plug-in object under its name, and a call runs that object's public method.
 */
package com.jalnoren.plugins;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SPao {

    private static final Map<String, Object> PLUGINS = new ConcurrentHashMap<>();

    private String pluginName;
    private String method;
    private Object[] params = new Object[0];

    public static SPao get() {
        return new SPao();
    }

    public static void register(String name, Object plugin) {
        PLUGINS.put(name, plugin);
    }

    public SPao setPluginName(String pluginName) {
        this.pluginName = pluginName;
        return this;
    }

    public SPao setMethod(String method) {
        this.method = method;
        return this;
    }

    public SPao setParam(Object... params) {
        this.params = params;
        return this;
    }

    /**
     * Calls the method on the plug-in registered under the name; null when no such plug-in is loaded.
     */
    public Object call() {
        Object plugin = PLUGINS.get(pluginName);
        if (plugin == null) {
            return null;
        }
        for (Method m : plugin.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == params.length) {
                try {
                    return m.invoke(plugin, params);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    Log.e("SPao", pluginName + "." + method, e);
                    return null;
                }
            }
        }
        return null;
    }
}
