/*
 * Keeps authentication and each note's state in static fields that last for the whole process.
 * Auth succeeds only after init and with all three credentials non-empty. Each note call checks
 * authentication, vehicle and driver, a non-empty note list and every note's current state before
 * moving all of the notes at once, then answers through the listener.
 */
package com.hdgq.locationlib;

import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's location SDK, which no registry serves, written from this plug-in's calls
 * alone. It keeps the authentication and each shipping note's state in memory, reports to no platform, and
 * answers through the listener; its failure codes are its own.
 */
public class LocationOpenApi {
    private enum State { RUNNING, PAUSED }

    private static Context appContext;
    private static boolean authenticated;
    private static final Map<String, State> NOTES = new HashMap<>();

    public static void init(Context context) {
        appContext = context;
    }

    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        if (appContext == null) {
            listener.onFailure("100001", "the SDK is not initialised: call init first");
        } else if (isEmpty(appId) || isEmpty(appSecurity) || isEmpty(enterpriseSenderCode)) {
            listener.onFailure("100002", "appId, appSecurity and enterpriseSenderCode are required");
        } else {
            authenticated = true;
            listener.onSuccess(new ArrayList<>());
        }
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(move(vehicleNumber, driverName, notes, State.RUNNING, (State) null), notes, listener);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(move(vehicleNumber, driverName, notes, State.PAUSED, State.RUNNING), notes, listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(move(vehicleNumber, driverName, notes, State.RUNNING, State.PAUSED), notes, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(move(vehicleNumber, driverName, notes, null, State.RUNNING, State.PAUSED), notes, listener);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnSendResultListener listener) {
        String[] failure = move(vehicleNumber, driverName, notes, State.RUNNING, State.RUNNING);
        if (failure == null) {
            listener.onSuccess(Arrays.asList(notes));
        } else {
            listener.onFailure(failure[0], failure[1], notes == null ? null : Arrays.asList(notes));
        }
    }

    private static void answer(String[] failure, ShippingNoteInfo[] notes, OnResultListener listener) {
        if (failure == null) {
            listener.onSuccess(Arrays.asList(notes));
        } else {
            listener.onFailure(failure[0], failure[1]);
        }
    }

    /**
     * Moves every note from one of the states in {@code from} (null: not started) to {@code to} (null:
     * forgotten), or none of them; returns the failure's code and message, or null.
     */
    private static String[] move(String vehicleNumber, String driverName, ShippingNoteInfo[] notes, State to,
                                 State... from) {
        if (!authenticated) {
            return new String[]{"100003", "not authenticated: call auth first"};
        }
        if (isEmpty(vehicleNumber) || isEmpty(driverName)) {
            return new String[]{"100004", "vehicleNumber and driverName are required"};
        }
        if (notes == null || notes.length == 0) {
            return new String[]{"100005", "no shipping notes"};
        }
        for (ShippingNoteInfo note : notes) {
            State state = NOTES.get(note.getShippingNoteNumber());
            if (!Arrays.asList(from).contains(state)) {
                return new String[]{"100006", "shipping note " + note.getShippingNoteNumber() + " is "
                        + (state == null ? "not started" : state.name().toLowerCase())};
            }
        }
        for (ShippingNoteInfo note : notes) {
            if (to == null) {
                NOTES.remove(note.getShippingNoteNumber());
            } else {
                NOTES.put(note.getShippingNoteNumber(), to);
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
