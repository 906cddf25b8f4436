package m3u.iptv.parser;

/**
 * The #EXTM3U line of an M3U file.
 */
public class M3UHead {
  private final String mLine;

  public M3UHead(String line) {
    mLine = line;
  }

  @Override
  public String toString() {
    // Gives back the header line as read, trimmed by the loader, with any attributes on it.
    return mLine;
  }
}
