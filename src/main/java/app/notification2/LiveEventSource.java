package app.notification2;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData of one-off events: each value reaches the observer once, and values posted from
 * other threads are each delivered in order instead of only the last one.
 */
public class LiveEventSource<T> extends MutableLiveData<T> {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean pending;

  @Override
  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    super.observe(owner, value -> {
      if (pending) {
        pending = false;
        observer.onChanged(value);
      }
    });
  }

  @Override
  public void setValue(T value) {
    pending = true;
    super.setValue(value);
  }

  @Override
  public void postValue(T value) {
    mainHandler.post(() -> setValue(value));
  }
}
