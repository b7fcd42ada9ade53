/*
 * Shows the get-started onboarding screen. When the view is created, it logs an analytics event
 * and underlines the privacy-policy text. It also wires the button and link to
 * StartFragmentClickListener, makes back press finish the activity, and starts loading an
 * interstitial ad. The analytics, ad request, interstitial and router fields are checked when
 * used, and each throws if still null. InterstitialRetry, handed to the ad loader, navigates to
 * the main screen when invoked. Views are looked up through a map cache that is emptied when the
 * view is destroyed.
 */
package app.onboarding;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.home.state.MainScreenCreator;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.di.Injector;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import compat.activity.BackPressedCompat;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.activity.OnBackPressedCallback;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartFragment extends BaseFragment {
    public FirebaseAnalytics analytics;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public Router router;
    /**
     * Maps view IDs to views found under getView(); created lazily on first lookup.
     */
    public HashMap viewCache;

    public StartFragment() {
        super(R.layout.fragment_start);
    }

    /**
     * Returns null when the fragment has no view. A missing ID also yields null, and a stored null
     * reads as a miss, so that ID is searched again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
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
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so the fields are set before the base class's
        // creation step.
        Injector.inject(this);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the cached views belong to the destroyed hierarchy; keeping them would
        // hand stale views to the next onViewCreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("getstarted_screen", null);
            TextView textView = (TextView) findCachedViewById(R.id.textViewPrivacyPolicy);
            Intrinsics.checkNotNullExpressionValue(textView, "textViewPrivacyPolicy");
            String text = textView.getText().toString();
            SpannableString spannableString = new SpannableString(text);
            // The span runs from 0 to the text length with flags 0, covering the whole text; empty
            // text gives an empty span.
            spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            ((TextView) findCachedViewById(R.id.textViewPrivacyPolicy)).setText(spannableString);
            ((Button) findCachedViewById(R.id.buttonGetStarted)).setOnClickListener(new StartFragmentClickListener(0, this));
            ComponentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
            Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "requireActivity().onBackPressedDispatcher");
            // Back press on this screen finishes the activity rather than returning to an earlier
            // screen.
            BackPressedCompat.addCallback(onBackPressedDispatcher, getViewLifecycleOwner(), true, new BackPressedExit());
            ((TextView) findCachedViewById(R.id.textViewPrivacyPolicy)).setOnClickListener(new StartFragmentClickListener(1, this));
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                AdRequest request = this.adRequest;
                if (request != null) {
                    // Loading starts only when both interstitialAd and adRequest are set.
                    ViewAnimator.loadInterstitialAd(ad, request, new InterstitialRetry());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adRequest");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
    }

    // Closes the activity on back press
    public final class BackPressedExit extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {
        public BackPressedExit() {
            super(1);
        }

        @Override
        public Unit invoke(OnBackPressedCallback obj) {
            Intrinsics.checkNotNullParameter(obj, "$receiver");
            // requireActivity throws if the fragment is detached when back is pressed.
            StartFragment.this.requireActivity().finish();
            return Unit.INSTANCE;
        }
    }

    // Moves on to the next screen
    public final class InterstitialRetry extends Lambda<Unit> implements Function0<Unit> {
        public InterstitialRetry() {
            super(0);
        }

        @Override
        public Unit invoke() {
            Router router = StartFragment.this.router;
            if (router != null) {
                // Uses the same navigation call as the click listener's no-ad branch.
                router.navigateTo(FragmentScreen.Companion.invoke(null, true, MainScreenCreator.INSTANCE));
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
    }
}
