// Stand-in for the Bugtags SDK's OkHttp 3 instrumentation (not served by any registry): it builds
// the request and makes the call exactly as OkHttp does, unwatched.
package com.bugtags.library.agent.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttp3Instrumentation {

    private OkHttp3Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
