/*
 * Checks the feedback text and contact string, then sends both as a content/contact map to the
 * feedback API inside launch. A successful result sets submitResult to true.
 */
package unnamed

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.getApi
import com.jallenia.base.data.net.execute

class FeedbackViewModel: BaseViewModel<BaseRepository<*>>(){

    val submitResult = MutableLiveData<Boolean>()

    fun submitInfo(mDescString: String, mPhoneString: String) {
        // An empty field shows a toast and returns before any request, and the description is
        // checked first.
        if (TextUtils.isEmpty(mDescString)) {
            "请输入反馈内容".toast()
            return
        }

        if (TextUtils.isEmpty(mPhoneString)) {
            "请输入联系方式".toast()
            return
        }

        launch(
            {
                val map = hashMapOf<String,String>()
                map["content"] = mDescString
                map["contact"] = mPhoneString
                execute {
                    getApi().feedBack(map)
                }
            },{
                // Only a Success result updates submitResult, so a failure leaves observers
                // unchanged.
                if (it is Result.Success){
                    submitResult.value = true
                }
            }
        )

    }

}
