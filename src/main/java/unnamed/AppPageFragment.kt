/*
 * Builds one pager page from the shared AdManager.appList, which must already be filled and hold
 * the page's index. position and linkListener are open, so a subclass can supply its own index or
 * tap action.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide

import destiny.backgroundchanger.R

/** One page of the more-apps pager: the picture and name of AdManager.appList[position]; a tap opens its link. */
open class AppPageFragment : Fragment() {
    /**
     * requireArguments throws when the fragment has no arguments; a bundle without "position"
     * gives 0.
     */
    open val position: Int
        get() = requireArguments().getInt("position")

    open fun linkListener(): View.OnClickListener =
        AppLinkClickListener(requireActivity(), AdManager.appList!![position].url)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.page_more_app, container, false)
        val app = AdManager.appList!![position]
        view.findViewById<TextView>(R.id.txt_app_name).text = app.name
        Glide.with(this).load(app.image).into(view.findViewById<ImageView>(R.id.img_app))
        // linkListener is asked for once per created view.
        view.setOnClickListener(linkListener())
        return view
    }
}
