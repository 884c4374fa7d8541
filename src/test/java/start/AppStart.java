package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import tcp.QuoteTcpServer;
import tcp.TipsTcpServer;

/**
 * The start command: runs the app under Robolectric as a phone would. The manifest's Application
 * starts, then the launcher activity; each activity the app starts is created in turn, printed
 * (class and visible texts) and drawn to target/start-NN-Name.png. On the agreement screen the
 * agree button is clicked; on the main screen each bottom tab is tapped. Then the app is launched
 * a second time. The stand-in TCP servers run meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int shot;

    @Test
    public void start() throws Exception {
        QuoteTcpServer quotes = new QuoteTcpServer().start();
        TipsTcpServer tips = new TipsTcpServer().start();
        System.out.println("stand-in servers: quotes 127.0.0.1:" + quotes.port() + ", tips 127.0.0.1:" + tips.port());
        try {
            System.out.println("== first launch");
            launch();
            System.out.println("== second launch");
            launch();
        } finally {
            quotes.stop();
            tips.stop();
        }
    }

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(app, found.get(0).activityInfo.name);
        Intent next = launcher;
        for (int i = 0; next != null && i < 10; i++) {
            Activity activity = open(next);
            String name = activity.getClass().getSimpleName();
            if (name.equals("LauncherAgreementActivity")) {
                click(activity, "btn_agreement_agree");
            } else if (name.equals("MainActivity")) {
                ViewGroup tabs = activity.findViewById(id(activity, "main_tabs"));
                for (int t = 0; t < tabs.getChildCount(); t++) {
                    tabs.getChildAt(t).performClick();
                    ShadowLooper.idleMainLooper();
                    report(activity, "tab " + ((TextView) tabs.getChildAt(t)).getText());
                }
            }
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        if (!activity.isFinishing()) {
            controller.visible();
        }
        report(activity, activity.isFinishing() ? "finished" : "shown");
        return activity;
    }

    private void click(Activity activity, String idName) {
        View button = activity.findViewById(id(activity, idName));
        System.out.println("  click " + idName + " (" + ((TextView) button).getText() + ")");
        button.performClick();
        ShadowLooper.idleMainLooper();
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
}
