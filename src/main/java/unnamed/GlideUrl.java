/*
 * Glide cache key for an image URL, given either as a URL or as a String, plus request headers.
 * Identity (equals, hashCode) and the disk key use the unencoded string form, and identity also
 * includes the headers. toURL builds a URL from a percent-encoded copy of the string. The encoded
 * string, URL, hash and key bytes are each computed once and then cached.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class GlideUrl implements Key {
  /**
   * Exactly one of originalUrl and stringUrl is set, depending on the constructor used.
   */
  @Nullable private final URL originalUrl;
  @Nullable private final String stringUrl;
  private final HeadersProvider headers;
  @Nullable private String safeStringUrl;
  @Nullable private URL cachedUrl;
  @Nullable private volatile byte[] cachedBytes;
  private int cachedHash;

  public GlideUrl(URL url) {
    this(url, HeadersProvider.DEFAULT);
  }

  public GlideUrl(String url) {
    this(url, HeadersProvider.DEFAULT);
  }

  public GlideUrl(URL url, HeadersProvider headers) {
    this.originalUrl = Preconditions.checkNotNull(url);
    this.stringUrl = null;
    this.headers = Preconditions.checkNotNull(headers);
  }

  public GlideUrl(String url, HeadersProvider headers) {
    this.originalUrl = null;
    this.stringUrl = Preconditions.checkNotNull(url);
    this.headers = Preconditions.checkNotNull(headers);
  }

  public Map<String, String> getHeaders() {
    return headers.getHeaders();
  }

  public URL toURL() throws MalformedURLException {
    return toUrl();
  }

  private String getSafeStringUrl() {
    if (TextUtils.isEmpty(safeStringUrl)) {
      String unsafeStringUrl = stringUrl;
      if (TextUtils.isEmpty(unsafeStringUrl)) {
        unsafeStringUrl = Preconditions.checkNotNull(originalUrl).toString();
      }
      // Characters outside the allowed set are percent-encoded, e.g. a space becomes %20; '%' is
      // allowed, so existing escapes are kept rather than encoded again.
      safeStringUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~'%;$");
    }

    return safeStringUrl;
  }

  private URL toUrl() throws MalformedURLException {
    if (cachedUrl == null) {
      cachedUrl = new URL(getSafeStringUrl());
    }

    return cachedUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GlideUrl) {
      GlideUrl other = (GlideUrl) o;
      return getStringUrl().equals(other.getStringUrl()) && headers.equals(other.headers);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Zero means "not computed yet", so a key whose hash really is 0 recomputes it on each call.
    if (cachedHash == 0) {
      cachedHash = getStringUrl().hashCode();
      cachedHash = 31 * cachedHash + headers.hashCode();
    }

    return cachedHash;
  }

  public String getStringUrl() {
    return stringUrl != null ? stringUrl : Preconditions.checkNotNull(originalUrl).toString();
  }

  @Override
  public String toString() {
    return getStringUrl();
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Headers are not written here, so two keys that differ only in headers are unequal yet give
    // the same disk key bytes.
    messageDigest.update(getCacheKeyBytes());
  }

  private byte[] getCacheKeyBytes() {
    if (cachedBytes == null) {
      cachedBytes = getStringUrl().getBytes(Key.CHARSET);
    }
    return cachedBytes;
  }
}
