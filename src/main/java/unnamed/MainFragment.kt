package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.CarouselLinearLayout

/**
 * One page of the main menu's carousel (CarouselPagerAdapter builds it with "position" and "scale"):
 * the effect's picture and name, shown at the given scale, and its "use now" button.
 */
class MainFragment : Fragment() {
    /**
     * The order must match main_fragment_effects and the carousel positions. There are six
     * entries, so a position outside 0..5 throws.
     */
    private val pictures = intArrayOf(
        R.drawable.carousel_spiral, R.drawable.carousel_bg, R.drawable.carousel_cartoon,
        R.drawable.carousel_motion, R.drawable.carousel_colorart, R.drawable.carousel_collage
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // requireArguments throws if the page was built without arguments.
        val position = requireArguments().getInt("position")
        view.findViewById<CarouselLinearLayout>(R.id.root_container).setScaleBoth(requireArguments().getFloat("scale"))
        view.findViewById<ImageView>(R.id.img_effect).setImageResource(pictures[position])
        view.findViewById<TextView>(R.id.txt_effect).text = resources.getStringArray(R.array.main_fragment_effects)[position]
        // The button gets the position, so it knows which effect was chosen.
        view.findViewById<View>(R.id.btn_use_now).setOnClickListener(UseNowClickListener(position, this))
        return view
    }
}
