package app.cleaner.booster.presentation.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.DU.antivirus.cleaner.boosterapp.App;
import com.github.terrakok.cicerone.Screen;

import org.greenrobot.eventbus.EventBus;

/**
 * The base of every screen. It bridges the shrunk lifecycle names that the screens override
 * (Z = onCreate, t0 = onViewCreated, e0 = onDestroyView, l0/p0/r0/s0 = onPause/onResume/onStart/
 * onStop) and the shrunk accessors they call to the real Fragment API.
 */
public class BaseFragment extends Fragment {
  /** The root view: set before t0 runs, null after onDestroyView. */
  public View H;
  public boolean F;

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
    Z(savedInstanceState);
  }

  public void Z(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    H = view;
    // Touches on a screen of the root container never reach the screens beneath it.
    if (getParentFragment() == null) {
      view.setClickable(true);
    }
    t0(view, savedInstanceState);
  }

  public void t0(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    e0();
    H = null;
  }

  public void e0() {
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    r0();
  }

  public void r0() {
  }

  @Override
  public void onResume() {
    super.onResume();
    p0();
  }

  public void p0() {
  }

  @Override
  public void onPause() {
    super.onPause();
    l0();
  }

  public void l0() {
  }

  @Override
  public void onStop() {
    super.onStop();
    s0();
  }

  public void s0() {
  }

  public Context z0() {
    return requireContext();
  }

  public FragmentActivity y0() {
    return requireActivity();
  }

  public Context x() {
    return getContext();
  }

  public FragmentManager w() {
    return getChildFragmentManager();
  }

  public String L(int resId) {
    return getString(resId);
  }

  public String M(int resId, Object... formatArgs) {
    return getString(resId, formatArgs);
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
