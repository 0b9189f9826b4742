package unnamed

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** The transformation role avatars are shown with: cropped to a circle. */
class AvatarTransformation : CircleCrop()
