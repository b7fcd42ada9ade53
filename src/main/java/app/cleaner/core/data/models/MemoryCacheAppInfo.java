package app.cleaner.core.data.models;

import android.content.pm.PackageInfo;

/**
 * An installed app, or a junk size found for a list of them (packageInfo null).
 */
public class MemoryCacheAppInfo {
  public final PackageInfo packageInfo;
  public final long size;

  public MemoryCacheAppInfo(PackageInfo packageInfo, long size) {
    this.packageInfo = packageInfo;
    this.size = size;
  }

  @Override
  public String toString() {
    return packageInfo != null ? packageInfo.packageName : String.valueOf(size);
  }
}
