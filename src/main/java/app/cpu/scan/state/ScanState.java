/*
 * A closed set of CPU cool-down scan states. The private constructor keeps every subclass inside
 * this class. Start and Finish are stateless singletons, and Progress carries a percent from 1 to
 * 100, as ProgressTickConsumer posts it.
 */
package app.cpu.scan.state;

/**
 * The states of the CPU cool-down scan: Start, Progress percents, Finish.
 */
public abstract class ScanState {
    private ScanState() {
    }

    public static final class Start extends ScanState {
        public static final Start INSTANCE = new Start();

        private Start() {
        }
    }

    public static final class Progress extends ScanState {
        public final int percent;

        public Progress(int percent) {
            this.percent = percent;
        }
    }

    public static final class Finish extends ScanState {
        public static final Finish INSTANCE = new Finish();

        private Finish() {
        }
    }
}
