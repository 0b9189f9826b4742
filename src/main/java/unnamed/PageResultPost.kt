package unnamed

import com.garnenix.us.maga.api.entity.Post

/** The post a sub review page carries with its replies. */
fun PageResult<*>.getPost(): Post? = postJson?.let { fromJson(it.toString(), Post::class.java) }
