/*
 * Holds the fields parsed from one #EXTINF line plus the URL line after it. Every field starts
 * null and is set by the parser one at a time. toString writes the item back in playlist form with
 * the duration fixed at -1.
 */
package m3u.iptv.parser;

/**
 * One #EXTINF entry of an M3U file and the stream URL under it.
 */
public class M3UItem {
  private String mChannelName;
  private String mTvgId;
  private String mLogoURL;
  private String mGroupTitle;
  private String mStreamURL;

  public String getChannelName() {
    return mChannelName;
  }

  public String getTvgId() {
    return mTvgId;
  }

  public String getLogoURL() {
    return mLogoURL;
  }

  public String getGroupTitle() {
    return mGroupTitle;
  }

  public String getStreamURL() {
    return mStreamURL;
  }

  public void setChannelName(String channelName) {
    mChannelName = channelName;
  }

  public void setTvgId(String tvgId) {
    mTvgId = tvgId;
  }

  public void setLogoURL(String logoURL) {
    mLogoURL = logoURL;
  }

  public void setGroupTitle(String groupTitle) {
    mGroupTitle = groupTitle;
  }

  public void setStreamURL(String streamURL) {
    mStreamURL = streamURL;
  }

  @Override
  public String toString() {
    // Plain concatenation prints an unset field as the text null, for example tvg-id="null".
    return "#EXTINF:-1 tvg-id=\"" + mTvgId + "\" tvg-logo=\"" + mLogoURL + "\" group-title=\"" + mGroupTitle + "\","
        + mChannelName + '\n' + mStreamURL;
  }
}
