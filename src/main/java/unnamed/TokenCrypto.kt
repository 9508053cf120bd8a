/*
 * generateToken creates and stores a fresh key pair and IV, and returns a "y" header pair carrying
 * a Base64 token. decryptHeader takes the first "c" and "y" header values, or "" when a header is
 * missing or empty. It decrypts the value with the stored key pair only when the mode is NORMAL
 * and the key is non-empty; otherwise it returns the value unchanged. generateToken must run first
 * on the same instance, or keyPair throws UninitializedPropertyAccessException.
 */
package unnamed

import android.util.Base64
import com.bytedance.novel.encrypt.Encrypt
import java.security.KeyPair

class TokenCrypto {

    private lateinit var keyPair: KeyPair
    private lateinit var randomIV: ByteArray

    private fun decryptPayload(encryptMode: String, encryptKey: String, data: String): String {
        // A mode that is not a number becomes null, which never matches, so the data is returned
        // unchanged.
        val mode = encryptMode.toIntOrNull()
        return if (mode == DecryptMode.NORMAL.code() && encryptKey.isNotEmpty()) {
            val bytes = Base64.decode(data, Base64.DEFAULT)
            // Takes the first 16 bytes as the IV, but the full byte array is still passed on. Data
            // shorter than 16 bytes throws IndexOutOfBoundsException.
            val iv = bytes.slice(0..15)
            val decode = Base64.decode(encryptKey, Base64.DEFAULT)
            String(Encrypt.b.c(decode, keyPair, bytes, iv.toByteArray()), Charsets.UTF_8)
        } else {
            data
        }
    }


    /**
     * @return Pair("y", token)
     */
    fun generateToken(): Pair<String, String> {
        keyPair = Encrypt.b.i()
        randomIV = Encrypt.b.a()
        val encrypt = Encrypt.b.b(keyPair)
        val encrypted = Encrypt.b.d(Encrypt.b.h(), randomIV, encrypt)
        // 令牌为 IV 与密文拼接后的 Base64
        val pk = String(Base64.encode(randomIV + encrypted, Base64.NO_WRAP), Charsets.UTF_8)
        return "y" to pk
    }

    fun decryptHeader(headerMap: Map<String, List<String>>, value: String): String {

        val encryptMode = headerMap["c"]?.run {
            if (isEmpty()) ""
            else get(0)
        } ?: ""

        val encryptKey = headerMap["y"]?.run {
            if (isEmpty()) ""
            else get(0)
        } ?: ""

        return decryptPayload(encryptMode, encryptKey, value)

    }

}
