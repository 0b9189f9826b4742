package unnamed

import androidx.annotation.Keep

/** A response that carries no payload. */
@Keep
class BaseRet
