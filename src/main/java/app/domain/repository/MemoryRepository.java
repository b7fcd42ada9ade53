package app.domain.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import app.cleaner.core.data.models.MemoryCacheAppInfo;
import app.data.models.MemoryResidualFilesAppInfo;
import app.data.models.MemorySystemJunkAppInfo;
import app.data.models.MemoryTemporaryFilesAppInfo;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Measures and removes the junk files of the scanned apps, read from the file system:
 * <ul>
 * <li>cache: each app's internal ({@code <dataDir>/cache}) and external
 * ({@code Android/data/<package>/cache}) cache folders;</li>
 * <li>temporary files: each app's {@code <dataDir>/code_cache} and the {@code .tmp} / {@code .temp}
 * files in its internal and external {@code files} folders;</li>
 * <li>residual files: the external {@code Android/data/<name>} and {@code Android/obb/<name>} folders
 * whose package is not installed any more;</li>
 * <li>system junk: the {@code .log} files in each app's {@code files} folders, and on the external
 * storage the system's thumbnail cache ({@code DCIM/.thumbnails}) and the {@code LOST.DIR} of
 * recovered fragments.</li>
 * </ul>
 * The four groups never share a file. Folders that this app may not read count as empty. Sizes are
 * whole megabytes rounded up, so any junk at all counts as at least 1 MB, and no junk as 0. Each
 * Single does its file work on the io scheduler.
 */
public class MemoryRepository {
    private static final long BYTES_PER_MB = 1024L * 1024L;
    private static final String[] TEMP_SUFFIXES = {".tmp", ".temp"};
    private static final String[] LOG_SUFFIXES = {".log"};

    private final Context context;

    public MemoryRepository(Context context) {
        this.context = context;
    }

    public Single<MemoryCacheAppInfo> getCacheInfo(List<MemoryCacheAppInfo> apps) {
        List<MemoryCacheAppInfo> snapshot = new ArrayList<>(apps);
        return Single.fromCallable(() -> new MemoryCacheAppInfo(null, toMegabytes(sizeOf(cacheTargets(snapshot)))))
                .subscribeOn(Schedulers.io());
    }

    public Single<MemoryTemporaryFilesAppInfo> getTemporaryFilesInfo(List<MemoryCacheAppInfo> apps) {
        List<MemoryCacheAppInfo> snapshot = new ArrayList<>(apps);
        return Single.fromCallable(() -> new MemoryTemporaryFilesAppInfo(toMegabytes(sizeOf(temporaryTargets(snapshot)))))
                .subscribeOn(Schedulers.io());
    }

    public Single<MemoryResidualFilesAppInfo> getResidualFilesInfo(List<MemoryCacheAppInfo> apps) {
        List<MemoryCacheAppInfo> snapshot = new ArrayList<>(apps);
        return Single.fromCallable(() -> new MemoryResidualFilesAppInfo(toMegabytes(sizeOf(residualTargets(snapshot)))))
                .subscribeOn(Schedulers.io());
    }

