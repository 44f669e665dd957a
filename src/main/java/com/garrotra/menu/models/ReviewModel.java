/*
 * Holds review counts, an average score as a float, and two lists of LatestReviewModel entries.
 */
package com.garrotra.menu.models;

import java.util.ArrayList;

public class ReviewModel {

    public int new_review_count;
    public int total_rating;
    public float final_review;
    public ArrayList<LatestReviewModel> last_reviews;
    public ArrayList<LatestReviewModel> reviewList;
}
