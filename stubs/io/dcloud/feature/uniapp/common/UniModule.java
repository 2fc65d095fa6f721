package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Stand-in for the uni-app runtime, which no registry serves: the base of a JS module. The host hands each
 * module its instance before JS calls it.
 */
public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
