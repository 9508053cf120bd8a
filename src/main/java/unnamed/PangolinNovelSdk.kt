/*
 * Sets up and starts the novel SDK on top of db0. It supplies the component objects and app config
 * that the base class asks for, and its u override runs startup. Startup runs the base u first,
 * may start AppLog, and builds the SDK. It then hands hs.a a task that calls fh or fg depending on
 * dv.a() and calls fd.a.a. The object returned by w fills a parameter map from the current config
 * and reads JSON settings to decide whether web preloading is on.
 */
package unnamed

import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.novel.proguard.bg
import com.bytedance.novel.proguard.bk
import com.bytedance.novel.proguard.bw
import com.bytedance.novel.proguard.by
import com.bytedance.novel.proguard.ce
import com.bytedance.novel.proguard.cm
import com.bytedance.novel.proguard.cn
import com.bytedance.novel.proguard.dg
import com.bytedance.novel.proguard.do_
import com.bytedance.novel.proguard.dr
import com.bytedance.novel.proguard.dt
import com.bytedance.novel.proguard.dv
import com.bytedance.novel.proguard.fd
import com.bytedance.novel.proguard.fg
import com.bytedance.novel.proguard.fh
import com.bytedance.novel.proguard.fi
import com.bytedance.novel.proguard.fj
import com.bytedance.novel.proguard.fk
import com.bytedance.novel.proguard.fl
import com.bytedance.novel.proguard.fm
import com.bytedance.novel.proguard.fn
import com.bytedance.novel.proguard.fo
import com.bytedance.novel.proguard.hs
import com.google.gson.JsonParser
import java.util.HashMap

class PangolinNovelSdk(val pangolinConfig: vp0) : db0() {

    companion object {
        private val packagePrefixes = arrayOf("com.bytedance.novel")
        private val nativeLibraries = arrayOf("libnovelencrypt.so")
        val logTag = cm.a.a("PangolinDocker")
    }

    /**
     * Passes fixed id and version values, along with both companion arrays, to cm0.c. It then sets
     * the channel and a host_appid entry on the result, both read from super.k().
     */
    private fun initNovelSdk(context: Context) {
        cm0.c(
            context,
            "YOUR_NOVEL_AID",
            350L,
            "3.5.0",
            packagePrefixes,
            nativeLibraries
        ).let { builder ->
            builder.b().a(super.k().getChannel())
            builder.a("host_appid", super.k().getHostAid())
        }
    }

    override fun j(): fi {
        return fi()
    }

    /**
     * Maps the vp0 getters onto NovelAppConfig's positional arguments, with the fixed version
     * string placed before y(). The order must match the constructor's parameter order, or values
     * land in the wrong fields.
     */
    override fun b(): bg = pangolinConfig.run {
        NovelAppConfig(
            p(), q(), s(), r(), u(),
            C(), D(), B(),
            A(), z(), v(), w(), x(), t(),
            "3.5.0", y()
        )
    }

    override fun c(): bk = fj()
    override fun d(): bw = fk()
    override fun e(): dg = fl()
    override fun f(): by = fm()
    override fun h(): ce = fn()
    override fun i(): cn = fo()

    override fun u(app: Context) {
        super.u(app)
        // AppLog is started only when getInitInnerApplog() is true, using the host aid and channel
        // from the same config.
        if (super.k().getInitInnerApplog()) {
            AppLog.init(
                app,
                b90(super.k().getHostAid(), super.k().getChannel()).apply {
                    d0(0)
                    a0(true)
                })
        }
        initNovelSdk(app)
        f52.b(dt())

        // Handed to hs.a with a delay of 500L. Both branches pass the same two names, "novel" and
        // "novel_phoenix", and fd.a.a(app) runs after either branch.
        hs.a({
            if (!dv.a()) {
                fg.a.a(rk.h(arrayOf("novel", "novel_phoenix")))
            } else {
                fh.a.a(rk.h(arrayOf("novel", "novel_phoenix")))
            }
            fd.a.a(app)
        }, 500L)
    }

    /**
     * The anonymous subclass is built on m(), and its a() and e() read state each time they are
     * called, so their values follow the current config rather than the one at creation.
     */
    override fun w(): u82 {
        return object : com.bytedance.novel.channel.a(m()) {
            override fun a(): HashMap<String, String> {
                return hashMapOf<String, String>().apply {
                    // Nothing is reported until the docker and its config are available
                    val value = p.a()?.k()
                    if (value != null) {
                        // Device ids fall back to empty strings when j() returns null.
                        val dynamicDevice = p.a()?.j()
                        put("aid", value.getHostAid())
                        put("app_name", value.getAppName())
                        put("device_id", dynamicDevice?.a() ?: "")
                        put("bd_did", dynamicDevice?.f() ?: "")
                        put("channel", value.getChannel())
                        put("novel_version", value.getNovelVersion())
                        put("pangolin_version", k52.a.a())
                        put("novel_host", if (wp0.b.b()) "test" else "pangolin")
                        put("version_code", value.getAppVersionName())
                        put("version_name", value.getAppVersionName())
                        put("device_platform", "android")
                        put("release_branch", "release_pangolin_350_80a189622")
                        put("novel_ab_vids", do_.a_4.b())
                        put("personal_recommendation_ad", if (dr.a.b()) "1" else "0")
                    }
                }
            }

            override fun e(): String {
                // Uses the same dv.a() test as the delayed startup task in u to choose between fh
                // and fg.
                return if (dv.a()) fh.a.b() else fg.a.b()
            }

            /**
             * The callback gets true only when the settings JSON has web_preload.enable equal to
             * "1". For example, {"web_preload":{"enable":"1"}} gives true and "0" gives false. A
             * missing web_preload makes get return null, so asJsonObject throws and the catch
             * reports false.
             */
            override fun b(callback: Function110<in Boolean, uk1>) {
                do_.a_4.a {
                    try {
                        val json = JsonParser().parse(do_.a_4.c())
                        val preloadEnable =
                            json.asJsonObject.get("web_preload")
                        val enable = preloadEnable.asJsonObject.get("enable").asString
                        callback.invoke(enable == "1")
                    } catch (e: Throwable) {
                        // Any parse failure or missing key is logged under logTag, and the
                        // callback still gets false, so it is invoked once on every path.
                        cm.a.a(logTag, "[enablePreLoad]" + e.message)
                        callback.invoke(false)
                    }
                }
            }
        }
    }

}
