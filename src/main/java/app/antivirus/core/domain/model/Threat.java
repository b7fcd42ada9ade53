package app.antivirus.core.domain.model;

import java.util.List;

/**
 * An installed app that the threats scan found risky, with the dangerous permissions it requests.
 */
public final class Threat {
    public final String packageName;
    public final String appName;
    public final RiskLevel riskLevel;
    public final List<String> dangerousPermissions;

    public Threat(String packageName, String appName, RiskLevel riskLevel, List<String> dangerousPermissions) {
        this.packageName = packageName;
        this.appName = appName;
        this.riskLevel = riskLevel;
        this.dangerousPermissions = dangerousPermissions;
    }

    @Override
    public String toString() {
        return packageName + " " + riskLevel + " " + dangerousPermissions;
    }
}
