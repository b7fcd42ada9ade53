/*
 * Lists the installed packages through the PackageManager each time the Single is subscribed, on
 * the subscribing thread, and wraps each kept package in a MemoryCacheAppInfo, the form
 * MemoryRepository's scans accept.
 */
package app.domain.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.cleaner.core.data.models.MemoryCacheAppInfo;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the user installed, as the PackageManager lists them (system apps and this app left out).
 */
public class ThreatsRepository {
  private final Context context;

  public ThreatsRepository(Context context) {
    this.context = context;
  }

  public Single<List<MemoryCacheAppInfo>> getApps() {
    return Single.fromCallable(() -> {
      PackageManager packageManager = context.getPackageManager();
      List<MemoryCacheAppInfo> apps = new ArrayList<>();
      for (PackageInfo info : packageManager.getInstalledPackages(0)) {
        ApplicationInfo appInfo = info.applicationInfo;
        // A package counts as system only when its ApplicationInfo has FLAG_SYSTEM set; a package
        // with no ApplicationInfo is kept.
        boolean system = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        if (!system && !info.packageName.equals(context.getPackageName())) {
          // Each size starts at 0L.
          apps.add(new MemoryCacheAppInfo(info, 0L));
        }
      }
      return apps;
    });
  }
}
