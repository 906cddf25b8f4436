/*
 * Parses a UTF-8 M3U file line by line, keeping one pending item. An #EXTINF line builds that
 * item, and the next non-empty line not starting with # supplies its URL and commits it. A regex
 * pulls key="value" attributes, and the channel name is the text after the comma that ends them.
 */
package m3u.iptv.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an M3U file: an optional #EXTM3U head, then #EXTINF lines each followed by a stream URL.
 */
public class M3UToolSet {
  private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

  public static M3UFile load(String path) throws IOException {
    M3UFile file = new M3UFile();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
      M3UItem item = null;
      String line;
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        if (line.startsWith("#EXTM3U")) {
          file.setHeader(new M3UHead(line));
        } else if (line.startsWith("#EXTINF")) {
          item = parseInfo(line);
        } else if (!line.isEmpty() && !line.startsWith("#") && item != null) {
          item.setStreamURL(line);
          file.addItem(item);
          item = null;
        }
      }
    }
    return file;
  }

  private static M3UItem parseInfo(String line) {
    M3UItem item = new M3UItem();
    // The name follows the last comma that is not inside a quoted attribute.
    int attributesEnd = line.lastIndexOf('"');
    int comma = line.indexOf(',', Math.max(attributesEnd, 0));
    item.setChannelName(comma < 0 ? "" : line.substring(comma + 1).trim());
    // Attributes are matched only before the name's comma. Unknown keys are ignored, and a
    // repeated key keeps its last value.
    Matcher matcher = ATTRIBUTE.matcher(comma < 0 ? line : line.substring(0, comma));
    while (matcher.find()) {
      switch (matcher.group(1)) {
        case "tvg-id":
          item.setTvgId(matcher.group(2));
          break;
        case "tvg-logo":
          item.setLogoURL(matcher.group(2));
          break;
        case "group-title":
          item.setGroupTitle(matcher.group(2));
          break;
      }
    }
    return item;
  }
}
