@file:Suppress("FunctionName", "UNCHECKED_CAST")

package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * FilterAdapter3 and EffectAdapter are FilterAdapter2 under the names the editor and the filter
 * dialog use: a list of previews, each with its item's name, that tells the listener the tapped
 * item's rule. Some tasks collect their previews as Bitmap? (a render may give none).
 */
fun FilterAdapter3(bitmaps: ArrayList<out Bitmap?>, listener: FilterListener, context: Context, items: List<EffectCodeAsset.Item>) =
    FilterAdapter2(bitmaps as ArrayList<Bitmap>, listener, context, items)

fun EffectAdapter(bitmaps: ArrayList<out Bitmap?>, listener: FilterListener, context: Context, items: List<EffectCodeAsset.Item>) =
    FilterAdapter2(bitmaps as ArrayList<Bitmap>, listener, context, items)
