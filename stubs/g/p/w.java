// Facade for androidx.lifecycle.ViewModel under the shrunk name g.p.w: a() is onCleared. It is public
// (onCleared is protected) because the copied ViewModelProvider blocks call it from fragments in
// other packages when they replace a stored model.
package g.p;

import androidx.lifecycle.ViewModel;

public abstract class w extends ViewModel {

    /**
     * Called once when the model is cleared. Like ViewModel.onCleared() it has nothing to release
     * unless a subclass overrides it.
     */
    public void a() {
    }

    @Override
    protected void onCleared() {
        a();
    }
}
