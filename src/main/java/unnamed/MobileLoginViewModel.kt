/*
 * Handles login by mobile number and verification code. sendMobileCode and loginByMobile each
 * build a parameter map and run the API call through launch and execute. The outcome is published
 * to LiveData that the UI observes. A successful login stores the returned data in LoginManager
 * before it signals success.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.CommonUtil

class MobileLoginViewModel : BaseViewModel<BaseRepository<*>>() {

    val loginMessage = MutableLiveData<String>()
    val codeMessage = MutableLiveData<String>()
    val sendCodeSuccess = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Boolean>()

    fun loginByMobile(mobile: String, verifyCode: String) {
        launch({
            val params = HashMap<String, String>()
            params["mobile"] = mobile
            params["verifyCode"] = verifyCode
            // The channel value is sent along with the credentials on every login request.
            params["realChannel"] = CommonUtil.getRealChannel()
            execute {
                getApi().doMobileLogin(params)
            }
        }) {
            // Any result other than Result.Success, whether an error or something else, is handled
            // as a wrong code.
            when (it) {
                is Result.Success -> {
                    // The login info is stored before loginSuccess is set, so observers reacting
                    // to true already find it in LoginManager.
                    LoginManager.loginInfo = it.data
                    //登录成功触发事件
                    loginSuccess.value = true
                }
                else -> {
                    loginSuccess.value = false
                    // The toast text says the verification code is wrong.
                    Checks.showToast("验证码错误")
                }
            }

        }
    }

    fun sendMobileCode(mobile: String) {
        launch({
            val params = HashMap<String, String>()
            params["mobile"] = mobile
            execute {
                getApi().sendMobileCode(params)
            }
        }) {
            // Each attempt posts a value: true only for Result.Success, false for any other
            // result.
            sendCodeSuccess.value = it is Result.Success
        }
    }
}
