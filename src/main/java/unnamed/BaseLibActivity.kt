package unnamed

import androidx.appcompat.app.AppCompatActivity

/** The red-packet library's screens' base: a plain activity that sets its own layout. */
open class BaseLibActivity : AppCompatActivity()
