/*
 * A ViewPager that lays out its pages as a horizontal carousel, showing each item as an image or
 * as a solid colour, with the neighbouring pages peeking in beside the current one.
 * CarouselAdapter inflates one view per CarouselItem, and ColorItem and DrawableItem are the two
 * kinds of item it renders. At construction the pager reads item_width from XML. onMeasure takes
 * the tallest child as its height and sets a negative page margin so that pages overlap.
 * setAdapter keeps every page alive at once.
 */
package destiny.backgroundchanger.Utils.picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import destiny.backgroundchanger.R

class CarouselPicker(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Width in dp of the visible strip between pages, read from item_width (default 15) and
     * converted to pixels with the screen density in onMeasure.
     */
    private var itemWidth = 0
    private var mContext: Context = context

    class CarouselAdapter(private var context: Context, private var items: ArrayList<CarouselItem>, itemLayoutId: Int) :
            PagerAdapter() {
        private var layoutResId = 0

        init {
            // A layout id of zero means no layout was given, so the adapter falls back to
            // item_carousel; any other layout must contain views with the ids icon and color.
            layoutResId = itemLayoutId
            if (layoutResId == 0) {
                layoutResId = R.layout.item_carousel
            }
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so a page matches its key
            // only by identity.
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast holds because every key this adapter hands out is the inflated view.
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            // Inflated without a parent and attached to the container explicitly further down.
            val view = LayoutInflater.from(context).inflate(layoutResId, null)
            val image = view.findViewById<ImageView>(R.id.icon)
            val colored = view.findViewById<View>(R.id.color)
            val item = items[position]
            image.visibility = View.VISIBLE
            if (item.isDrawable) {
                image.visibility = View.VISIBLE
                colored.visibility = View.GONE
                image.setImageDrawable(item.drawable)
            } else {
                // An item that is neither a drawable nor has a colour leaves the color view at its
                // layout default, with the image visible and empty.
                if (item.color != null) {
                    image.visibility = View.GONE
                    colored.visibility = View.VISIBLE
                    // Color.parseColor throws IllegalArgumentException for strings it cannot
                    // parse, such as a missing leading hash in "FF0000".
                    colored.setBackgroundColor(Color.parseColor(item.color))
                }
            }
            // The page is tagged with its adapter position.
            view.tag = position
            container.addView(view)
            return view
        }
    }

    class ColorItem(private val mColor: String) : CarouselItem {
        override val isDrawable: Boolean
            get() = false
        override val color: String?
            get() = mColor
        override val bitmap: Bitmap?
            get() = null
        override val drawable: Drawable?
            get() = null
    }

    class DrawableItem(private val mDrawable: Drawable) : CarouselItem {
        /**
         * Throws ClassCastException unless the drawable is a BitmapDrawable, so only bitmap-backed
         * drawables can become items.
         */
        private val mBitmap: Bitmap = (mDrawable as BitmapDrawable).bitmap
        override val isDrawable: Boolean
            get() = true
        override val color: String?
            get() = null
        override val bitmap: Bitmap?
            get() = mBitmap
        override val drawable: Drawable?
            get() = mDrawable
    }

    interface CarouselItem {
        val isDrawable: Boolean
        val color: String?
        val bitmap: Bitmap?
        val drawable: Drawable?
    }

    companion object {
        /**
         * A one-entry array, so index 0 of the TypedArray below refers to item_width.
         */
        private val ATTRS = intArrayOf(R.attr.item_width)
    }

    init {
        mContext = context
        // Lets the overlapping side pages draw outside their own bounds.
        clipChildren = false
        setFadingEdgeLength(0)
        val typedArray = context.obtainStyledAttributes(attrs, ATTRS, 0, 0)
        itemWidth = typedArray.getInt(0, 15)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Each child is measured with an unspecified height, so it reports its natural
                // height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                val h = child.measuredHeight
                if (h > height) height = h
            }
        }
        // The tallest child's height becomes this pager's exact height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        // everything is to the right by viewport width now
        //  where to the right an item appears directly determines
        //  what percentage of the sibling item will show on the left
        //  the larger this margin is, the closer the captured position will be to the left
        //  the positioning is also determined by the view pagers own padding and gravity
        pageMargin = -measuredWidth + (itemWidth * mContext.resources.displayMetrics.density).toInt()
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Raising the offscreen limit to the item count keeps every page instantiated, so the
        // pages shown beside the current one are never torn down.
        offscreenPageLimit = adapter!!.count
    }

}
