package unnamed

import androidx.lifecycle.MutableLiveData

/** Review changes of one page (1 added, 2 delete through the server, 10 remove from the list only). */
class ReviewChangeBus : MutableLiveData<ReviewEvent>()

/** The post page's name for the same bus. */
typealias ReviewDiff = ReviewChangeBus
