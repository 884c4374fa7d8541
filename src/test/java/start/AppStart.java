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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    private int shot;
    private int serviceStarts;

    @Test
    public void start() throws Exception {
        File[] old = new File("target").listFiles((dir, name) -> name.startsWith("start-") && name.endsWith(".png"));
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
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
            System.out.println("== second launch");
            launch(app, false);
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
            Activity activity = open(next);
            String name = activity.getClass().getSimpleName();
            if (name.equals("LauncherAgreementActivity")) {
                click(activity, "btn_agreement_agree");
            } else if (name.equals("MainActivity") && tapTabs) {
                tapTabs(activity, next);
            }
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Taps each bottom tab. A tab that throws would end the app on a phone: the failure is printed
     * and the main screen is opened again for the next tab.
     */
    private void tapTabs(Activity activity, Intent intent) throws Exception {
        int count = ((ViewGroup) activity.findViewById(id(activity, "main_tabs"))).getChildCount();
        for (int t = 0; t < count; t++) {
            TextView tab = (TextView) ((ViewGroup) activity.findViewById(id(activity, "main_tabs"))).getChildAt(t);
            String state = "tab " + tab.getText();
            try {
                tab.performClick();
                idle();
                report(activity, state);
            } catch (Throwable e) {
                System.out.println("screen " + activity.getClass().getName() + " [" + state + "] failed: " + e + " at " + appFrame(e));
                System.out.println("  (the app would stop here; the main screen is opened again)");
                activity = Robolectric.buildActivity(activity.getClass(), intent).setup().visible().get();
                idle();
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        Activity activity = controller.get();
        if (!activity.isFinishing()) {
            controller.visible();
        }
        report(activity, activity.isFinishing() ? "finished" : "shown");
        return activity;
    }

    private void click(Activity activity, String idName) throws Exception {
        View button = activity.findViewById(id(activity, idName));
        System.out.println("  click " + idName + " (" + ((TextView) button).getText() + ")");
        button.performClick();
        idle();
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
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceStarts);
            System.out.println("  service " + cls.getName() + " started" + (intent.hasExtra("ip") ? " (ip " + intent.getStringExtra("ip") + ")" : ""));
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
