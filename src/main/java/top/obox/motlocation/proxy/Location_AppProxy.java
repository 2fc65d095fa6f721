/*
 * Runs at app startup to initialise the location library with the Application and register
 * LocationModule under the name "motlocation"; exceptions are printed and swallowed.
 */
package top.obox.motlocation.proxy;

import android.app.Application;
import android.util.Log;

import com.hdgq.locationlib.LocationOpenApi;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKEngine;

import top.obox.motlocation.module.LocationModule;

public class Location_AppProxy implements UniAppHookProxy {
	private static final String TAG = "LocationModule";
	@Override
	public void onCreate(Application application) {
		Log.e(TAG,"LocationOpenApi - init");
		try {
			// Init runs before registration, so if it throws, the module is never registered.
			LocationOpenApi.init(application);
			UniSDKEngine.registerModule("motlocation", LocationModule.class);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onSubProcessCreate(Application application) {
	}
}
