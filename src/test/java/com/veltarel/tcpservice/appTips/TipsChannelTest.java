/*
 * Runs AppTipsService against a local TipsTcpServer and checks that a pushed tip reaches the
 * listener set through AppTipsClient while the login reply does not. The service starts the client
 * asks for are popped from the application shadow and replayed into the Robolectric service
 * controller. An ACTION_USER_PRESENT broadcast then makes the service log the connection in, after
 * which the server pushes one tip.
 */
package com.veltarel.tcpservice.appTips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tcp.TipsTcpServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipsChannelTest {

    @Test
    public void pushedTipReachesTheClientListenerAndTheLoginReplyDoesNot() throws Exception {
        TipsTcpServer server = new TipsTcpServer().start();
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<AppTipsService> service = Robolectric.buildService(AppTipsService.class).create();
        try {
            List<AppTipsTcpBean> got = new CopyOnWriteArrayList<>();
            // A copy-on-write list, since the listener can be called on another thread while the
            // test thread reads it.
            AppTipsClient.create(app, AppTipsTcpBean.class).setListener(got::add);
            AppTipsClient.startTips(app, "127.0.0.1:" + server.port());
            Intent intent;
            // Replays every queued start intent into the one service instance until none is left.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                service.withIntent(intent).startCommand(0, 0);
            }
            // Unlocking the phone logs the connection in.
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            // Idling the main looper delivers the broadcast to its receiver.
            shadowOf(Looper.getMainLooper()).idle();

            // push returns 0 while no client can take the tip, so it is retried every 50 ms for up
            // to ten seconds.
            for (int i = 0; i < 200 && server.push("msg_live_act", "live") == 0; i++) {
                Thread.sleep(50);
            }
            for (int i = 0; i < 200 && got.isEmpty(); i++) {
                Thread.sleep(50);
            }
            // The extra pause lets any further message, such as the login reply, arrive before the
            // count is checked, so a leaked reply would show as a second item.
            Thread.sleep(100);
            assertEquals(1, got.size());
            assertEquals("msg_live_act", got.get(0).type);
            assertEquals("live", got.get(0).content);
        } finally {
            // In finally, so the service closes its connection and the server frees its port even
            // when an assertion fails.
            service.destroy();
            server.stop();
        }
    }
}
