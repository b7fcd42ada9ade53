package c.a.a.a.a.total.state;

/**
 * States of the total scan: it starts, its progress ticks from 1 to 100, then it is finished.
 */
public abstract class TotalScanState {
    private TotalScanState() {
    }

    /** The scan has not started its ticks yet; the screen starts them when it sees this state. */
    public static final class Start extends TotalScanState {
        public static final Start INSTANCE = new Start();

        private Start() {
        }
    }

    /** The scan's progress in percent. */
    public static final class Progress extends TotalScanState {
        public final int progress;

        public Progress(int progress) {
            this.progress = progress;
        }
    }

    /** Every progress tick has run. */
    public static final class Finished extends TotalScanState {
        public static final Finished INSTANCE = new Finished();

        private Finished() {
        }
    }
}
