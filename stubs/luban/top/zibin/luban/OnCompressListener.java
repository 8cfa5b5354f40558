// Stands in for Luban's OnCompressListener (top.zibin.luban, an image compression library no registry serves).
package top.zibin.luban;

import java.io.File;

/**
 * Hears how Luban.Builder.launch() goes, once for each loaded file.
 */
public interface OnCompressListener {
  void onStart();

  void onSuccess(File file);

  void onError(Throwable e);
}
