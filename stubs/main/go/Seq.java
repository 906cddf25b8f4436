package go;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for the gomobile runtime's go.Seq, which is not served by any registry. It keeps the
 * count of Java references to each Go object; there is no native library behind it here, the
 * calls into Go are served by the native library's stand-in (stubs/host, ShadowApiClient).
 */
public class Seq {
    private static final Map<Object, Integer> refs = new IdentityHashMap<>();

    /** A Java object that stands for a Go object, known to Go by its refnum. */
    public interface Proxy {
        int incRefnum();
    }

    /**
     * Loads nothing, unlike gomobile's Seq, whose class setup loads the Go library.
     */
    public static void touch() {
    }

    public static synchronized void trackGoRef(int refnum, Proxy proxy) {
        refs.put(proxy, refnum);
    }

    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        refs.put(proxy, refnum);
    }
}
