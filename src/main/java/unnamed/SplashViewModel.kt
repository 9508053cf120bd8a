package unnamed

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel

/**
 * 开屏页（冷启动 SplashActivity、热启动 FrontActivity）的 ViewModel
 */
class SplashViewModel : BaseViewModel<BaseRepository<*>>()
