package start;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Constructor;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import tcp.QuoteTcpServer;
import tcp.TipsTcpServer;

/**
 * The stand-in servers of a run: the HTTP server and the TCP quote and tips servers on 127.0.0.1,
 * with the app's own server setting (the Preferences file that DynamicUrlActivity keeps) pointed at
 * them before the Application starts; the start-up reads it back. Runs with
 * {@code @LazyApplication(LazyLoad.ON)}, so that the Application is created only afterwards.
 */
public class StandIns {

    public final StubServer http;
    public final QuoteTcpServer quotes;
    public final TipsTcpServer tips;

    private StandIns(String packageName) throws Exception {
        http = StubServer.start();
        quotes = new QuoteTcpServer().start();
        tips = new TipsTcpServer().start();
        http.pointApp(settingContext(packageName), "127.0.0.1:" + quotes.port(), "127.0.0.1:" + tips.port());
    }

    public static StandIns start(String packageName) throws Exception {
        return new StandIns(packageName);
    }

    /**
     * Stops the servers, ends the login (UserPrefs would carry it into the next test), cancels the
     * requests still open in the app's one Volley queue and drops the quote observers, whose late
     * answers and quotes would reach the pages of this test while the next one runs.
     */
    public void stop() {
        quotes.stop();
        tips.stop();
        com.veltarel.account.UserPrefs.getInstance().clear();
        com.android.volley.request.RequestQueueHolder.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
        // The quote dispatcher is one per process: pages of this test get no more quotes.
        com.veltarel.tcpservice.quotes.QuotesDispatcher.getInstance(RuntimeEnvironment.getApplication()).clearObservers();
    }

    /**
     * A context whose Preferences are the app's own file: Robolectric gives the package the data
     * directory "&lt;package&gt;-dataDir" in the run's temporary directory, the same before and
     * after the Application exists.
     */
    private static Context settingContext(String packageName) throws Exception {
        File dir = RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName + "-dataDir").toFile();
        Constructor<?> impl = Class.forName("android.app.SharedPreferencesImpl").getDeclaredConstructor(File.class, int.class);
        impl.setAccessible(true);
        final SharedPreferences preferences = (SharedPreferences) impl.newInstance(
                new File(dir, "shared_prefs/Preferences.xml"), Context.MODE_PRIVATE);
        return new ContextWrapper(null) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return preferences;
            }
        };
    }
}
