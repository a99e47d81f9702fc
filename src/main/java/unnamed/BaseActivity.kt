package unnamed

import androidx.appcompat.app.AppCompatActivity

/** The base of every screen (also named BaseActivity2 and d0 in the screens). */
open class BaseActivity : AppCompatActivity()
