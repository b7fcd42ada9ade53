package app.cleaner.booster.presentation.screens.battery.state;

/**
 * The base of the one-off events of the battery mode screen. The screen sends none yet; its event
 * stream is observed so that one can be added without touching the screen's wiring.
 */
public abstract class BatteryModeEvent {
}
