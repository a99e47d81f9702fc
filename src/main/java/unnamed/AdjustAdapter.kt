package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/**
 * The editor's adjust list. Each item is one adjustment of the CGE rule formatPattern, placeholder
 * {i} for item i; a tap tells the listener which item the adjust slider now moves.
 */
class AdjustAdapter(val context: Context, val listener: Listener) :
    RecyclerView.Adapter<AdjustAdapter.AdjustHolder>() {

    interface Listener {
        fun onIntensityChanged(intensity: Intensity?)
    }

    /**
     * One adjustment: its rule value runs from minValue to maxValue, originValue leaves the photo
     * as it is, and value is the slider's position, 0 to 1.
     */
    class Intensity(val nameRes: Int, val minValue: Float, val originValue: Float, val maxValue: Float) {
        /**
         * Example: contrast (0.1, 1, 3) gives (1 - 0.1) / (3 - 0.1), about 0.31; sharpen (0, 0,
         * 10) gives 0. Equal min and max would give NaN or infinity.
         */
        var value: Float = (originValue - minValue) / (maxValue - minValue)
    }

    val formatPattern =
        "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} @adjust sharpen {3} @adjust exposure {4} @adjust hue {5}"

    /**
     * The entries are never null, though the type allows it; onBindViewHolder relies on that with
     * !!.
     */
    val models: List<Intensity?> = listOf(
        Intensity(R.string.adjust_brightness, -1f, 0f, 1f),
        Intensity(R.string.adjust_contrast, 0.1f, 1f, 3f),
        Intensity(R.string.adjust_saturation, 0f, 1f, 3f),
        Intensity(R.string.adjust_sharpen, 0f, 0f, 10f),
        Intensity(R.string.adjust_exposure, -2f, 0f, 2f),
        Intensity(R.string.adjust_hue, 0f, 0f, 360f)
    )

    /**
     * Starts at 0, the brightness row, until a row is tapped.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AdjustHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_editor_tool, parent, false) as TextView)

    override fun onBindViewHolder(holder: AdjustHolder, position: Int) {
        holder.name.setText(models[position]!!.nameRes)
    }

    override fun getItemCount() = models.size

    inner class AdjustHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        init {
            name.setOnClickListener {
                selectedPosition = adapterPosition
                listener.onIntensityChanged(models[selectedPosition])
                notifyDataSetChanged()
            }
        }
    }
}
