// Stand-in for the Bugtags SDK's URLConnection instrumentation (not served by any registry): it
// hands back the connection it is given, unwatched.
package com.bugtags.library.agent.instrumentation;

import java.net.URLConnection;

public final class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
