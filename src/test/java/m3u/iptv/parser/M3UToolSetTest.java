/*
 * Tests M3UToolSet.load against M3U text written to a temporary file: the header line is kept as
 * its text, and each #EXTINF line with the URL line after it becomes one item carrying its
 * attributes.
 */
package m3u.iptv.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class M3UToolSetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 and loads it by path; TemporaryFolder deletes the file after each
     * test.
     */
    private M3UFile load(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return M3UToolSet.load(file.getPath());
    }

    @Test
    public void readsEachEntryWithItsAttributesAndUrl() throws Exception {
        M3UFile file = load("#EXTM3U x-tvg-url=\"http://epg\"\n"
                + "#EXTINF:-1 tvg-id=\"news.uk\" tvg-name=\"News\" tvg-logo=\"http://logo/n.png\" group-title=\"UK, News\",BBC News, HD\n"
                + "http://host/live/u/p/1.ts\n"
                + "#EXTINF:-1,Plain\n"
                + "#EXTVLCOPT:http-user-agent=x\n"
                + "http://host/movie/u/p/2.mp4\n");
        List<M3UItem> items = file.getItems();
        assertEquals("#EXTM3U x-tvg-url=\"http://epg\"", file.getHeader().toString());
        assertEquals(2, items.size());
        // The name is everything after the attribute list's comma, so the comma inside "BBC News,
        // HD" stays, as does the one inside the quoted group-title.
        assertEquals("BBC News, HD", items.get(0).getChannelName());
        assertEquals("news.uk", items.get(0).getTvgId());
        assertEquals("http://logo/n.png", items.get(0).getLogoURL());
        assertEquals("UK, News", items.get(0).getGroupTitle());
        assertEquals("http://host/live/u/p/1.ts", items.get(0).getStreamURL());
        // The #EXTVLCOPT line between the second #EXTINF and its URL doesn't break the pairing,
        // and an entry with no group-title gets null.
        assertEquals("Plain", items.get(1).getChannelName());
        assertNull(items.get(1).getGroupTitle());
        assertEquals("http://host/movie/u/p/2.mp4", items.get(1).getStreamURL());
    }

    @Test
    public void anEmptyFileHasNoEntries() throws Exception {
        // An empty file gives an empty item list, without an exception.
        assertEquals(0, load("").getItems().size());
    }
}
