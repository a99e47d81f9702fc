package destiny.backgroundchanger.Utils.activity

import unnamed.ft
import unnamed.jt

/**
 * Request errors are ignored, so the background list simply stays empty.
 */
class CategoryErrorListener : ft.a {
    override fun a(p0: jt?) {
    }
}
