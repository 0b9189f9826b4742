/*
 * Pairs an optional Member with an optional File as read-only properties.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Member

import java.io.File

class MemberFileHolder(val memberData: Member?, val fileData: File?) {

    companion object {

    }
}
