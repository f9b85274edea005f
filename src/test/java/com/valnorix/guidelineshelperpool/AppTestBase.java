/*
 * Base for the app's Robolectric tests. A static block routes https URLs to a local test server. A
 * per-test reset clears static flags, default preferences and stale observers. Helpers idle the
 * main looper, fake another package name and find the registered AppOpenManager.
 */
package com.valnorix.guidelineshelperpool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.r_2;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Statics outlive a test in Robolectric's sandbox: each test starts from a fresh app state, with
 * only this test's ApplicationClass and its AppOpenManager on the process lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public ApplicationClass app;

    static {
        // The app's https URLs go to the server whose port the test names in "test.cdn.port" (on
        // 127.0.0.1), or fail as unreachable: no test leaves this machine. Set once per JVM.
        try {
            // A null factory result leaves every other protocol with its default handler.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String port = System.getProperty("test.cdn.port");
                    if (port == null || !"cdn.example".equals(url.getHost())) {
                        throw new IOException("unreachable in tests: " + url);
                    }
                    // getFile keeps the path and query; only the scheme, host and port are
                    // replaced.
                    return new URL("http", "127.0.0.1", Integer.parseInt(port), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySetByAnotherSandbox) {
        }
    }

    @Before
    public void resetAppState() {
        // app is set first because the observer filter below compares against it.
        app = (ApplicationClass) RuntimeEnvironment.getApplication();
        r_2.q.started = 0;
        r_2.q.n.observers.removeIf(o -> o != app
                && !(o instanceof AppOpenManager && ((AppOpenManager) o).application == app));
        AppOpenManager.isShowingAd = false;
        AppOpenManager.hasShownOnLaunch = false;
        LaunchActivity.hasNavigated = false;
        MenuActivity.overlayPermissionPending = false;
        ViewService.running = false;
        ViewService.exiting = false;
        ViewService.boardX = 0;
        ViewService.boardY = 0;
        // commit writes synchronously, so the preferences are empty before the test body runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The base context of a renamed copy of the app: another package name. */
    public static Context renamedCopy(Context base) {
        return new ContextWrapper(base) {
            @Override
            public String getPackageName() {
                return "com.renamed.copy";
            }
        };
    }

    public AppOpenManager appOpenManager() {
        // Returns the first AppOpenManager among the observers, or null when none is registered.
        for (Object o : r_2.q.n.observers) {
            if (o instanceof AppOpenManager) {
                return (AppOpenManager) o;
            }
        }
        return null;
    }
}
