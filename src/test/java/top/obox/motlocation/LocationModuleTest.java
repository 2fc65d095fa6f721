/*
 * Runs the plug-in the way the uni-app runtime would, one job per test. Before each test, the
 * plug-in's onCreate registers the module, and a fresh module gets its instance. Each JS call then
 * goes to the stub LocationOpenApi, whose answer comes back through the callback into answers.
 * Every note call needs a successful auth first, because the stub refuses notes until it is
 * authenticated.
 */
package top.obox.motlocation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import top.obox.motlocation.module.LocationModule;
import top.obox.motlocation.proxy.Location_AppProxy;

/**
 * Each job as the uni-app runtime runs it: the plug-in starts, then JS calls the module registered as
 * motlocation. The SDK keeps its notes across tests, so each test uses notes of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationModuleTest {
    /**
     * A new module is built by reflection for each test from the class registered under
     * "motlocation", so no module fields carry over between tests.
     */
    private LocationModule module;
    /**
     * Collects every callback payload in arrival order. assertAnswer reads only the last one,
     * while the missing-object test reads them by index 0 and 1.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final UniJSCallback callback = data -> answers.add((JSONObject) data);

    @Before
    public void startPlugin() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // This must run before getModule: the engine only returns classes already registered, and
        // it gives null otherwise, which would make the next line throw.
        new Location_AppProxy().onCreate(application);
        module = (LocationModule) UniSDKEngine.getModule("motlocation").getDeclaredConstructor().newInstance();
        module.mUniSDKInstance = new UniSDKInstance(application);
        // debug() lasts for the process: each test starts in release.
        Field debug = LocationModule.class.getDeclaredField("IS_DEBUG");
        // setAccessible lets reflection write IS_DEBUG, and the null receiver in setBoolean only
        // works because the field is static.
        debug.setAccessible(true);
        debug.setBoolean(null, false);
    }

    /**
     * Builds the JS argument for a note call. The vehicle and driver are non-empty, so the stub's
     * 100004 check passes, and there is one note object per number: trip("S1", "S2") gives
     * shippingNoteInfos [{shippingNoteNumber: S1}, {shippingNoteNumber: S2}].
     */
    private static JSONObject trip(String... noteNumbers) {
        List<JSONObject> notes = new ArrayList<>();
        for (String number : noteNumbers) {
            notes.add(new JSONObject().fluentPut("shippingNoteNumber", number));
        }
        return new JSONObject().fluentPut("vehicleNumber", "A12345").fluentPut("driverName", "Li")
                .fluentPut("remark", "truck").fluentPut("shippingNoteInfos", notes);
    }

    private JSONObject authFromManifest() throws Exception {
        // Passing null instead of an object is the manifest case. Later note calls depend on this
        // call succeeding, since the stub answers 100003 to every note call until auth has passed.
        return module.auth(null, callback);
    }

    private void assertAnswer(String code, String data) {
        JSONObject answer = answers.get(answers.size() - 1);
        // The answer's own message is the assertion text, so a wrong code shows the reason the SDK
        // gave.
        assertEquals(answer.getString("message"), code, answer.getString("code"));
        // Data is compared as JSON text: a failure's null data reads "null" and auth's empty list
        // reads "[]".
        assertEquals(data, JSON.toJSONString(answer.get("data")));
    }

    @Test
    public void debugMakesAuthUseTheDebugEnvironment() throws Exception {
        module.debug();
        assertEquals("debug", authFromManifest().getString("environment"));
        assertAnswer("0", "[]");
    }

    @Test
    public void authWithAnObjectReturnsItsCredentialsInRelease() throws Exception {
        JSONObject json = new JSONObject().fluentPut("appId", "id").fluentPut("appSecurity", "secret")
                .fluentPut("enterpriseSenderCode", "sender");
        JSONObject returned = module.auth(json, callback);
        // fluentPut adds environment to json and returns that same map, so the expected value is
        // the input credentials plus environment "release".
        assertEquals(json.fluentPut("environment", "release"), returned);
        assertAnswer("0", "[]");
    }

    @Test
    public void authWithoutAnObjectReadsTheManifest() throws Exception {
        JSONObject returned = authFromManifest();
        assertEquals("sample-app-id", returned.getString("appId"));
        assertEquals("sample-app-security", returned.getString("appSecurity"));
        assertEquals("sample-sender-code", returned.getString("enterpriseSenderCode"));
        assertAnswer("0", "[]");
    }

    @Test
    public void startRunsTheNotes() throws Exception {
        authFromManifest();
        // Both notes are unknown to the stub, which counts as not started, so both move to running
        // in one call.
        module.start(trip("S1", "S2"), callback);
        assertAnswer("0", "[{\"shippingNoteNumber\":\"S1\"},{\"shippingNoteNumber\":\"S2\"}]");
    }

    @Test
    public void pausePausesRunningNotes() throws Exception {
        authFromManifest();
        module.start(trip("P1"), callback);
        // Pause only accepts notes that are running, so the start before it is required.
        module.pause(trip("P1"), callback);
        assertAnswer("0", "[{\"shippingNoteNumber\":\"P1\"}]");
    }

    @Test
    public void restartRunsPausedNotesAgain() throws Exception {
        authFromManifest();
        module.start(trip("T1"), callback);
        module.pause(trip("T1"), callback);
        // Restart only accepts notes that are paused, so this call needs both the start and the
        // pause before it.
        module.restart(trip("T1"), callback);
        assertAnswer("0", "[{\"shippingNoteNumber\":\"T1\"}]");
    }

    @Test
    public void sendReportsRunningNotes() throws Exception {
        authFromManifest();
        module.start(trip("D1"), callback);
        // Send needs the notes running and leaves them running.
        module.send(trip("D1"), callback);
        assertAnswer("0", "[{\"shippingNoteNumber\":\"D1\"}]");
    }

    @Test
    public void stopEndsTheNotesSoTheyMayStartAgain() throws Exception {
        authFromManifest();
        module.start(trip("E1"), callback);
        module.stop(trip("E1"), callback);
        assertAnswer("0", "[{\"shippingNoteNumber\":\"E1\"}]");
        // Stop removed E1 from the stub's notes, so E1 reads as not started again and a second
        // start is accepted.
        module.start(trip("E1"), callback);
        assertAnswer("0", "[{\"shippingNoteNumber\":\"E1\"}]");
    }

    @Test
    public void aMissingObjectEndsInMinusOneWithTheExceptionsMessage() {
        // This is the text of the NullPointerException thrown inside the module, and it must match
        // word for word.
        String message = "Cannot invoke \"com.alibaba.fastjson.JSONObject.toJavaObject(java.lang.Class)\" "
                + "because \"json\" is null";
        module.start(null, callback);
        assertAnswer("-1", "null");
        assertEquals(message, answers.get(0).getString("message"));
        module.send(null, callback);
        assertAnswer("-1", "null");
        assertEquals(message, answers.get(1).getString("message"));
    }

    @Test
    public void aRefusalReachesJsAsMinusOneExceptThroughSend() throws Exception {
        authFromManifest();
        // R1 was never started, so its state is null, which pause does not accept. The stub
        // answers 100006, and the module turns that refusal into -1.
        module.pause(trip("R1"), callback);
        assertAnswer("-1", "null");
        assertEquals("shipping note R1 is not started", answers.get(answers.size() - 1).getString("message"));
        module.send(trip("R1"), callback);
        // The same refusal through send keeps the stub's code and carries the notes back, because
        // the send listener's failure includes them.
        assertAnswer("100006", "[{\"shippingNoteNumber\":\"R1\"}]");
    }
}
