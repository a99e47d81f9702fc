/*
 * Holds a web request's URL as both a String and a Uri, plus its headers, built either from a
 * WebView WebResourceRequest or from a bare URL string.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ResourceRequest {

  public final String url;
  public final Uri uri;
  public final Map<String, String> requestHeaders;

  @TargetApi(21)
  public ResourceRequest(WebResourceRequest webResourceRequest) {
    String url = webResourceRequest.getUrl().toString();
    Uri uri = webResourceRequest.getUrl();
    String method = webResourceRequest.getMethod();
    Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();

    this.url = url;
    this.uri = uri;
    // Null headers become an immutable empty map, so requestHeaders is never null; a non-null map
    // is kept by reference, not copied.
    this.requestHeaders = requestHeaders == null ? Collections.emptyMap() : requestHeaders;
  }

  public ResourceRequest(String url) {
    // A request built from a bare string always has empty headers.
    Uri uri = Uri.parse(url);

    this.url = url;
    this.uri = uri;
    this.requestHeaders = Collections.emptyMap();
  }
}
