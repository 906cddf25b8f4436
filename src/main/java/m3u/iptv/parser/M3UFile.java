/*
 * Collects an M3U playlist's header and entries as they are added, and renders them as text with
 * the header first and one line per entry.
 */
package m3u.iptv.parser;

import java.util.LinkedList;
import java.util.List;

/**
 * Container for a parsed M3U file.
 */
public class M3UFile {
  private M3UHead mHeader;
  /**
   * Starts empty, so getItems never returns null; it returns this live list, so callers' changes
   * show here.
   */
  private List<M3UItem> mItems = new LinkedList<M3UItem>();

  public boolean addItem(M3UItem item) {
    return mItems.add(item);
  }

  public boolean addItems(List<M3UItem> items) {
    return mItems.addAll(items);
  }

  public M3UHead getHeader() {
    return mHeader;
  }

  public List<M3UItem> getItems() {
    return mItems;
  }

  public void setHeader(M3UHead header) {
    mHeader = header;
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    if (mHeader != null) {
      buf.append(mHeader.toString());
    } else {
      // Printed when setHeader was never called or was given null.
      buf.append("No header");
    }
    buf.append('\n');
    for (M3UItem item : mItems) {
      buf.append(item.toString());
      buf.append('\n');
    }
    return buf.toString();
  }

}
