/*
 * Checks where the launcher screen goes after its delay, under Robolectric. Each test starts a
 * fresh Harness and may store a user token first. routeAfterSplash then launches WelcomeActivity,
 * advances the clock in two steps and returns the class of the activity it started.
 */
package com.talnobex.krypton.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.LxStorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes to login without a token and to the main screen with one, after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Harness h;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    private String routeAfterSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Harness.launch(WelcomeActivity.class, launcher);
        // Idling 1900 ms and then 100 ms brackets the 2 s delay: nothing may be queued at 1.9 s,
        // and something must be queued at 2.0 s. A delay that is too short fails the first check
        // and one that is too long fails the second.
        Harness.idleFor(1900);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Harness.idleFor(100);
        // getNextStartedActivity consumes the queued intent, unlike the peek above, and its
        // component names the route taken.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(true, welcome.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void withTokenOpensMain() {
        // The token is stored before launch so the splash finds it when it picks the route.
        LxStorageUtils.saveUserToken(RuntimeEnvironment.getApplication(), "some-token");
        assertEquals(MainActivity.class.getName(), routeAfterSplash());
    }
}
