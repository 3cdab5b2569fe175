/*
 * Wraps a gzip-encoded response entity so that reading its content yields decompressed bytes;
 * execute installs it when Content-Encoding names gzip.
 */
package alvoVan.max.request;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipResponseEntity extends HttpEntityWrapper {
	public GzipResponseEntity(HttpEntity entity) {
		super(entity);
	}

	@Override
	public final InputStream getContent() throws IOException {
		InputStream in = wrappedEntity.getContent();
		return new GZIPInputStream(in);
	}

	@Override
	public final long getContentLength() {
		// -1 marks the length as unknown, since the decompressed size differs from the transmitted
		// one.
		return -1L;
	}
}
