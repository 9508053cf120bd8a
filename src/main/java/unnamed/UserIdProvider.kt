/*
 * Supplies the ad config's user id from LoginManager and ignores the passed context.
 */
package unnamed

import android.content.Context
import com.jallenia.ad.config.AdCfgInject
import com.jallenia.base.manager.LoginManager

class UserIdProvider : AdCfgInject {
        override fun getUserId(ctx: Context): String {
            return LoginManager.getUserId()
        }
    }
