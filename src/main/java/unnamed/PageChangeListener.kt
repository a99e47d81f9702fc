package unnamed

import androidx.viewpager.widget.ViewPager

/** The design pager's page listener: the tabs follow the pages through setupWithViewPager. */
class PageChangeListener : ViewPager.SimpleOnPageChangeListener()
