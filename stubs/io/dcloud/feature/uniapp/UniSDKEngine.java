package io.dcloud.feature.uniapp;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.common.UniModule;

/**
 * Stand-in for the uni-app runtime, which no registry serves: keeps each registered module's class under its
 * JS name, for the host to look up.
 */
public class UniSDKEngine {
    private static final Map<String, Class<? extends UniModule>> MODULES = new HashMap<>();

    public static void registerModule(String name, Class<? extends UniModule> moduleClass) {
        MODULES.put(name, moduleClass);
    }

    public static Class<? extends UniModule> getModule(String name) {
        return MODULES.get(name);
    }
}
