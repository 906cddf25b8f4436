package standin;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the stand-in panel and portal (StandInServer) for a test or the start, and points the
 * native library's stand-in (ShadowApiClient) at it through the "portal.url" system property.
 * One server serves the whole run; its request log starts empty for each test.
 */
public class StandIn extends ExternalResource {
    private static StandInServer server;

    public static synchronized StandInServer server() throws Exception {
        if (server == null)
            server = new StandInServer();
        System.setProperty("portal.url", server.base() + "/portal");
        return server;
    }

    @Override
    protected void before() throws Throwable {
        synchronized (server().requests) {
            server().requests.clear();
        }
    }

    @Override
    protected void after() {
        Host.closeAll();
    }

    /** The panel's address. */
    public String base() throws Exception {
        return server().base();
    }

    /** Whether a request containing part reached the server since the test began. */
    public boolean requested(String part) {
        try {
            return requests().stream().anyMatch(r -> r.contains(part));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The requests that reached the server since the test began. */
    public List<String> requests() throws Exception {
        synchronized (server().requests) {
            return new ArrayList<>(server().requests);
        }
    }
}
