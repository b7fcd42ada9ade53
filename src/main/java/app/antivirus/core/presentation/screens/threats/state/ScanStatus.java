package app.antivirus.core.presentation.screens.threats.state;

/**
 * Where the threat scan result stands: Initial (nothing loaded yet), Loaded (the threats are in
 * the state, maybe none) or Empty (every threat was trusted).
 */
public abstract class ScanStatus {
    private ScanStatus() {
    }

    public static final class Initial extends ScanStatus {
        public static final Initial INSTANCE = new Initial();

        private Initial() {
        }
    }

    public static final class Loaded extends ScanStatus {
        public static final Loaded INSTANCE = new Loaded();

        private Loaded() {
        }
    }

    public static final class Empty extends ScanStatus {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
