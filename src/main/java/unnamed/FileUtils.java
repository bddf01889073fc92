/*
 * Reads a whole text stream into a string, and writes a string to a file as UTF-8. Each method
 * closes what it opens, even when an IOException is thrown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileUtils {
  public static String readStream(InputStream is, String charset) throws IOException {
    StringBuilder sb = new StringBuilder();
    String line;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(is, charset));
      while ((line = reader.readLine()) != null) {
        // Every line gets a trailing '\n' whatever its original ending, so "a\r\nb" reads as
        // "a\nb\n"; an empty stream gives "".
        sb.append(line).append('\n');
      }
    } catch (IOException ex) {
      throw ex;
    } finally {
      if (reader != null) {
        // Closing the reader also closes the caller's stream.
        reader.close();
      }
    }
    return sb.toString();
  }

  public static void writeFile(File file, String data) throws IOException {
    FileOutputStream out = null;
    try {
      // Opening the stream replaces any existing content of the file.
      out = new FileOutputStream(file);
      out.write(data.getBytes("UTF-8"));
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }
}
