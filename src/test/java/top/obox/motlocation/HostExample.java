package top.obox.motlocation;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import top.obox.motlocation.proxy.Location_AppProxy;

/**
 * Plays the uni-app runtime's part, which is not to be had here: starts the plug-in as the runtime does when
 * the app starts, then makes each call of the file that -Dcalls names as JS would, printing what comes back.
 * Not a test: mvn -q test -Dtest=HostExample -Dcalls=examples/calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Must run first: getModule finds only modules registered by then, and a missing name
        // gives null and a NullPointerException on the next line.
        new Location_AppProxy().onCreate(application);
        UniModule module = UniSDKEngine.getModule("motlocation").getDeclaredConstructor().newInstance();
        // As in the runtime, the module gets its instance before any JS call.
        module.mUniSDKInstance = new UniSDKInstance(application);
        UniJSCallback callback = data -> System.out.println("  callback: " + JSON.toJSONString(data));
        // Without -Dcalls, Paths.get receives null and throws; the file is read as UTF-8.
        String calls = new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))), StandardCharsets.UTF_8);
        for (Object entry : JSON.parseArray(calls)) {
            String name = ((JSONObject) entry).getString("method");
            System.out.println(name + ":");
            // Every public annotated method of that name runs, so each overload answers; an
            // unknown name prints only its header.
            for (Method method : module.getClass().getMethods()) {
                if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                    // Methods with parameters are assumed to take (args, callback); an entry
                    // without args passes null.
                    Object returned = method.getParameterCount() == 0 ? method.invoke(module)
                            : method.invoke(module, ((JSONObject) entry).getJSONObject("args"), callback);
                    // Void methods answer only through the callback.
                    if (method.getReturnType() != void.class) {
                        System.out.println("  returned: " + JSON.toJSONString(returned));
                    }
                }
            }
        }
    }
}
