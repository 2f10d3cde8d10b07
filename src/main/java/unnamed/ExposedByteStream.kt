/*
 * Byte stream whose getBuffer returns the internal array itself; only the first size() bytes hold
 * data.
 */
package unnamed

import java.io.ByteArrayOutputStream

class ExposedByteStream(size: Int) : ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray = buf
}
