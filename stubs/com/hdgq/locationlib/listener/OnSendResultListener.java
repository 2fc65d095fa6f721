package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

/**
 * Stand-in for the platform's location SDK, which no registry serves: the outcome of send, whose failure
 * also carries the notes.
 */
public interface OnSendResultListener {
    void onFailure(String code, String message, List<ShippingNoteInfo> shippingNoteInfos);

    void onSuccess(List<ShippingNoteInfo> shippingNoteInfos);
}
