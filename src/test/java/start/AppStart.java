package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import server.Endpoint;

/**
 * The start command: runs the app under Robolectric as a phone would. The stand-in servers start
 * and the app's server setting is pointed at them; then the manifest's Application starts, then
 * the launcher activity. Each activity the app starts is created in turn, printed (class and
 * visible texts) and drawn to target/start-NN-Name.png; each service it starts is created and
 * started. On the agreement screen the agree button is clicked; on the main screen each bottom tab
 * is tapped. Then the app is launched a second time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    private static final String PACKAGE = "org.veltarel.finance";
    /** Log tags of the framework's own notes on the host, not of the app. */
    private static final Set<String> FRAMEWORK_TAGS = new HashSet<>(Arrays.asList("OverlayConfig", "WindowOnBackDispatcher"));

    private int shot;
    private int serviceStarts;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final Set<String> warnings = new HashSet<>();
    private int logsSeen;

    @Test
    public void start() throws Exception {
        File[] old = new File("target").listFiles((dir, name) -> name.startsWith("start-") && name.endsWith(".png"));
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        new File("target/start-failures.txt").delete();
        StandIns standIns = StandIns.start(PACKAGE);
        System.out.println("stand-in servers: http " + standIns.http.baseUrl() + ", quotes 127.0.0.1:" + standIns.quotes.port()
                + ", tips 127.0.0.1:" + standIns.tips.port() + " (written to the app's Preferences)");
        final Endpoint adv = standIns.http.on("getAdvAndUpdate", null);
        standIns.http.on("getAdvAndUpdate", call -> {
            System.out.println("  stand-in http: getAdvAndUpdate " + call.params);
            return adv.answer(call);
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application " + app.getClass().getName());
            System.out.println("== first launch");
            launch(app, true);
            closeAll();
            System.out.println("== second launch");
            launch(app, false);
            closeAll();
            System.out.println("== failures: " + failures.size());
            for (String failure : failures) {
                System.out.println("  " + failure);
            }
        } finally {
            standIns.stop();
        }
    }

    private void launch(Application app, boolean tapTabs) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(app, found.get(0).activityInfo.name);
        Intent next = launcher;
        for (int i = 0; next != null && i < 10; i++) {
            ActivityController<? extends Activity> controller = open(next);
            Activity activity = controller == null ? null : controller.get();
            String name = activity == null ? "" : activity.getClass().getSimpleName();
            if (name.equals("LauncherAgreementActivity")) {
                click(activity, "btn_agreement_agree");
            } else if (name.equals("MainActivity") && tapTabs) {
                tapTabs(controller, next);
            }
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Taps each bottom tab. A tab that throws would end the app on a phone: the failure is printed,
     * the broken main screen is closed (left open, its half-done fragment transactions would run
     * again on its next frame) and a fresh main screen is opened for the next tab.
     */
    private void tapTabs(ActivityController<? extends Activity> controller, Intent intent) throws Exception {
        Activity activity = controller.get();
        int count = ((ViewGroup) activity.findViewById(id(activity, "main_tabs"))).getChildCount();
        for (int t = 0; t < count; t++) {
            String state = "tab " + t;
            try {
                TextView tab = (TextView) ((ViewGroup) activity.findViewById(id(activity, "main_tabs"))).getChildAt(t);
                state = "tab " + tab.getText();
                tab.performClick();
                idle();
                report(activity, state);
            } catch (Throwable e) {
                failed(activity.getClass().getName() + " [" + state + "]", e);
                System.out.println("  (the app would stop here; the main screen is opened again)");
                close(controller, true);
                controller = open(intent);
                if (controller == null) {
                    return;
                }
                activity = controller.get();
            }
        }
    }

    /** Creates, starts and shows the activity of the intent; null if that fails (printed). */
    private ActivityController<? extends Activity> open(Intent intent) {
        String name = intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName();
        ActivityController<? extends Activity> controller = null;
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(cls, intent);
            controllers.add(controller);
            controller.setup();
            idle();
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                controller.visible();
            }
            report(activity, activity.isFinishing() ? "finished" : "shown");
            return controller;
        } catch (Throwable e) {
            failed(name + " [open]", e);
            if (controller != null) {
                close(controller, true);
            }
            return null;
        }
    }

    /**
     * Pauses, stops and destroys the activity; failures are printed. A broken one (its app would
     * have stopped) is left as it is and only its window taken away, so that no further frame
     * runs its half-done fragment transactions again.
     */
    private void close(ActivityController<? extends Activity> controller, boolean broken) {
        controllers.remove(controller);
        Activity activity = controller.get();
        try {
            if (broken) {
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) {
                    // A window whose last frame threw is taken away only after one more frame:
                    // with its content gone, that frame measures nothing of the broken screen.
                    for (int i = 0; i < ((ViewGroup) decor).getChildCount(); i++) {
                        ((ViewGroup) decor).getChildAt(i).setVisibility(View.GONE);
                    }
                    activity.getWindowManager().removeViewImmediate(decor);
                }
            } else {
                controller.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable e) {
            failed(activity.getClass().getName() + " [close]", e);
        }
    }

    /** Closes the activities left open by a launch, as leaving the app with back would. */
    private void closeAll() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (!controller.get().isDestroyed()) {
                close(controller, false);
            }
        }
        controllers.clear();
    }

    private void failed(String where, Throwable e) {
        failures.add(where + ": " + e.getClass().getName());
        try (PrintStream out = new PrintStream(new FileOutputStream("target/start-failures.txt", true))) {
            out.println("== " + where);
            e.printStackTrace(out);
        } catch (IOException ignored) {
            // the summary above still tells of it
        }
        System.out.println("screen " + where + " failed: " + e + " at " + appFrame(e));
        Throwable cause = e;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        if (cause != e) {
            System.out.println("  caused by " + cause + " at " + appFrame(cause));
        }
    }

    private void click(Activity activity, String idName) {
        try {
            View button = activity.findViewById(id(activity, idName));
            System.out.println("  click " + idName + " (" + ((TextView) button).getText() + ")");
            button.performClick();
            idle();
        } catch (Throwable e) {
            failed(activity.getClass().getName() + " [click " + idName + "]", e);
        }
    }

    /**
     * Lets the main thread's due and delayed work run, waits for the app's background start-up,
     * and creates and starts each service the app has asked for meanwhile.
     */
    private void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceStarts);
                System.out.println("  service " + cls.getName() + " started" + (intent.hasExtra("ip") ? " (ip " + intent.getStringExtra("ip") + ")" : ""));
            } catch (Throwable e) {
                failed("service " + intent.getComponent(), e);
            }
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private void report(Activity activity, String state) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + activity.getClass().getName() + " [" + state + "] texts " + texts);
        if (activity instanceof FragmentActivity) {
            List<String> shown = new ArrayList<>();
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), "", shown);
            if (!shown.isEmpty()) {
                System.out.println("  fragments " + shown);
            }
        }
        printWarnings();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String file = String.format("target/start-%02d-%s.png", ++shot, activity.getClass().getSimpleName());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot " + file);
        }
    }

    /** Prints the app's log warnings and errors since the last screen, each once. */
    private void printWarnings() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsSeen; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            String line = item.tag + ": " + item.msg + (item.throwable == null ? "" : " (" + item.throwable + ")");
            if (item.type >= Log.WARN && !FRAMEWORK_TAGS.contains(item.tag) && warnings.add(line)) {
                System.out.println("  log " + (line.length() > 300 ? line.substring(0, 300) + "..." : line));
            }
        }
        logsSeen = logs.size();
    }

    /** The visible fragments, each as its class under its host's ("Host>Child"). */
    private static void fragments(FragmentManager manager, String prefix, List<String> shown) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                String name = prefix + fragment.getClass().getSimpleName();
                shown.add(name);
                fragments(fragment.getChildFragmentManager(), name + ">", shown);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static String appFrame(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("org.veltarel") || frame.getClassName().startsWith("com.veltarel")) {
                return frame.toString();
            }
        }
        return e.getStackTrace().length > 0 ? e.getStackTrace()[0].toString() : "?";
    }
}
