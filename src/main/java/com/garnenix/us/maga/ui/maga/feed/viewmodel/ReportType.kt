/*
 * Lists the content kinds ReportManager looks up report reasons for.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

enum class ReportType {
    Post, Topic, Review, User, Chat;
}
