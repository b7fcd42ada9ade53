package com.DU.antivirus.cleaner.boosterapp.presentation.screens.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.booster.core.ui.main.threats.ThreatsScanScreen;
import app.cleaner.core.data.local.prefs.StartPrefs;
import app.home.HomeFragment;
import app.home.state.FirstScreenAction;
import app.home.state.BatteryModeFunction;
import app.home.state.HomeArgs;
import app.main.tabs.MainTabFragment;
import app.onboarding.StartFragment;
import app.settings.ServiceSettingsRepository;
import app.ui.memory.MemoryScanScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.services.MainService;
import com.github.terrakok.cicerone.Navigator;
import com.github.terrakok.cicerone.androidx.AppNavigator;

/**
 * Hosts the root container: the onboarding while the privacy policy is not agreed, else the main
 * tabs with Home, and over them the scan that a push's OPEN_URL names. Starts MainService while the
 * user keeps it enabled.
 */
public class MainActivity extends AppCompatActivity {
  private final Navigator navigator = new AppNavigator(this, R.id.container, getSupportFragmentManager(),
      getSupportFragmentManager().getFragmentFactory());

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    if (App.instance.serviceSettingsRepository.getState() == ServiceSettingsRepository.State.ENABLED) {
      ContextCompat.startForegroundService(this, new Intent(this, MainService.class));
    }
    if (savedInstanceState == null) {
      // The splash hands its reading on; a push opened directly falls back to the stored agreement.
      if (getIntent().getBooleanExtra("IsAgreeWithPrivacyPolicyExtra",
          App.instance.startPrefs.preferences.getBoolean(StartPrefs.PRIVACY_POLICY_AGREE, false))) {
        FragmentScreen home = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));
        App.instance.router.newRootScreen(FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(home)));
        openPushScreen(getIntent().getStringExtra("OPEN_URL"));
      } else {
        App.instance.router.newRootScreen(FragmentScreen.Companion.invoke(StartFragment.class.getName(), true, factory -> new StartFragment()));
      }
    }
  }

  /** Opens the scan that a push link ends with: memory_scan, threats_scan or battery_scan. */
  private void openPushScreen(String url) {
    Creator<FragmentFactory, Fragment> creator = url == null ? null
        : url.endsWith("/memory_scan") ? MemoryScanScreen.INSTANCE
        : url.endsWith("/threats_scan") ? ThreatsScanScreen.INSTANCE
        : url.endsWith("/battery_scan") ? new BatteryModeFunction(App.instance.batteryService.batteryMode)
        : null;
    if (creator != null) {
      App.instance.router.navigateTo(FragmentScreen.Companion.invoke(null, true, creator));
    }
  }

  @Override
  protected void onResumeFragments() {
    super.onResumeFragments();
    App.instance.navigatorHolder.setNavigator(navigator);
  }

  @Override
  protected void onPause() {
    App.instance.navigatorHolder.removeNavigator();
    super.onPause();
  }
}
