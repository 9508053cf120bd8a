package unnamed

/** One timed target of the latency list: its icon, name and the time it took in ms. */
data class LevelItem(val iconRes: Int, val title: String, val duration: Int)
