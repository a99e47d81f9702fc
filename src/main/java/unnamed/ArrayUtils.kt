package unnamed

import java.util.Arrays

object ArrayUtils {
    @JvmField
     val EMPTY_ARRAY = arrayOf<Any?>()

    // Copies the collection into os when it fits, otherwise into a new array of the same component type.
    @JvmStatic
    fun toArray(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (os.isNotEmpty()) {
                os[0] = null
            }
            return os
        }
        val it = collection.iterator()
        // Size and iterator can disagree on a concurrently changed collection; an empty iterator
        // is treated like size zero.
        if (!it.hasNext()) {
            if (os.isNotEmpty()) {
                os[0] = null
            }
            return os
        }
        var result: Array<Any?>
        if (size <= os.size) {
            result = os
        } else {
            // A new array keeps the runtime component type of os, so typed arrays stay typed.
            result = java.lang.reflect.Array.newInstance(os.javaClass.getComponentType(), size) as Array<Any?>
        }

        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) {
                    return result
                }
                // Grows by about half: with i = 10, (31 ushr 1) gives 15. Overflow makes newCap <=
                // i, so it caps at Int.MAX_VALUE - 2.
                var newCap = i * 3 + 1 ushr 1
                if (newCap <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw  OutOfMemoryError()
                    newCap = Int.MAX_VALUE - 2
                }
                result = Arrays.copyOf(result, newCap)
            } else if (!it.hasNext()) {
                if (result === os) {
                    // When os had spare room, a null marks where the copied elements end.
                    os[i] = null
                    return os
                } else {
                    // A fresh array that got fewer elements than expected is trimmed to the exact
                    // count.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
}
