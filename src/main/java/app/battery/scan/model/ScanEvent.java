package app.battery.scan.model;

import java.util.ArrayList;

/**
 * What the battery scan screen asks of its view model.
 */
public abstract class ScanEvent {

    // Starts the scan; the texts are shown in turn during the text phase
    public static final class Start extends ScanEvent {
        public final ArrayList<String> texts;

        public Start(ArrayList<String> texts) {
            this.texts = texts;
        }
    }

    // Steps through the loaded apps
    public static final class ScanApps extends ScanEvent {
        public static final ScanApps INSTANCE = new ScanApps();
    }
}
