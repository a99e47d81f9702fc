@file:Suppress("FunctionName", "UNCHECKED_CAST")

package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * A FilterAdapter made for the filter lists or, as EffectAdapter, for the effect lists the editor and the filter
 * dialog use: a list of previews, each with its item's name, that tells the listener the tapped
 * item's rule. Some tasks collect their previews as Bitmap? (a render may give none).
 */
fun FilterAdapter(bitmaps: ArrayList<out Bitmap?>, listener: FilterListener, context: Context, items: List<EffectCodeAsset.Item>) =
    FilterAdapter(bitmaps as ArrayList<Bitmap>, listener, context, items)

/**
 * This builds the same adapter as FilterAdapter(...). The cast is unchecked, so it neither checks
 * nor removes null entries.
 */
fun EffectAdapter(bitmaps: ArrayList<out Bitmap?>, listener: FilterListener, context: Context, items: List<EffectCodeAsset.Item>) =
    FilterAdapter(bitmaps as ArrayList<Bitmap>, listener, context, items)
