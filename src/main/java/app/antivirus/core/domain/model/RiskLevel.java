package app.antivirus.core.domain.model;

import com.DU.antivirus.cleaner.boosterapp.R;

/**
 * How risky an app is, from the number of dangerous permissions it requests: fewer than
 * {@link #MIN_DANGEROUS} is no threat, 2 to 3 is LOW, 4 to 5 MEDIUM, 6 or more HIGH.
 */
public enum RiskLevel {
    LOW(R.color.risk_low, R.string.risk_low),
    MEDIUM(R.color.risk_medium, R.string.risk_medium),
    HIGH(R.color.risk_high, R.string.risk_high);

    /** The fewest dangerous permissions that make an app a threat. */
    public static final int MIN_DANGEROUS = 2;
    public static final int MIN_MEDIUM = 4;
    public static final int MIN_HIGH = 6;

    public final int colorRes;
    public final int titleRes;

    RiskLevel(int colorRes, int titleRes) {
        this.colorRes = colorRes;
        this.titleRes = titleRes;
    }

    /**
     * The level for an app that requests this many dangerous permissions, or null when it is no
     * threat.
     */
    public static RiskLevel of(int dangerousCount) {
        if (dangerousCount >= MIN_HIGH) {
            return HIGH;
        }
        if (dangerousCount >= MIN_MEDIUM) {
            return MEDIUM;
        }
        if (dangerousCount >= MIN_DANGEROUS) {
            return LOW;
        }
        return null;
    }
}
