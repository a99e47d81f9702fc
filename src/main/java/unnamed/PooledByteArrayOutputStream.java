/*
 * A ByteArrayOutputStream whose backing arrays come from a Volley ByteArrayPool and go back to it,
 * growing by swapping one pooled buffer for a larger one.
 */
package unnamed;

import com.android.volley.toolbox.ByteArrayPool;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
  public final ByteArrayPool pool;

  public PooledByteArrayOutputStream(ByteArrayPool pool, int initialSize) {
	this.pool = pool;
	// Replaces the default array with a pooled one of at least 256 bytes.
	this.buf = pool.getBuf(Math.max(initialSize, 256));
  }

  public final void ensureCapacity(int extra) {
	if (this.count + extra > this.buf.length) {
	  // Asks for double the needed size so later writes rarely grow again: count 300, extra 300
	  // and length 512 request 1200 bytes.
	  byte[] newbuf = this.pool.getBuf((this.count + extra) << 1);
	  System.arraycopy(this.buf, 0, newbuf, 0, this.count);
	  this.pool.returnBuf(this.buf);
	  this.buf = newbuf;
	}
  }

  @Override
  public final synchronized void write(int oneByte) {
	// Capacity is ensured before super.write, so the superclass never grows the array with a
	// non-pooled one.
	ensureCapacity(1);
	super.write(oneByte);
  }

  @Override
  public final synchronized void write(byte[] buffer, int offset, int len) {
	ensureCapacity(len);
	super.write(buffer, offset, len);
  }

  @Override
  public final void close() throws IOException {
	// After close buf is null, so a further write throws NullPointerException.
	this.pool.returnBuf(this.buf);
	this.buf = null;
	super.close();
  }

  @Override
  public final void finalize() {
	this.pool.returnBuf(this.buf);
  }

}
