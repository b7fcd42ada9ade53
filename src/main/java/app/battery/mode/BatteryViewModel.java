package app.battery.mode;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.battery.state.BatteryState;
import app.cleaner.booster.presentation.screens.battery.state.BatteryModeEvent;
import app.notification2.LiveEventSource;

/**
 * View model of the battery mode screen. Its state starts as Idle, on which the screen starts
 * listening to the battery; each battery reading then comes back as a BatteryLevelUpdate.
 */
public final class BatteryViewModel extends ViewModel {
    public final MutableLiveData<BatteryState> batteryLiveData = new MutableLiveData<>(BatteryState.Idle.INSTANCE);
    public final LiveEventSource<BatteryModeEvent> eventLiveData = new LiveEventSource<>();
    /** The last battery reading, null before the first. */
    public BatteryState.BatteryLevelUpdate currentLevelUpdate;
}
