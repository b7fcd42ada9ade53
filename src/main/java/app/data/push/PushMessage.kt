package app.data.push

/**
 * One everyday push: its id (1-based, also its position) and the deep link it opens.
 */
data class PushMessage(val id: Int, val url: String)
