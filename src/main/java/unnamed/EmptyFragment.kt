package unnamed

import androidx.fragment.app.Fragment

/** A page with no content, for positions a pager has nothing to show at. */
class EmptyFragment : Fragment()
