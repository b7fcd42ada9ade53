// Stand-in for Play services' Tasks: not served here; never contacted. forException makes a task that
// is already complete and failed; its listeners run on the main thread, as the real ones do by
// default.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new FailedTask<>(exception);
    }

    private static final class FailedTask<TResult> extends Task<TResult> {
        private final Exception exception;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        FailedTask(Exception exception) {
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public Exception getException() {
            return this.exception;
        }

        @Override
        public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(FailedTask.this);
                }
            });
            return this;
        }
    }
}
