package unnamed

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments.
 */
open class BaseFragment : Fragment()
