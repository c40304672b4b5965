/*
 * OkHttp interceptor that compresses outgoing request bodies. intercept wraps the body first in
 * gzipBody, which compresses while writing, and then in bufferBody, which runs that compression
 * once into memory so the request has a fixed content length. Requests with no body are passed on
 * unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

// Gzips request bodies unless the request already carries the encoding header.
class GzipRequestInterceptor implements Interceptor {
    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override // okhttp3.RequestBody
            public MediaType contentType() {
                return body.contentType();
            }

            @Override // okhttp3.RequestBody
            public long contentLength() {
                // -1 tells OkHttp the length is unknown, because the compressed size exists only
                // after writing.
                return -1L;
            }

            @Override // okhttp3.RequestBody
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the gzip stream, so its trailer is written after the body.
                gzipSink.close();
            }
        };
    }

    // Buffers the body so its length is known up front.
    private RequestBody bufferBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        // The wrapped body is written, and so compressed, right here while the interceptor builds
        // the request, not later when it is sent.
        body.writeTo(buffer);
        return new RequestBody() {
            @Override // okhttp3.RequestBody
            public MediaType contentType() {
                return body.contentType();
            }

            @Override // okhttp3.RequestBody
            public long contentLength() {
                if (DebugLog.isEnabled()) {
                    DebugLog.logInfo(AdManager.defaultTag, HttpStrings.get("") + buffer.size());
                }
                return buffer.size();
            }

            @Override // okhttp3.RequestBody
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies the buffered bytes without consuming them, so the body can be
                // written more than once, for example on a retry.
                sink.write(buffer.snapshot());
            }
        };
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() != null && originalRequest.header(HttpStrings.get("")) == null) {
            // The checked header is set, the HTTP method is kept, and the body becomes the
            // buffered gzip output.
            Request compressedRequest = originalRequest.newBuilder().header(HttpStrings.get(""), HttpStrings.get("")).method(originalRequest.method(), bufferBody(gzipBody(originalRequest.body()))).build();
            return chain.proceed(compressedRequest);
        }
        return chain.proceed(originalRequest);
    }
}
