package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

/**
 * One design group tab of the spiral screen (its DesignGroup in the "data" argument): its packs in a
 * row; a tap downloads and unzips a pack, or puts an unzipped one on the photo (FilterItemClickHandler).
 */
class SpiralFragment : Fragment() {
    var selectedGroup: DesignGroup? = null
    var filterItems: ArrayList<DesignGroup.DesignPack>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_child, container, false)
        // A missing "data" argument leaves selectedGroup null and the row empty. requireArguments
        // throws if no arguments were set.
        selectedGroup = requireArguments().getSerializable("data") as DesignGroup?
        filterItems = selectedGroup?.items
        val list = view.findViewById<RecyclerView>(R.id.recycler_main)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // With no group the adapter gets a fresh empty list, so nothing shows and nothing can be
        // tapped.
        list.adapter = DesignPackAdapter(requireActivity(), filterItems ?: ArrayList(), FilterItemClickHandler(this))
        return view
    }

    /**
     * These are static: every tab shares one copy, and the values outlive the fragment and its
     * views.
     */
    companion object {
        /** The chosen pack's overlays: back.png goes behind the person, front.png in front. */
        @JvmField var backBitmap: Bitmap? = null
        @JvmField var frontBitmap: Bitmap? = null

        /** The group tab last selected or tapped in. */
        @JvmField var currentTab = ""

        /** The tag and the path of the chosen pack. */
        @JvmField var selectedTab = ""
        var selectedPath = ""

        /**
         * Only the tab changes. selectedTab and selectedPath keep the pack chosen earlier.
         */
        fun setSelectedGroup(name: String) {
            currentTab = name
        }
    }
}
