package com.galbevio.app.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** SplashActivity goes on only when no emulator sign is found, as on this host. */
    @Test
    public void hostShowsNoEmulatorSign() {
        assertTrue(CheckSimulator.getSimulatorInfo(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
