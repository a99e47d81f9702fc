package unnamed

import androidx.viewpager.widget.ViewPager

/** The background pager's page listener: the tabs follow the pages through setupWithViewPager. */
class BGPageChangeListener : ViewPager.SimpleOnPageChangeListener()
