package app.notification;

/**
 * Values that Remote Config may change; until a fetch succeeds these defaults apply.
 */
public final class AppConfig {
  public static boolean adsEnabled = true;
  /** How long a scanned category stays fixed before Home reports it due again. */
  public static long scanIntervalThreatsMillis = 24 * 60 * 60 * 1000L;
  public static long scanIntervalMemoryMillis = 3 * 60 * 60 * 1000L;
  public static long scanIntervalCpuMillis = 60 * 60 * 1000L;
  public static long scanIntervalBatteryMillis = 6 * 60 * 60 * 1000L;
  /** Whether the rate alert may be shown. */
  public static boolean rateAlertEnabled = false;
  /** The everyday push: first no earlier than this many hours after the first run. */
  public static long pushEverydayStartDelayAfterFirstFlowCompleteHours = 24L;
  /** The everyday push: each day no earlier than this many hours after the day starts. */
  public static long pushEverydayStartDelayHours = 12L;
  /** The everyday push is posted this many seconds after it is due. */
  public static long pushEverydayShowDelaySec = 0L;
  /** Minutes between two charging pushes. */
  public static long chargingPushMinutes = 60L;
  /** Battery level (percent) at which the low-battery push is shown. */
  public static long lowBatteryLevel = 15L;
  /** Minutes between two low-battery pushes. */
  public static long lowChargePushMinutes = 60L;
  /** Seconds from NotificationHelper.show to posting the notification. */
  public static long pushDelaySeconds = 0L;
  /** Whether an on-event push opens SplashActivity (with its interstitial) instead of MainActivity. */
  public static boolean showSplashForPush = false;
  /** Whether the everyday push opens SplashActivity (with its interstitial) instead of MainActivity. */
  public static boolean showSplashForSplashPush = false;

  private AppConfig() {
  }
}
