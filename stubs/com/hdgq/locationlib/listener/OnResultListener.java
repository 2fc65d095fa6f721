package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

/**
 * Stand-in for the platform's location SDK, which no registry serves: the outcome of auth, start, pause,
 * restart and stop.
 */
public interface OnResultListener {
    void onFailure(String code, String message);

    void onSuccess(List<ShippingNoteInfo> shippingNoteInfos);
}
