// Stand-in for Play services' Task: not served here; never contacted. The only tasks made here are
// the failed ones of Tasks.forException.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** Why the task failed, or null if it succeeded. */
    public abstract Exception getException();

    /** The listener is called on the main thread once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
