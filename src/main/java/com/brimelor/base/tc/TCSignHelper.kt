/*
 * Builds an HTTP Authorization value by signing a request with HMAC-SHA256 from a secret id and
 * key. buildAuthorization stores the request info in the shared requestInfo field, then signs a
 * string made from the algorithm name, timestamp, credential scope and the SHA-256 hex of a
 * canonical request. That canonical request reads headers and body from requestInfo, so the field
 * must be set before signing.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

import unnamed.StringDecoder

/**
 * 接口 加签
 */
object TCSignHelper {

    @JvmField
    val algorithmPrefix = StringDecoder.decode("")
    @JvmField
    val serviceName = StringDecoder.decode("")
    @JvmField
    val hostName = StringDecoder.decode("")
    @JvmField
    val contentType = StringDecoder.decode("")
    @JvmField
    val apiVersion = StringDecoder.decode("")

    private val httpMethod = StringDecoder.decode("")
    private val canonicalUri = StringDecoder.decode("")
    private val requestTerminator = StringDecoder.decode("")

    private val nullConstant = null
    private val unusedValue = StringDecoder.decode("")
    /**
     * Gives the canonical and signed header lists the same order for the same input.
     */
    private val pairFirstComparator = Comparator<Pair<String, Any?>> { left, right -> comparePairsByFirst(left, right) }
    private val utcTimeZone: TimeZone = TimeZone.getTimeZone(StringDecoder.decode(""))
    private val dateFormatPattern = StringDecoder.decode("")
    /**
     * Overwritten on every buildAuthorization call and read later by buildCanonicalRequest.
     */
    private var requestInfo = SignRequestInfo()
    private val algorithm = StringDecoder.decode("")


    // Null entries sort first; otherwise ordered by the first element.
    private fun comparePairsByFirst(left: Pair<String, Any?>?, right: Pair<String, Any?>?): Int {
        val first1 = left?.first
        return if (first1 == null) {
            if (right == null) 0 else -1
        } else {
            if (right == null) -1 else first1.compareTo(right.first)
        }
    }

    /**
     * Appends a decoded suffix to the seconds string and parses it as a Long. A non-numeric result
     * throws NumberFormatException.
     */
    private fun formatDate(date: String): String =
            SimpleDateFormat(dateFormatPattern).apply { timeZone = utcTimeZone }.format(Date((date + StringDecoder.decode("")).toLong()))

    /**
     * The same scope goes into both the credential and the string to sign, so the two must match.
     */
    private fun buildCredentialScope(date: String, service: String): String = "${formatDate(date)}/$service${StringDecoder.decode("")}"

    /**
     * Name and value are lower-cased with Locale.ROOT and trimmed, with one header per line and a
     * trailing newline. For example, ("Host", "X ") gives "host:x\n".
     */
    private fun buildCanonicalHeaders(headers: List<Pair<String, String>>): String =
            headers.sortedWith(pairFirstComparator).joinToString("\n", postfix = "\n") {
                "${it.first.toLowerCase(Locale.ROOT).trim()}:${it.second.toLowerCase(Locale.ROOT).trim()}"
            }

    /**
     * Names are lower-cased but not trimmed, in the same order as buildCanonicalHeaders.
     */
    private fun buildSignedHeaders(headers: List<Pair<String, String>>): String =
            headers.sortedWith(pairFirstComparator).joinToString(StringDecoder.decode("")) { it.first.toLowerCase(Locale.ROOT) }

    private fun sha256HexOfBody(value: String): String = String(Hex.encodeHex(MessageDigest.getInstance(StringDecoder.decode(""))
            .digest(value.toByteArray(Charsets.UTF_8)))).toLowerCase(Locale.ROOT)

    /**
     * The empty third line stands for the query. The headers already end in a newline, so the
     * extra "\n" leaves a blank line before the signed names.
     */
    private fun buildCanonicalRequest(): String =
            "$httpMethod\n" +
                    "$canonicalUri\n" +
                    "\n" +
                    "${buildCanonicalHeaders(requestInfo.signedHeadersList)}" +
                    "\n" +
                    "${buildSignedHeaders(requestInfo.signedHeadersList)}" +
                    "\n" +
                    "${sha256HexOfBody(requestInfo.requestBodyStr)}"

    /**
     * Hashes the canonical request, so requestInfo must already hold the current request.
     */
    private fun buildStringToSign(date: String, service: String): String =
            "$algorithm\n" +
                    "$date\n" +
                    "${buildCredentialScope(date, service)}\n${sha256Hex(buildCanonicalRequest())}"

    private fun sha256Hex(value: String): String = String(Hex.encodeHex(MessageDigest.getInstance(StringDecoder.decode(""))
            .digest(value.toByteArray(Charsets.UTF_8)))).toLowerCase(Locale.ROOT)

    /**
     * Chains three HMAC-SHA256 steps: the prefixed secret keys the formatted date, that result
     * keys the service, and that result keys the terminator.
     */
    private fun deriveSigningKey(timestamp: String, secretKey: String, service: String): ByteArray =
            HmacUtils(HmacAlgorithms.HMAC_SHA_256, "${StringDecoder.decode("")}$secretKey").hmac(formatDate(timestamp)).let { hmacSHA256 ->
                HmacUtils(HmacAlgorithms.HMAC_SHA_256, hmacSHA256).hmac(service).let {
                    HmacUtils(HmacAlgorithms.HMAC_SHA_256, it).hmac(requestTerminator)
                }
            }

    private fun computeSignature(timestamp: String, secretKey: String, service: String): String =
            String(Hex.encodeHex(HmacUtils(HmacAlgorithms.HMAC_SHA_256, deriveSigningKey(
                    timestamp, secretKey, service)).hmac(buildStringToSign(timestamp, service))))

    /**
     * Synchronized because requestInfo is shared across the signing steps, so concurrent callers
     * could otherwise sign each other's headers or body.
     */
    @Synchronized
    fun buildAuthorization(timestampMillis: Long, secretId: String, secretKey: String, info: SignRequestInfo, service: String): String {
        // Integer division truncates to whole seconds, so 12345 ms gives "12".
        val timestamp = "${(timestampMillis / 1000L)}"
        requestInfo = info
        val accessKeyId = "${secretId}/${buildCredentialScope(timestamp, service)}"
        val signedHeaders = "${buildSignedHeaders(requestInfo.signedHeadersList)}"
        val signature = computeSignature(timestamp, secretKey, service)
        // The algorithm name, a space, then the credential, signed headers and signature, each
        // behind a decoded label and separated by commas.
        return "$algorithm " +
                "${StringDecoder.decode("")}$accessKeyId," +
                "${StringDecoder.decode("")}$signedHeaders," +
                "${StringDecoder.decode("")}$signature"
    }

}
