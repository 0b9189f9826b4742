package unnamed;

import com.garnenix.us.maga.api.entity.Review;

/** The "more replies" row under a review in a comment list: the review whose replies it opens. */
public class ExpandSubreviewItem {
    private final Review review;

    public ExpandSubreviewItem(Review review) {
        this.review = review;
    }

    public Review getReview() {
        return review;
    }
}
