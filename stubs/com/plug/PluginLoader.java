// Stand-in for the plugin loader: records which plugin ids were installed and started.
package com.plug;

import java.util.HashSet;
import java.util.Set;

public class PluginLoader {

    private static final PluginLoader INSTANCE = new PluginLoader();

    private final Set<Integer> started = new HashSet<Integer>();

    public static PluginLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void installAndInitPlugin(int pluginId) {
        started.add(pluginId);
    }

    public synchronized boolean isPluginStarted(int pluginId) {
        return started.contains(pluginId);
    }
}
