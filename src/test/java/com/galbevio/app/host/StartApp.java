package com.galbevio.app.host;

import com.galbevio.app.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its host (README: mvn test -Dtest=StartApp): Robolectric plays Android and
 * creates the manifest's application.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        System.out.println("application came up: " + app.getPackageName() + " appId=" + BaseApplication.appId
                + " name=" + BaseApplication.appName + " device=" + BaseApplication.deviceId);
    }
}
