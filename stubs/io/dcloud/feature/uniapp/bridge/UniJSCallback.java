package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app runtime, which no registry serves: the JS function a module answers through.
 */
public interface UniJSCallback {
    void invoke(Object data);
}
