/*
 * Declares the tab and photo models and a suspend Retrofit interface. The interface posts form
 * fields to two absolute endpoints, and each endpoint answers with a wrapped list.
 */
package unnamed

import com.jallenia.ad.net.RetrofitFactory
import com.jallenia.tools.net.BaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** One photo tab (a class of photos). */
class TabBean(private val id: String, private val title: String) {
    fun getId(): String = id
    fun getTitle(): String = title
}

/** One photo of a tab: its id and image URL. */
class PhotoBean(val id: String, val url: String)

/** The photo service of the photo tabs: the tabs, and one page of a tab's photos. */
interface PhotoApiService {
    /**
     * Form-encoded, so each map entry becomes one field of the request body.
     */
    @FormUrlEncoded
    @POST("https://wallpaper-api-cdn.toolsapp.example/tools/getPhotoClass")
    suspend fun getPhotoClass(@FieldMap params: HashMap<String, String>): BaseResponse<List<TabBean>>

    @FormUrlEncoded
    @POST("https://wallpaper-api-cdn.toolsapp.example/tools/getPhotoList")
    suspend fun getPhotoList(@FieldMap params: HashMap<String, String>): BaseResponse<List<PhotoBean>>

    companion object {
        // Built once, on first access, through the shared factory; the absolute URLs on the
        // methods override its base URL.
        val api: PhotoApiService by lazy {
            RetrofitFactory.getInstance().create("https://wallpaper-api-cdn.toolsapp.example/", PhotoApiService::class.java)
        }
    }
}
