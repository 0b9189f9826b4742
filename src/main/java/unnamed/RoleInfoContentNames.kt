package unnamed

import android.content.res.Resources

/** One word row of a role's info card, under the name the older info card uses. */
typealias ContentItemView = com.garnenix.us.maga.ui.member.airole.widget.CharacterOneLineView

/** The height a role profile's content is measured against before its activity has been laid out: the screen's. */
fun getDefaultHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
