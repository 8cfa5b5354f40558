// Stands in for Luban's CompressionPredicate (top.zibin.luban, an image compression library no registry serves).
package top.zibin.luban;

/**
 * Decides which paths are compressed: false keeps that file as it is.
 */
public interface CompressionPredicate {
  boolean apply(String path);
}
