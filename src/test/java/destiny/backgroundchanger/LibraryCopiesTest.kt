/*
 * Calls library classes directly: a service factory, an image target's failure path, and a range
 * source that reads across two StreamSources. Bytes is a minimal StreamSource in which the byte at
 * absolute position p has the value p. Any buffer it fills therefore shows exactly which positions
 * were served.
 */
package destiny.backgroundchanger

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CoreService
import unnamed.CoreServiceFactory
import unnamed.EventLogger
import unnamed.ImageCallback
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.ImageTarget
import unnamed.RangeDataSource
import unnamed.StreamSource
import unnamed.StreamSpec

/** The bundled library copies that no screen reaches, driven directly. */
@RunWith(RobolectricTestRunner::class)
class LibraryCopiesTest {
    /** Serves bytes 0..9 by absolute position; reading before open fails. */
    private class Bytes : StreamSource {
        /**
         * A value of -1 marks it closed; open moves it to the spec's start position, and close
         * resets it.
         */
        var at = -1
        override fun open(spec: StreamSpec): Long { at = spec.position.toInt(); return spec.length }
        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            check(at >= 0) { "read before open" }
            // It caps reading at the ten bytes on offer; for example, at = 4 with length 8 gives n
            // = 6, and at = 10 gives n = 0, which reports end with -1.
            val n = minOf(length, 10 - at)
            if (n <= 0) return -1
            for (k in 0 until n) buffer[offset + k] = (at + k).toByte()
            at += n
            return n
        }
        override fun close() { at = -1 }
        override fun getUri(): Uri? = null
    }

    @Test
    fun coreServiceFactoryHandsOnTheConfiguredLogger() {
        val logger = EventLogger()
        // Only the last supplier gives a value, and the others return null; the test checks that
        // the built service keeps exactly that logger.
        val service = CoreServiceFactory({ null }, { null }, { null }, { null }, { null }, { logger }).get()
        assertSame(logger, (service as CoreService).logger)
    }

    @Test
    fun imageTargetFailureGivesTheErrorDrawable() {
        val error = ColorDrawable()
        var given: Drawable? = null
        val callback = object : ImageCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: ImageLoader.LoadCallback?) {}
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) { given = errorDrawable }
        }
        // Only the error drawable and the "tag" argument are checked; the loader has no context
        // and the other values are zero or placeholders.
        val target = ImageTarget(ImageLoader(null), callback, ImageOptions(), 0, 0, error, "key", "tag", 0)
        target.onBitmapFailed(Exception())
        assertSame(error, given)
        assertEquals("tag", target.tag)
    }

    @Test
    fun rangeEndingAtTheSplitReadsTheHeadThenEnds() {
        // A spec from position 0 with length 4 ends exactly at the split value 4, so every byte
        // should come from the first Bytes.
        val source = RangeDataSource(Bytes(), 4, Bytes())
        assertEquals(4L, source.open(StreamSpec(null, 0, 4, null)))
        val buffer = ByteArray(8)
        // Asking for 8 bytes returns only 4: the opened length limits the read, even though Bytes
        // could serve 10.
        assertEquals(4, source.read(buffer, 0, 8))
        assertEquals(listOf<Byte>(0, 1, 2, 3), buffer.take(4))
        // After the head is used up, the next read reports end instead of moving on to the second
        // source.
        assertEquals(-1, source.read(buffer, 0, 8))
    }
}
