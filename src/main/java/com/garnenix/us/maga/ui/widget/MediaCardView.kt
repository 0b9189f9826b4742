/*
 * Shows a card preview of a review's first image, or hides the card when there is no image or no
 * thumbnail URL. The constructor inflates the binding into this card, and init then sets an 8dp
 * corner radius and zero elevation. bindReview resets the video overlays and then picks one badge
 * from the image's flags. It loads the thumbnail through ImageLoader only when a thumbnail URL
 * exists. Callers must call bindReview again on each reuse, because every branch rewrites the
 * visibilities it touches.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Review
import unnamed.ImageLoader
import unnamed.MediaCardBinding

class MediaCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CardView(
    context, attrs, defStyle
) {
    /**
     * The layout is inflated with this card as parent, so its views belong to the card from
     * construction onward.
     */
    val binding = MediaCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The system display metrics convert dp to pixels, e.g. 8dp at density 2.0 gives a 16px
        // radius.
        val displayMetrics = Resources.getSystem().displayMetrics
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics
        )
        elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0f, displayMetrics
        )
    }

    fun bindReview(review: Review?) {
        binding.apply {
            if (review?.firstImage == null) {
                // Inside binding.apply, this resolves to the card's own visibility, so a null
                // review or missing first image hides the whole card.
                visibility = View.GONE
            } else {
                val image = review.firstImage
                // Set first so that a missing thumbnail below can still hide the card
                visibility = View.VISIBLE
                if (image != null) {
                    // These overlays are cleared first so that a recycled card bound earlier to a
                    // video shows none of them unless the video branch sets them again.
                    screenShade.visibility = View.GONE
                    duration.visibility = View.GONE
                    videoIcon.visibility = View.GONE

                    mediaThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP

                    // The branch order sets priority: a long picture gets the long-pic badge even
                    // if it is also flagged as a GIF or video, and a GIF beats a video.
                    when {
                        image.isLongPic -> {
                            iconLongPic.visibility = View.VISIBLE
                            iconLongPic.setImageResource(R.drawable.long_pic)
                        }
                        image.isGif || image.isGifMp4 -> {
                            iconLongPic.visibility = View.VISIBLE
                            iconLongPic.setImageResource(R.drawable.no_alphas_gif)
                        }
                        image.isVideo -> {
                            videoIcon.visibility = View.VISIBLE
                            iconLongPic.visibility = View.GONE
                            screenShade.visibility = View.VISIBLE
                            duration.visibility = View.VISIBLE
                            // The value from videoDuration() is multiplied by 1000 before
                            // formatting, e.g. 12 becomes 12000.
                            duration.text = UiConfig.uiHelper.formatDuration(image.videoDuration() * 1000)
                        }
                        else -> {
                            iconLongPic.visibility = View.GONE
                        }
                    }

                    // A null or empty thumbnail URL hides the binding root even though the card
                    // was just made visible.
                    if (image.thumbUrl.isNullOrEmpty()) {
                        root.visibility = View.GONE
                    } else {
                        root.visibility = View.VISIBLE
                        ImageLoader.instance.loadThumbnailSized(
                            mediaThumbnail, image, 6
                        )
                    }
                }
            }
        }
    }
}
