package app.cleaner.booster.presentation.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.github.terrakok.cicerone.Screen;

import org.greenrobot.eventbus.EventBus;

/**
 * The base of every screen: a screen of the root container takes system back and every touch from
 * the screens beneath it.
 */
public class BaseFragment extends Fragment {

  public BaseFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (getParentFragment() == null) {
      // A screen of the root container takes system back from the screens beneath it, the main
      // tabs among them; a callback the screen adds itself comes later and goes first.
      requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
          onBackPressed();
        }
      });
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Touches on a screen of the root container never reach the screens beneath it.
    if (getParentFragment() == null) {
      view.setClickable(true);
    }
    super.onViewCreated(view, savedInstanceState);
  }

  public void clearFindViewByIdCache() {
  }

  public void setupViews() {
  }

  /** System back on a screen of the root container; the default leaves the screen. */
  public void onBackPressed() {
    App.instance.router.exit();
  }

  public void showError(String message) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
  }

  public void handleError(Throwable error) {
    showError(String.valueOf(error.getMessage()));
  }

  /** Carries out an action that a screen's view model asks for; screens that have one override it. */
  public void performAction(Object action) {
  }

  /** Posts the screen; MainTabFragment.switchTab opens it in its tab. */
  public void openScreen(Screen screen) {
    EventBus.getDefault().post(screen);
  }
}
