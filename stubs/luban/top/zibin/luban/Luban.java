// Stands in for Luban (top.zibin.luban), the image compression library no registry serves; it compresses for real.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compresses pictures: decodes each loaded file, scales it down by a power of two while its long
 * side stays at least 1280 px, and writes it as a JPEG into the target folder.
 */
public final class Luban {
  private static final int MIN_LONG_SIDE = 1280;
  private static final int JPEG_QUALITY = 60;
  private static final AtomicInteger COUNTER = new AtomicInteger();

  private Luban() {
  }

  public static Builder with(Context context) {
    return new Builder(context);
  }

  public static final class Builder {
    private final Context context;
    private final List<File> files = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder load(File file) {
      files.add(file);
      return this;
    }

    /**
     * Files of at most this many KB are kept as they are.
     */
    public Builder ignoreBy(int sizeKb) {
      ignoreByKb = sizeKb;
      return this;
    }

    public Builder filter(CompressionPredicate compressionPredicate) {
      predicate = compressionPredicate;
      return this;
    }

    public Builder setTargetDir(String dir) {
      targetDir = dir;
      return this;
    }

    public Builder setCompressListener(OnCompressListener compressListener) {
      listener = compressListener;
      return this;
    }

    /**
     * Compresses every loaded file on the calling thread; the result holds, in load order, the
     * compressed file or the file itself where it was kept.
     */
    public List<File> get() throws IOException {
      List<File> result = new ArrayList<>();
      for (File file : files) {
        result.add(compress(file));
      }
      return result;
    }

    /**
     * Compresses every loaded file on a worker thread and tells the listener about each on that
     * thread.
     */
    public void launch() {
      final List<File> toCompress = new ArrayList<>(files);
      final OnCompressListener l = listener;
      new Thread(() -> {
        for (File file : toCompress) {
          if (l != null) {
            l.onStart();
          }
          try {
            File out = compress(file);
            if (l != null) {
              l.onSuccess(out);
            }
          } catch (Throwable e) {
            if (l != null) {
              l.onError(e);
            }
          }
        }
      }, "luban").start();
    }

    private File compress(File source) throws IOException {
      if (source == null || !source.isFile()) {
        throw new IOException("Not a readable file: " + source);
      }
      String path = source.getAbsolutePath();
      if (predicate != null && !predicate.apply(path)) {
        return source;
      }
      if (source.length() <= ignoreByKb * 1024L) {
        return source;
      }
      BitmapFactory.Options bounds = new BitmapFactory.Options();
      bounds.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, bounds);
      if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
        throw new IOException("Not a picture: " + path);
      }
      int longSide = Math.max(bounds.outWidth, bounds.outHeight);
      int sampleSize = 1;
      // Halve while the halved long side still reaches MIN_LONG_SIDE, e.g. 4000 px gives 2000 px.
      while (longSide / (sampleSize * 2) >= MIN_LONG_SIDE) {
        sampleSize *= 2;
      }
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = sampleSize;
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      if (bitmap == null) {
        throw new IOException("Not a picture: " + path);
      }
      File dir = targetDir != null ? new File(targetDir)
          : new File(context.getCacheDir(), "luban_disk_cache");
      if (!dir.isDirectory() && !dir.mkdirs()) {
        throw new IOException("Can't make folder " + dir);
      }
      File out = new File(dir,
          System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
      try (FileOutputStream stream = new FileOutputStream(out)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
      } finally {
        bitmap.recycle();
      }
      return out;
    }
  }
}
