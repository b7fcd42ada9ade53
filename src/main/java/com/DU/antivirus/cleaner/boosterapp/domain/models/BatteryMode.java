package com.DU.antivirus.cleaner.boosterapp.domain.models;

/**
 * The three battery modes. The order is relied on: ordinal 0 is normal, 1 ultra and 2 extreme.
 * The mode is stored as Gson JSON of its name (for example "MODE_ULTRA", with the quotes).
 */
public enum BatteryMode {
    MODE_NORMAL,
    MODE_ULTRA,
    MODE_EXTREME
}
