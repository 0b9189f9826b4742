package backend;

import com.efs.sdk.base.http.HttpResponse;

import java.io.File;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for the servers of Umeng's APM SDK (efs-base), an outside analytics service that can't be had
 * here: its HTTP util answers every config fetch and upload as the real one does when the host can't be reached
 * (network disconnected), without opening a socket. The real one retries an unknown host without end, leaving a
 * socket and a pipe open on each try.
 */
@Implements(className = "com.efs.sdk.base.core.util.a.a")
public class ShadowEfsHttpUtil {
    @Implementation
    protected HttpResponse get(String url, Map<String, String> headers) {
        return offline(url);
    }

    @Implementation
    protected HttpResponse post(String url, Map<String, String> headers, File file) {
        return offline(url);
    }

    @Implementation
    protected HttpResponse post(String url, Map<String, String> headers, byte[] body) {
        return offline(url);
    }

    @Implementation
    protected HttpResponse postAsFile(String url, Map<String, String> headers, byte[] body) {
        return offline(url);
    }

    private static HttpResponse offline(String url) {
        HttpResponse response = new HttpResponse();
        response.setHttpCode(HttpResponse.REQUEST_ERROR_NETWORK_DISCONNECT);
        response.setReqUrl(url);
        return response;
    }
}
