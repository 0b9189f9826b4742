package unnamed

import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Returns the raw class of this [Type].
 */
public fun Type.rawType(): Class<*> = Types.getRawType(this)
