/*
 * Shows PageData pages, read from the "data" argument, in a horizontal RecyclerView. onCreateView
 * loads the argument and the view, then setupRecyclerView copies the pages into a fresh list and
 * attaches a new adapter; an OK result for request code 2 repeats that rebuild.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R

class PageListFragment : Fragment() {

    companion object {
        @JvmField
        var themeName = "Neon"
    }

    var recyclerView: RecyclerView? = null
    var adapter: BackgroundAdapter? = null
    var items: ArrayList<PageData.PageItem>? = null
    var data: PageData? = null

    fun setupRecyclerView() {
        val list = arrayListOf<PageData.PageItem>()
        items = list
        // If data or its pages is null, items becomes an empty list and the RecyclerView keeps
        // whatever adapter it already had.
        data?.let { pages ->
            pages.pages?.let {
                list.addAll(it)
                adapter = BackgroundAdapter(
                    activity!!,
                    items!!,
                    BackgroundImageClickListener(this)
                )
                val layoutManager = LinearLayoutManager(
                    activity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                recyclerView!!.layoutManager = layoutManager
                recyclerView!!.adapter = adapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_child, container, false)
        // This must run before setupRecyclerView, which reads data; the "!!" throws when no
        // arguments bundle was set.
        data = arguments!!.getSerializable("data") as PageData?
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_main)
        setupRecyclerView()
        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                setupRecyclerView()
            }
        }
    }
}
