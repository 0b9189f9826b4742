package com.garnenix.us.maga.api.entity.maga.post

/**
 * An item of a post feed as the feed caches keep it (a Post, or anything else shown in its place).
 */
interface IPost
