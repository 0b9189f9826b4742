/*
 * Supplies the player held by MockVideoProvider each time it is called.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import unnamed.VideoPlayer

internal val PostDetailPlayerProvider: () -> VideoPlayer = { MockVideoProvider.player }
