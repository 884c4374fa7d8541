/*
 * Start-up work for the splash screen. initSdk refreshes the network state on the calling thread.
 * runDeferredStartup prepares the app provider on the calling thread, then on a background thread
 * dispatches a router message and starts the quotes and tips TCP clients, using addresses from
 * LoadingPrefs.
 */
package org.veltarel.finance.loading.startup;

import com.veltarel.core.util.NetworkStateUtils;
import com.veltarel.tcpservice.TcpServiceFlags;
import com.veltarel.tcpservice.appTips.AppTipsClient;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;

import org.ellalix.router.MessageRouter;
import org.ellalix.utils.AppContextHolder;
import org.ellalix.utils.thread.ThreadUtils;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.app.AppIProvider;
import org.veltarel.finance.loading.settings.LoadingPrefs;

public class StartupTasks {

    public static void initSdk() {
        NetworkStateUtils.updateNetworkState(AppContextHolder.getAppContext());
    }

    public static void runDeferredStartup() {
        if (ARouterHelper.getProvider(AppIProvider.class) != null)
            ARouterHelper.getProvider(AppIProvider.class).prepare();
        ThreadUtils.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                MessageRouter.getInstance().dispatch(822083593, AppContextHolder.getAppContext());
                // Each client starts inside its own try block, so a failure in the quotes service
                // does not stop the tips client from starting.
                try {
                    // The screen-on flag is set before the quotes service starts.
                    TcpServiceFlags.screenOn = true;
                    // getTip falls back to the default quote server address when no address has
                    // been stored.
                    FloatQuotesTcpHelper.startQuotesService(AppContextHolder.getAppContext(), LoadingPrefs.getTip());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppTipsClient.startTips(AppContextHolder.getAppContext(), LoadingPrefs.getAdTip());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
