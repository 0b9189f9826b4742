package unnamed

import com.garnenix.us.maga.api.entity.Review

/**
 * 评论事件监听接口
 */
interface ReviewListener {

    /**
     * 评论事件回调
     *
     * @param review 对应的评论对象
     */
    fun onReview(review: Review)
}
