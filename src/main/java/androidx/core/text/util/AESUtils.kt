/*
 * Encrypts strings with AES under a key computed once at object initialisation, and signs requests
 * with an MD5 of the timestamp followed by the secret.
 */
package androidx.core.text.util

import android.util.Base64
import com.blankj.utilcode.util.EncryptUtils
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import unnamed.StringDecoder

/** 设备信息加密与请求签名（应用自己的工具类，不属于 AndroidX） */
object AESUtils {
    private val KEY = StringDecoder.decode("")

    fun encrypt(content: String): String {
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
            // Output is Base64 without line wrapping; any exception in cipher setup or encryption
            // yields an empty string instead of propagating.
            Base64.encodeToString(cipher.doFinal(content.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }

    fun generateSign(timestamp: Long, secret: String): String = EncryptUtils.encryptMD5ToString("$timestamp$secret")
}
