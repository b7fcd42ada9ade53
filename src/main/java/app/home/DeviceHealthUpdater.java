/*
 * Writes an integer health score into the home screen's device-health label each time it is
 * invoked, formatted through the device_health string resource.
 */
package app.home;

import android.widget.TextView;

import com.DU.antivirus.cleaner.boosterapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceHealthUpdater extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final HomeFragment fragment;

    @Override
    public Unit invoke(Integer obj) {
        int intValue = ((Number) obj).intValue();
        TextView textView = (TextView) this.fragment.findViewCached(R.id.textViewDeviceHealth);
        // A null view lookup fails here with a NullPointerException, so no text is set.
        Intrinsics.checkNotNullExpressionValue(textView, "textViewDeviceHealth");
        // The score is boxed and passed as the format argument to getString.
        textView.setText(this.fragment.getString(R.string.device_health, Integer.valueOf(intValue)));
        return Unit.INSTANCE;
    }

    public DeviceHealthUpdater(HomeFragment homeFragment) {
        super(1);
        this.fragment = homeFragment;
    }
}
