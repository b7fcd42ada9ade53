/*
 * Models the states of a battery screen as one abstract base with three nested kinds: a shared
 * Idle value, a loaded state holding a BatteryMode, and a level update carrying four integer
 * readings. The two kinds that carry data compare by value, so equal contents give equal objects
 * and equal hash codes. Their toString output lists every field.
 */
package app.battery.state;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declares no abstract methods and serves only as the common type of the nested states.
 */
public abstract class BatteryState {
    /**
     * Ignores its marker argument and behaves the same as the no-argument constructor.
     */
    public BatteryState(DefaultConstructorMarker marker) {
    }

    public BatteryState() {
    }

    public static final class Idle extends BatteryState {

        /**
         * Idle does not override equals, so two Idle objects are equal only when they are the same
         * object. That makes this shared instance the one to compare against.
         */
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super();
        }
    }

    public static final class BatteryModeLoaded extends BatteryState {

        /**
         * No constructor here sets this field and it is not final, so it stays null until assigned
         * and can change later.
         */
        public BatteryMode batteryMode;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BatteryModeLoaded) {
                    BatteryModeLoaded that = (BatteryModeLoaded) other;
                    // areEqual treats two nulls as equal and otherwise delegates to
                    // BatteryMode.equals.
                    if (Intrinsics.areEqual(this.batteryMode, that.batteryMode)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            BatteryMode batteryMode = this.batteryMode;
            // A null mode hashes to 0, which matches equals treating two null modes as equal.
            return batteryMode != null ? batteryMode.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "BatteryModeLoaded(batteryMode=" + this.batteryMode + ")";
        }
    }

    public static final class BatteryLevelUpdate extends BatteryState {
        public final int batteryLevel;
        public final int remainingTimeMin;
        public final int ultraModeAddTimeMinutes;
        public final int extremeModeAddTimeMinutes;

        public BatteryLevelUpdate(int batteryLevel, int remainingTimeMin, int ultraModeAddTimeMinutes, int extremeModeAddTimeMinutes) {
            super();
            this.batteryLevel = batteryLevel;
            this.remainingTimeMin = remainingTimeMin;
            this.ultraModeAddTimeMinutes = ultraModeAddTimeMinutes;
            this.extremeModeAddTimeMinutes = extremeModeAddTimeMinutes;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof BatteryLevelUpdate) {
                    BatteryLevelUpdate that = (BatteryLevelUpdate) other;
                    // All four fields must match, and the objects must have the same runtime type.
                    if (this.batteryLevel == that.batteryLevel && this.remainingTimeMin == that.remainingTimeMin && this.ultraModeAddTimeMinutes == that.ultraModeAddTimeMinutes && this.extremeModeAddTimeMinutes == that.extremeModeAddTimeMinutes) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order with multiplier 31. For example, 50, 120, 30
            // and 60 give ((50*31+120)*31+30)*31+60 = 1605860. Large values wrap around in int
            // arithmetic.
            return ((((this.batteryLevel * 31 + this.remainingTimeMin) * 31 + this.ultraModeAddTimeMinutes) * 31) + this.extremeModeAddTimeMinutes);
        }

        @Override
        public String toString() {
            return "BatteryLevelUpdate(batteryLevel=" + this.batteryLevel + ", remainingTimeMin=" + this.remainingTimeMin + ", ultraModeAddTimeMinutes=" + this.ultraModeAddTimeMinutes + ", extremeModeAddTimeMinutes=" + this.extremeModeAddTimeMinutes + ")";
        }
    }
}
