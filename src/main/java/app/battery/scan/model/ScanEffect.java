package app.battery.scan.model;

/**
 * One-off effects of the battery scan for the screen to show.
 */
public abstract class ScanEffect {

    public static final class ShowText extends ScanEffect {
        public final String text;

        public ShowText(String text) {
            this.text = text;
        }
    }

    public static final class ShowError extends ScanEffect {
        public final String message;

        public ShowError(String message) {
            this.message = message;
        }
    }
}
