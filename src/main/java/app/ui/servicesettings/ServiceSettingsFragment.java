/*
 * Shows and edits whether a background service runs. When the view is created it logs a screen
 * event, sets a switch's checked state and label from the state in ServiceSettingsRepository, and
 * attaches two listeners. Toggling the switch saves the new value and sends an intent to
 * MainService whose STOP_COMMAND extra is true when turning off. It then relabels the switch and
 * logs an enable or disable event. The back button resets navigation to a main tab screen that
 * opens on home, and views are found through an id cache cleared on view destruction.
 */
package app.ui.servicesettings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.settings.ServiceSettingsRepository;
import app.home.state.FirstScreenAction;
import app.home.state.HomeArgs;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;
import app.di.Injector;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.github.terrakok.cicerone.Router;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.services.MainService;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * router, analytics and serviceSettingsRepository must be set by Injector.inject before
 * onViewCreated. Each is null-checked where it is used, and a null one ends in
 * throwUninitializedPropertyAccessException carrying its name.
 */
public final class ServiceSettingsFragment extends BaseFragment {
    public Router router;
    public FirebaseAnalytics analytics;
    /**
     * Holds the stored service state. It is read twice while the view is built and written on
     * every toggle.
     */
    public ServiceSettingsRepository serviceSettingsRepository;
    public HashMap viewCache;

    public ServiceSettingsFragment() {
        super(R.layout.fragment_service_settings);
    }

    /**
     * Caches lookups by id against getView(). With no view it returns null and caches nothing, and
     * a cached null is looked up again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(i);
                this.viewCache.put(i, view);
            }
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        // Cleared after the superclass call so a rebuilt view never gets views from the old
        // hierarchy.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injected before super.onCreate, so the fields are already set for any superclass code in
        // that call.
        Injector.inject(this);
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // A null analytics skips all setup below: the switch keeps its layout defaults and gets no
        // listener.
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("service_settings_screen", null);
            SwitchMaterial switchMaterial = (SwitchMaterial) findCachedView(R.id.serviceEnabledSwitch);
            Intrinsics.checkNotNullExpressionValue(switchMaterial, "serviceEnabledSwitch");
            ServiceSettingsRepository serviceSettingsRepository = this.serviceSettingsRepository;
            if (serviceSettingsRepository != null) {
                // This depends on the order of the state enum: ordinal 0 means enabled (checked),
                // 1 means disabled, and any other value throws NoWhenBranchMatchedException.
                // Reordering the enum would flip the switch.
                int ordinal = serviceSettingsRepository.getState().ordinal();
                boolean checked;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    checked = false;
                } else {
                    checked = true;
                }
                // setChecked runs before the listener is attached, so showing the stored state
                // does not save it again, restart the service or log a toggle event.
                switchMaterial.setChecked(checked);
                SwitchMaterial switchMaterial2 = (SwitchMaterial) findCachedView(R.id.serviceEnabledSwitch);
                Intrinsics.checkNotNullExpressionValue(switchMaterial2, "serviceEnabledSwitch");
                ServiceSettingsRepository serviceSettingsRepository2 = this.serviceSettingsRepository;
                if (serviceSettingsRepository2 != null) {
                    // The state is read again for the label with the same mapping: ordinal 0 gives
                    // enabled, 1 gives disabled.
                    int ordinal2 = serviceSettingsRepository2.getState().ordinal();
                    int textId;
                    if (ordinal2 != 0) {
                        if (ordinal2 != 1) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        textId = R.string.disabled;
                    } else {
                        textId = R.string.enabled;
                    }
                    switchMaterial2.setText(getString(textId));
                    ((SwitchMaterial) findCachedView(R.id.serviceEnabledSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                            // z is the new checked state. The repository is updated first, then
                            // the service is sent its intent, then the label and the analytics
                            // event follow.
                            ServiceSettingsRepository serviceSettingsRepository3 = ServiceSettingsFragment.this.serviceSettingsRepository;
                            if (serviceSettingsRepository3 != null) {
                                serviceSettingsRepository3.setEnabled(z);
                                ServiceSettingsFragment serviceSettingsFragment = ServiceSettingsFragment.this;
                                Objects.requireNonNull(serviceSettingsFragment);
                                // The service is started in both directions, and the extra tells
                                // it which one: turning the switch off sends STOP_COMMAND true,
                                // turning it on sends false.
                                Intent putExtra = new Intent(serviceSettingsFragment.requireContext(), MainService.class).putExtra("STOP_COMMAND", !z);
                                // startForegroundService exists only from Android O (API 26);
                                // older versions use startService.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    serviceSettingsFragment.requireContext().startForegroundService(putExtra);
                                } else {
                                    serviceSettingsFragment.requireContext().startService(putExtra);
                                }
                                // The label goes on the button passed to the listener, which is
                                // the serviceEnabledSwitch this listener was attached to.
                                if (z) {
                                    compoundButton.setText(R.string.enabled);
                                    FirebaseAnalytics firebaseAnalytics3 = ServiceSettingsFragment.this.analytics;
                                    if (firebaseAnalytics3 != null) {
                                        firebaseAnalytics3.logEvent("push_foreground_enable", null);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("analytics");
                                    throw null;
                                }
                                compoundButton.setText(R.string.disabled);
                                FirebaseAnalytics firebaseAnalytics4 = ServiceSettingsFragment.this.analytics;
                                if (firebaseAnalytics4 != null) {
                                    firebaseAnalytics4.logEvent("push_foreground_disable", null);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("serviceSettingsRepository");
                            throw null;
                        }
                    });
                    ((Button) findCachedView(R.id.buttonGoBack)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view2) {
                            // openScreen comes from BaseFragment. The router call after it then
                            // replaces the whole navigation stack.
                            ServiceSettingsFragment.this.openScreen(FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false)));
                            Router router = ServiceSettingsFragment.this.router;
                            if (router != null) {
                                // The home screen with HomeArgs(false) is wrapped in
                                // FirstScreenAction and given to MainTabFragment. newRootScreen
                                // makes that the only screen, so back cannot return here.
                                FragmentScreen navigationCommand = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));
                                Intrinsics.checkNotNullParameter(navigationCommand, "firstShowScreen");
                                router.newRootScreen(FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(navigationCommand)));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("router");
                            throw null;
                        }
                    });
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("serviceSettingsRepository");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("serviceSettingsRepository");
            throw null;
        }
        // Reached when analytics is null at view creation, before any switch state or listener is
        // set.
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        throw null;
    }
}
