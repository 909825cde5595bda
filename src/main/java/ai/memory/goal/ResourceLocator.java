package ai.memory.goal;

import java.io.InputStream;
import java.net.URL;

/**
 * Finds a resource by name: its URL, or a stream of its bytes; null where there is none.
 */
public interface ResourceLocator {

    URL getResource(String name);

    InputStream getResourceAsStream(String name);
}
