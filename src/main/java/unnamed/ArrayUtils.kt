package unnamed

import java.util.Arrays

object ArrayUtils {
    @JvmField
     val EMPTY_ARRAY = arrayOf<Any?>()

    // Copies the collection into target when it fits, otherwise into a new array of the same component type.
    @JvmStatic
    fun toArray(collection: Collection<*>, target: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (target.isNotEmpty()) {
                target[0] = null
            }
            return target
        }
        val iterator = collection.iterator()
        // Size and iterator can disagree on a concurrently changed collection; an empty iterator
        // is treated like size zero.
        if (!iterator.hasNext()) {
            if (target.isNotEmpty()) {
                target[0] = null
            }
            return target
        }
        var result: Array<Any?>
        if (size <= target.size) {
            result = target
        } else {
            // A new array keeps the runtime component type of target, so typed arrays stay typed.
            result = java.lang.reflect.Array.newInstance(target.javaClass.getComponentType(), size) as Array<Any?>
        }

        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) {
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
            } else if (!iterator.hasNext()) {
                if (result === target) {
                    // When target had spare room, a null marks where the copied elements end.
                    target[i] = null
                    return target
                } else {
                    // A fresh array that got fewer elements than expected is trimmed to the exact
                    // count.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
}
