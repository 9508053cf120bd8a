/*
 * Collects each finished TaskType in a set and logs it, through one lazily made instance. A type
 * reported twice is kept once.
 */
package unnamed

import com.jallenia.ad.util.LogUtil
import com.jallenia.startover_lib.taskchain.TaskType

/** Keeps which screens of the task chain have ended. */
class TaskChainManager private constructor() {

    private val finished = mutableSetOf<TaskType>()

    fun onTaskFinish(type: TaskType) {
        finished.add(type)
        LogUtil.d("task finished: $type")
    }

    companion object {
        /**
         * by lazy is synchronized by default, so the first get() from any thread creates the only
         * instance.
         */
        private val instance by lazy { TaskChainManager() }
        fun get(): TaskChainManager = instance
    }
}
