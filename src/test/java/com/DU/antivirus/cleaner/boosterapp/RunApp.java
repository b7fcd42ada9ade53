/*
 * Runs the launch path as a JUnit run that main starts, choosing the runner class by CPU
 * architecture. Both runner classes call start. start builds SplashActivity, lets time pass with
 * run, prints the splash through show, then polls for the activity the splash starts and builds
 * MainActivity from that intent before printing it as screen 2. show prints the view tree through
 * the recursive print and, when pictures are on, draws the same tree into a PNG. run is public
 * because other tests use it to move the main looper's clock.
 */
package com.DU.antivirus.cleaner.boosterapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.DU.antivirus.cleaner.boosterapp.presentation.screens.main.MainActivity;
import com.DU.antivirus.cleaner.boosterapp.presentation.screens.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a user would from the launcher: SplashActivity from a clean
 * install, the main looper running on. Prints every screen reached as a tree of its visible views
 * and, where native graphics load (x86_64), writes target/screens/N-Screen.png.
 * Run: mvn -q test-compile exec:exec@run-app
 */
public final class RunApp {
  public static void main(String[] args) {
    String arch = System.getProperty("os.arch");
    // Only amd64 or x86_64 selects WithPictures; any other value, such as aarch64, runs TextOnly.
    boolean nativeGraphics = arch.equals("amd64") || arch.equals("x86_64");
    Result result = new JUnitCore().run(Request.aClass(nativeGraphics ? WithPictures.class : TextOnly.class));
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    // Exit status 1 on any failure lets the build command report it; the traces are printed before
    // it.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /**
   * Both runners share one 360×640 dp xhdpi screen, 720×1280 pixels, so the printed trees match;
   * only WithPictures asks for native graphics.
   */
  @RunWith(RobolectricTestRunner.class)
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public static class TextOnly {
    @Test
    public void launch() throws IOException {
      start(false);
    }
  }

  @RunWith(RobolectricTestRunner.class)
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public static class WithPictures {
    @Test
    public void launch() throws IOException {
      start(true);
    }
  }

  static void start(boolean pictures) throws IOException {
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The fade-ins start on the first drawn frame; the line progress replaces the GIF at 3 s.
    splash.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    // 2900 ms stops just short of the 3 s switch, so screen 1 is the splash with its GIF still in
    // place.
    run(2900);
    show(1, splash, pictures);
    Intent next = null;
    for (int i = 0; i < 300 && next == null; i++) {
      run(100);
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    // With no intent after 300 polls, screen 2 is skipped and the run still ends as a success.
    if (next == null) {
      System.out.println("The splash opened no screen.");
      return;
    }
    // Building from the captured intent hands MainActivity whatever extras the splash put in it.
    Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    run(1500);
    show(2, main, pictures);
  }

  /** Lets the main looper run for the given time, with real time for Glide and Rx threads. */
  public static void run(long millis) {
    // Time moves in 50 ms slices, with a real 5 ms sleep before each. For 2900 ms that is 58
    // slices, about 0.3 s of wall time, so background threads get some real time while the
    // looper's clock moves the full amount. A value that is not a multiple of 50 rounds up: 120
    // runs three slices, 150 ms.
    for (long done = 0; done < millis; done += 50) {
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        // Sets the interrupt flag again for later code to see; the loop carries on.
        Thread.currentThread().interrupt();
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
  }

  static void show(int number, Activity activity, boolean pictures) throws IOException {
    String name = activity.getClass().getSimpleName();
    System.out.println("== Screen " + number + ": " + name);
    View root = activity.getWindow().getDecorView();
    print(root, "");
    // createBitmap rejects a zero width or height, so a root that was never laid out gets only the
    // text tree.
    if (pictures && root.getWidth() > 0 && root.getHeight() > 0) {
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File file = new File("target/screens/" + number + "-" + name + ".png");
      // Creates target/screens on first use; the result is not checked, and a missing folder would
      // surface as the FileOutputStream failing.
      file.getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file)) {
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("   picture: " + file);
    }
  }

  static void print(View view, String indent) {
    // An invisible or gone view is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    // Views without an id get no name suffix.
    if (view.getId() != View.NO_ID) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException ignored) {
        // an id made at run time has no name
      }
    }
    // Empty text is left off, so only labels with content are quoted.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      line.append(" \"").append(((TextView) view).getText()).append('"');
    }
    System.out.println(line);
    // Children are printed depth-first in child order, each level indented two more spaces.
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), indent + "  ");
      }
    }
  }
}
