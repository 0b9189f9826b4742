package com.garnenix.us.maga.api.entity

/**
 * A local draft shown at the head of a feed while it waits to be published.
 */
interface MamaDraft
