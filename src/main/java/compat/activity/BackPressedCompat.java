/*
 * Wraps a Kotlin function in an OnBackPressedCallback that passes itself to the function,
 * registers it on the dispatcher and returns it, so callers can later enable, disable or remove
 * it.
 */
package compat.activity;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OnBackPressedDispatcher.addCallback with a lambda, as activity-ktx has it.
 */
public final class BackPressedCompat {
  private BackPressedCompat() {
  }

  public static OnBackPressedCallback addCallback(OnBackPressedDispatcher dispatcher, LifecycleOwner owner,
      boolean enabled, Function1<? super OnBackPressedCallback, Unit> onBackPressed) {
    OnBackPressedCallback callback = new OnBackPressedCallback(enabled) {
      @Override
      public void handleOnBackPressed() {
        onBackPressed.invoke(this);
      }
    };
    // With an owner the callback follows that lifecycle; without one it stays until removed.
    if (owner != null) {
      dispatcher.addCallback(owner, callback);
    } else {
      dispatcher.addCallback(callback);
    }
    return callback;
  }
}
