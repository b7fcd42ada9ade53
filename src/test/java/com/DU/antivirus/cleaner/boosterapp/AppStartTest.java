/*
 * Checks the launcher path from a clean install. It builds SplashActivity and moves the main
 * looper on in 100 ms steps until the splash starts an activity, which must be MainActivity. It
 * then builds MainActivity from that same intent and, 200 ms later, expects a StartFragment in the
 * container.
 */
package com.DU.antivirus.cleaner.boosterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.onboarding.StartFragment;

import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void launcherFromCleanInstallEndsOnStartFragment() {
    Robolectric.buildActivity(SplashActivity.class).setup();
    Intent next = null;
    // Polling stops at the first started intent. If none comes within 300 × 100 ms, next stays
    // null and assertNotNull fails.
    for (int i = 0; i < 300 && next == null; i++) {
      RunApp.run(100);
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertNotNull(next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    RunApp.run(200);
    Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
    // The message is the shown fragment as a string, or "null" for an empty container, so a
    // failure names what was there instead.
    assertTrue(String.valueOf(shown), shown instanceof StartFragment);
  }
}
