package com.hdgq.locationlib.entity;

/**
 * Stand-in for the platform's location SDK, which no registry serves: one shipping note (waybill), known by
 * its number.
 */
public class ShippingNoteInfo {
    private String shippingNoteNumber;

    public String getShippingNoteNumber() {
        return shippingNoteNumber;
    }

    public void setShippingNoteNumber(String shippingNoteNumber) {
        this.shippingNoteNumber = shippingNoteNumber;
    }
}
