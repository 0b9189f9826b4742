package unnamed

/** The home pager's page after the card feed; the pager has a single page, so it is never made. */
class TabAgiHomeSubPopularFragment : BaseFragment()
