/*
 * Runs account-related network requests and passes their results on to observers or callbacks.
 * Each method launches a request wrapped in execute and then acts in its callback only when the
 * result is Result.Success; the callbacks ignore any other result. The logout, save and sign-out
 * paths all replace LoginManager.loginInfo with the returned data before calling onSuccess.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.OSSBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager

class UserInfoViewModel : BaseViewModel<BaseRepository<*>>() {

    val ossConfig = MutableLiveData<OSSBean>()

    val message = MutableLiveData<String>()

    /**
     * Only a successful saveUserInfo sets this, and always to true; no method here sets it to
     * false.
     */
    val loggedIn = MutableLiveData<Boolean>()

    fun getOssConfig() {
        launch({
            execute { getApi().getOSSParam(hashMapOf()) }
        }, { result ->
            if (result is Result.Success) {
                ossConfig.value = result.data
            }
        })
    }

    fun logout(onSuccess: () -> Unit) {
        launch({
            execute {
                getApi().logout(hashMapOf())
            }
        }, { result ->
            if (result is Result.Success) {
                LoginManager.loginInfo = result.data
                onSuccess()
            }
        })
    }

    fun saveUserInfo(params: HashMap<String, String>, onSuccess: () -> Unit={}) {
        launch({
                execute {
                    getApi().saveUserInfo(params)
                }
            }, { result ->
                if (result is Result.Success) {
                    LoginManager.loginInfo = result.data
                    // loginInfo is stored before loggedIn and onSuccess, so observers and the
                    // callback already see the new login data.
                    loggedIn.value = true
                    onSuccess()
                }
            })
    }

    fun signOut(onSuccess: () -> Unit) {
        launch({
            // Signing out here requests a tourist registration, and the returned login info
            // replaces the current user's.
            execute { getApi().doRegisterTourist(hashMapOf()) }
        }, { result ->
            if (result is Result.Success) {
                LoginManager.loginInfo = result.data
                onSuccess()
            }
        })
    }
}