    public Single<MemorySystemJunkAppInfo> getSystemJunkInfo(List<MemoryCacheAppInfo> apps) {
        List<MemoryCacheAppInfo> snapshot = new ArrayList<>(apps);
        return Single.fromCallable(() -> new MemorySystemJunkAppInfo(toMegabytes(sizeOf(systemJunkTargets(snapshot)))))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes the junk files of all four groups that this app may delete and gives the megabytes
     * actually freed (rounded up; 0 when nothing could be deleted).
     */
    public Single<Integer> cleanJunk(List<MemoryCacheAppInfo> apps) {
        List<MemoryCacheAppInfo> snapshot = new ArrayList<>(apps);
        return Single.fromCallable(() -> {
            List<JunkTarget> targets = new ArrayList<>();
            targets.addAll(cacheTargets(snapshot));
            targets.addAll(temporaryTargets(snapshot));
            targets.addAll(residualTargets(snapshot));
            targets.addAll(systemJunkTargets(snapshot));
            long freed = 0;
            for (JunkTarget target : targets) {
                freed += target.delete();
            }
            return (int) toMegabytes(freed);
        }).subscribeOn(Schedulers.io());
    }

    private List<JunkTarget> cacheTargets(List<MemoryCacheAppInfo> apps) {
        List<JunkTarget> targets = new ArrayList<>();
        for (MemoryCacheAppInfo app : apps) {
            add(targets, internalFolder(app, "cache"), null, false);
            add(targets, externalFolder(app, "cache"), null, false);
        }
        return targets;
    }

    private List<JunkTarget> temporaryTargets(List<MemoryCacheAppInfo> apps) {
        List<JunkTarget> targets = new ArrayList<>();
        for (MemoryCacheAppInfo app : apps) {
            add(targets, internalFolder(app, "code_cache"), null, false);
            add(targets, internalFolder(app, "files"), TEMP_SUFFIXES, false);
            add(targets, externalFolder(app, "files"), TEMP_SUFFIXES, false);
        }
        return targets;
    }

    private List<JunkTarget> residualTargets(List<MemoryCacheAppInfo> apps) {
        List<JunkTarget> targets = new ArrayList<>();
        File storage = externalStorage();
        if (storage == null) {
            return targets;
        }
        Set<String> listed = new HashSet<>();
        listed.add(context.getPackageName());
        for (MemoryCacheAppInfo app : apps) {
            if (app.packageInfo != null) {
                listed.add(app.packageInfo.packageName);
            }
        }
        for (String area : new String[]{"Android/data", "Android/obb"}) {
            File[] folders = new File(storage, area).listFiles();
            if (folders == null) {
                continue;
            }
            for (File folder : folders) {
                String name = folder.getName();
                if (folder.isDirectory() && !listed.contains(name) && !isInstalled(name)) {
                    add(targets, folder, null, true);
                }
            }
        }
        return targets;
    }

    private List<JunkTarget> systemJunkTargets(List<MemoryCacheAppInfo> apps) {
        List<JunkTarget> targets = new ArrayList<>();
        for (MemoryCacheAppInfo app : apps) {
            add(targets, internalFolder(app, "files"), LOG_SUFFIXES, false);
            add(targets, externalFolder(app, "files"), LOG_SUFFIXES, false);
        }
        File storage = externalStorage();
        if (storage != null) {
            add(targets, new File(storage, "DCIM/.thumbnails"), null, false);
            add(targets, new File(storage, "LOST.DIR"), null, false);
        }
        return targets;
    }

    private static void add(List<JunkTarget> targets, File root, String[] suffixes, boolean removeRoot) {
        if (root != null) {
            targets.add(new JunkTarget(root, suffixes, removeRoot));
        }
    }

    private static File internalFolder(MemoryCacheAppInfo app, String name) {
        ApplicationInfo info = app.packageInfo != null ? app.packageInfo.applicationInfo : null;
        if (info == null || info.dataDir == null) {
            return null;
        }
        return new File(info.dataDir, name);
    }

    private static File externalFolder(MemoryCacheAppInfo app, String name) {
        File storage = externalStorage();
        if (storage == null || app.packageInfo == null) {
            return null;
        }
        return new File(storage, "Android/data/" + app.packageInfo.packageName + "/" + name);
    }

    @SuppressWarnings("deprecation")
    private static File externalStorage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static long sizeOf(List<JunkTarget> targets) {
        long bytes = 0;
        for (JunkTarget target : targets) {
            bytes += target.size();
        }
        return bytes;
    }

    private static long toMegabytes(long bytes) {
        return (bytes + BYTES_PER_MB - 1) / BYTES_PER_MB;
    }

    /**
     * A folder of junk: every file in it, or only the files whose names end with one of the
     * suffixes. Links are never followed, so nothing outside the folder is counted or deleted.
     */
    private static final class JunkTarget {
        private final File root;
        private final String[] suffixes;
        private final boolean removeRoot;

        JunkTarget(File root, String[] suffixes, boolean removeRoot) {
            this.root = root;
            this.suffixes = suffixes;
            this.removeRoot = removeRoot;
        }

        long size() {
            return walk(root, false, true);
        }

        /** Deletes the junk files (and, for a whole folder, its emptied sub-folders); gives the bytes freed. */
        long delete() {
            return walk(root, true, true);
        }

        private long walk(File file, boolean delete, boolean isRoot) {
            if (isLink(file)) {
                return 0;
            }
            if (file.isFile()) {
                if (!matches(file.getName())) {
                    return 0;
                }
                long length = file.length();
                if (!delete) {
                    return length;
                }
                return file.delete() ? length : 0;
            }
            File[] children = file.listFiles();
            if (children == null) {
                return 0;
            }
            long bytes = 0;
            for (File child : children) {
                bytes += walk(child, delete, false);
            }
            // File.delete removes a folder only once it is empty.
            if (delete && suffixes == null && (!isRoot || removeRoot)) {
                file.delete();
            }
            return bytes;
        }

        private boolean matches(String name) {
            if (suffixes == null) {
                return true;
            }
            String lower = name.toLowerCase(Locale.ROOT);
            for (String suffix : suffixes) {
                if (lower.endsWith(suffix)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean isLink(File file) {
            File parent = file.getParentFile();
            if (parent == null) {
                return false;
            }
            try {
                return !file.getCanonicalFile().equals(new File(parent.getCanonicalFile(), file.getName()));
            } catch (IOException e) {
                return true;
            }
        }
    }
}
