/*
 * Registered with ARouter under "/app/provider", it serves the app module's AppIProvider by
 * forwarding each call elsewhere. start opens MainActivity, initApp runs AppInitializer, the alias
 * and tag methods go to TagManager for push, and prepare triggers a quote version check. No state
 * is kept, and every method delegates at once.
 */
package org.veltarel.finance.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Set;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.AppInitializer;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.arouter.app.AppIProvider;
import org.veltarel.finance.push.tag.TagManager;
import org.veltarel.finance.util2.VersionRefresher;

@Route(path = "/app/provider")
public class AppProviderImpl implements AppIProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void initApp(Application application) {
        AppInitializer.init(application);
    }

    /**
     * Sets the push alias for passport at login; stopWith removes it at logout.
     */
    @Override
    public void startWith(Context context, String passport) {
        TagManager.setAlias(context,passport);
    }

    @Override
    public void stopWith(Context context, String account) {
        TagManager.unsetAlias(context,account);
    }

    @Override
    public void startWithTags(Context context, Set<String> set) {
        TagManager.addTags(context,set);
    }


    @Override
    public void prepare() {
        // prepare receives no Context, so it uses the application context held by
        // AppContextHolder.
        VersionRefresher.checkAndRefreshQuotes(AppContextHolder.getAppContext());
    }

    @Override
    public void stop(Context context) {
        // Clears the push tags through TagManager, the counterpart of startWithTags.
        TagManager.clearTags(context);
    }
}
