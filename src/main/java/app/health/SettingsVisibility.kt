package app.health

/**
 * Whether Home shows its service settings row.
 */
enum class SettingsVisibility {
    Displayed,
    Hided
}
