/*
 * Shows a layout with two buttons, and each click is first reported to VdsAgent. The agree button
 * records consent in AgreementStore and asks the router for an AppIProvider. When one is
 * registered, it runs initApp on the application, then opens SplashActivity and closes this
 * screen. The disagree button only finishes this activity.
 */
package org.veltarel.finance.loading.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.app.AppIProvider;
import org.veltarel.finance.loading.R;
import org.veltarel.finance.loading.activity.SplashActivity;
import org.veltarel.finance.loading.settings.AgreementStore;

/**
 * Consent screen of a first launch, shown over the splash. Agreeing stores the consent, runs the
 * app set-up that waited for it and starts the splash again; declining closes the app.
 */
public class LauncherAgreementActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LauncherAgreementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity_agreement);
        findViewById(R.id.btn_agreement_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                agree();
            }
        });
        findViewById(R.id.btn_agreement_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void agree() {
        // Consent is stored first, before any set-up runs or the splash opens.
        AgreementStore.instance.setAgreed();
        AppIProvider appProvider = ARouterHelper.getProvider(AppIProvider.class);
        // If no provider is registered, set-up is skipped, but the splash still opens.
        if (appProvider != null) {
            appProvider.initApp(getApplication());
        }
        startActivity(new Intent(this, SplashActivity.class));
        finish();
        // Zero for both animations removes the transition between this screen and the splash.
        overridePendingTransition(0, 0);
    }
}
