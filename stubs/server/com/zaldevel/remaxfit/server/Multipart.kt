// Stands in for the backend's multipart/form-data parsing (feedback pictures, avatar upload).
package com.zaldevel.remaxfit.server

/**
 * One part of a multipart body; fileName is null for plain form fields.
 */
class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/**
 * Splits a multipart body (any subtype: form-data or mixed) at the boundary of its content type.
 */
fun parseMultipart(contentType: String, body: ByteArray): List<Part> {
    val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim().trim('"')
    if (boundary.isEmpty()) return emptyList()
    val delimiter = "--$boundary".toByteArray()
    val headerEnd = "\r\n\r\n".toByteArray()
    val parts = ArrayList<Part>()
    var pos = indexOf(body, delimiter, 0)
    while (pos >= 0) {
        val start = pos + delimiter.size
        // "--" right after a delimiter closes the body.
        if (start + 1 < body.size && body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte()) break
        val next = indexOf(body, delimiter, start)
        if (next < 0) break
        val headersAt = start + 2
        val contentAt = indexOf(body, headerEnd, headersAt)
        if (contentAt < 0 || contentAt > next) break
        val headers = String(body, headersAt, contentAt - headersAt, Charsets.UTF_8)
        val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
        val name = Regex(";\\s*name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
        val fileName = Regex(";\\s*filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
        // The content ends with the CRLF that precedes the next delimiter.
        parts.add(Part(name, fileName, body.copyOfRange(contentAt + headerEnd.size, next - 2)))
        pos = next
    }
    return parts
}

private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - pattern.size) {
        for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
        return i
    }
    return -1
}
