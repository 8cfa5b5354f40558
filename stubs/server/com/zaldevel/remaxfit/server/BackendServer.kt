// Stands in for the app's backend: an in-memory HTTP/JSON server on 127.0.0.1 serving the endpoints of com.zaldevel.remaxfit.https.ApiService, seeded from backend_seed.json beside it.
package com.zaldevel.remaxfit.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Answers HTTP calls from the in-memory seed JSON. Each request resolves in handle: a GET under
 * files/ returns stored upload bytes. Any other path is looked up in routes with its leading slash
 * removed. A multipart or JSON body becomes a Req, and the route's Answer (result code and data)
 * is wrapped in an envelope with version, msg, code, timestamp and data, sent with status 200. An
 * unknown path gets 404 and a thrown exception gets 500. Most routes pass through session, which
 * needs a userId that exists among the accounts and is in online. Routes change db, online, codes
 * and files in place. handle is synchronized, so requests never overlap.
 */
private typealias Answer = Pair<String, JsonElement?>

/**
 * Start with BackendServer.start(port) (0 picks a free port), point MyRetrofitClient.baseUrl at
 * [url], stop with [stop]. Every answer is worked out from the state in memory and the request.
 */
class BackendServer private constructor(requestedPort: Int, private val db: JsonObject) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0)
    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    private val gson = Gson()
    private val random = Random()

    /** userIds with a live session: seeded accounts start logged in, login adds, logout removes */
    private val online = HashSet<String>()

    /** verification codes by lower-case login name */
    private val codes = HashMap<String, String>()

    /** uploaded pictures and files, served at files/<name> */
    private val files = HashMap<String, ByteArray>()

    private class Req(val json: JsonObject, val parts: List<Part>) {
        fun str(key: String): String = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString
            ?: parts.firstOrNull { it.name == key && it.fileName == null }?.text ?: ""

        fun obj(key: String): JsonObject? = json.get(key)?.takeIf { it.isJsonObject }?.asJsonObject
        fun files(key: String): List<Part> = parts.filter { it.name == key && it.fileName != null }
    }

    private val routes: Map<String, (Req) -> Answer> = mapOf(
        // 账号
        "user/queryByLoginName" to { r: Req -> account(r.str("loginName"))?.let { ok(accountInfo(it)) } ?: fail("0003") },
        "user/queryChinaByLoginName" to { r: Req ->
            account(r.str("loginName"))?.takeIf { it.s("registrationArea") == "CN" }?.let { ok(accountInfo(it)) } ?: fail("0003")
        },
        "user/register" to { r: Req -> register(r) },
        "user/login" to { r: Req ->
            val a = account(r.str("loginName"))
            when {
                a == null -> fail("0003")
                a.s("password") != r.str("password") -> fail("0004")
                else -> ok(logIn(a))
            }
        },
        "user/ssoLogin" to { r: Req ->
            val id = r.str("dataId")
            if (id.isEmpty()) fail("0010")
            else ok(logIn(accounts().firstOrNull { it.s("ssoId") == id } ?: newAccount("sso_$id", "", "3", "", id)))
        },
        "user/getCode" to { r: Req -> getCode(r) },
        "user/findPassWord" to { r: Req ->
            val a = account(r.str("loginName"))
            when {
                a == null -> fail("0003")
                r.str("password").isEmpty() -> fail("0010")
                codes[a.s("loginName").lowercase()] != r.str("code") -> fail("0005")
                else -> {
                    a.addProperty("password", r.str("password"))
                    codes.remove(a.s("loginName").lowercase())
                    ok(null)
                }
            }
        },
        "user/logout" to { r: Req ->
            session(r) { a ->
                if (a.s("password") != r.str("psw")) fail("0004") else {
                    online.remove(a.s("userId"))
                    ok(null)
                }
            }
        },
        // 用户信息与目标
        "user/getUserInfo" to { r: Req -> session(r) { ok(userInfo(it)) } },
        "user/inputUserInfo" to { r: Req ->
            session(r) { a ->
                r.obj("user")?.let { a.add("user", it) }
                r.obj("target")?.let { a.add("target", it) }
                ok(null)
            }
        },
        "user/upLoadUserInfo" to { r: Req ->
            session(r) { a -> r.obj("user")?.let { a.add("user", it); ok(null) } ?: fail("0010") }
        },
        "user/upLoadAvatar" to { r: Req ->
            session(r) { a ->
                val file = r.files("file").firstOrNull()
                if (file == null) fail("0010") else {
                    val url = store("avatar_${a.s("userId")}", file)
                    a.obj("user").addProperty("head", url)
                    ok(JsonObject().apply { addProperty("url", url) })
                }
            }
        },
        "user/queryTargetInfo" to { r: Req -> session(r) { a -> ok(JsonObject().apply { add("target", a.get("target")) }) } },
        // APP 启动、评分、勋章
        "app/start" to { r: Req -> db.arr("appStarts").add(r.json); ok(null) },
        "score/getScoreConfig" to { r: Req ->
            db.arr("scoreConfigs").objs().firstOrNull { it.s("limitType") == r.str("limitType") }?.let { ok(it) } ?: fail("0001")
        },
        "score/uploadScoreFeedback" to { r: Req ->
            session(r) {
                val level = r.str("ratingLevel").toIntOrNull() ?: 0
                when {
                    db.arr("scoreConfigs").objs().none { it.s("ratingId") == r.str("ratingId") } -> fail("0001")
                    level !in 1..5 -> fail("0010")
                    else -> {
                        db.arr("scoreFeedbacks").add(r.json)
                        ok(null)
                    }
                }
            }
        },
        "medal/getMedalInfo" to { r: Req -> session(r) { a -> ok(db.obj("medals").get(a.s("userId")) ?: JsonObject()) } },
        // 意见反馈
        "feedback/upload" to { r: Req -> session(r) { a -> newFeedback(a, r) } },
        "feedback/newReply" to { r: Req ->
            session(r) { a ->
                val threads = threads(a)
                ok(JsonObject().apply {
                    addProperty("count", threads.size.toString())
                    addProperty("msgNum", threads.count { it.s("dataStatus") == "1" }.toString())
                })
            }
        },
        "feedback/replyList" to { r: Req ->
            session(r) { a ->
                val index = r.str("pageIndex").toIntOrNull() ?: 1
                val size = r.str("pageSize").toIntOrNull() ?: 20
                val all = threads(a).sortedByDescending { it.s("feedbackId").toLong() }
                val page = JsonArray()
                all.drop((index - 1).coerceAtLeast(0) * size).take(size).forEach { t ->
                    page.add(JsonObject().apply {
                        for (key in LIST_ITEM_KEYS) add(key, t.get(key))
                    })
                }
                ok(JsonObject().apply {
                    add("list", page)
                    addProperty("total", all.size)
                })
            }
        },
        "feedback/info" to { r: Req -> session(r) { a -> thread(a, r)?.let { ok(withPictureUrls(it)) } ?: fail("0001") } },
        "feedback/markAsRead" to { r: Req ->
            session(r) { a -> thread(a, r)?.let { it.addProperty("dataStatus", "2"); ok(null) } ?: fail("0001") }
        },
        "feedback/markAsSolved" to { r: Req ->
            session(r) { a -> thread(a, r)?.let { it.addProperty("processingStatus", "3"); ok(null) } ?: fail("0001") }
        },
        "feedback/save" to { r: Req ->
            session(r) { a ->
                val t = thread(a, r)
                when {
                    t == null -> fail("0001")
                    r.str("context").isEmpty() -> fail("0010")
                    else -> {
                        t.arr("replyList").add(JsonObject().apply {
                            addProperty("context", r.str("context"))
                            add("imgList", storeAll("feedback_${t.s("feedbackId")}", r.files("imgFiles")))
                            addProperty("handleTimestamp", r.str("handleTimestamp").ifEmpty { (System.currentTimeMillis() / 1000).toString() })
                            addProperty("replyType", "1")
                        })
                        ok(null)
                    }
                }
            }
        },
        // 每日数据
        "daily/pressureByDay" to { r: Req -> session(r) { a -> ok(pressureDay(a, r.str("date"))) } },
        "daily/pressureByDateRange" to { r: Req ->
            session(r) { a ->
                days(r)?.let { days ->
                    ok(JsonObject().apply {
                        addProperty("dateType", r.str("dateType").toIntOrNull() ?: 0)
                        add("dataList", JsonArray().apply {
                            days.map { pressureDay(a, it) }.filter { it.arr("dataList").size() > 0 }.forEach { add(it) }
                        })
                    })
                } ?: fail("0010")
            }
        },
        "daily/lastPressure" to { r: Req ->
            session(r) { a ->
                val date = r.str("date")
                ok(records("pressure", a).filter { it.s("measureTime").take(10) <= date }.maxByOrNull { it.s("measureTime") } ?: JsonObject())
            }
        },
        "daily/sleepByDay" to { r: Req -> session(r) { a -> ok(sleepDay("sleep", a, r.str("date"))) } },
        "daily/sleepNapByDay" to { r: Req -> session(r) { a -> ok(sleepDay("sleepNap", a, r.str("date"))) } },
        "daily/sleepByDateRange" to { r: Req -> session(r) { a -> sleepRange("sleep", a, r) } },
        "daily/sleepNapByDateRange" to { r: Req -> session(r) { a -> sleepRange("sleepNap", a, r) } },
        // 设备与表盘
        "device/productList" to { _: Req -> ok(JsonObject().apply { add("dataList", withUrls(db.arr("products"), "homeLogo")) }) },
        "dial/moreDialPageByProductList" to { r: Req -> dialPage(r, false) },
        "dial/diyPageList" to { r: Req -> dialPage(r, true) },
        "dial/collectList" to { r: Req ->
            session(r) { a ->
                val ids = db.obj("collects").get(a.s("userId"))?.asJsonArray?.map { it.asString } ?: emptyList()
                val product = r.str("productNo")
                val list = db.arr("dials").objs().filter { it.s("dialId") in ids && (product.isEmpty() || it.s("productNo") == product) }
                ok(JsonObject().apply { add("collectList", withUrls(dialItems(list), "imgUrl")) })
            }
        },
        "device/sosInfo" to { r: Req ->
            val all = db.arr("sosInfo").objs()
            val info = all.firstOrNull { it.s("productNo") == r.str("productNo") } ?: all.firstOrNull { it.s("productNo").isEmpty() }
            info?.let {
                ok(JsonObject().apply {
                    addProperty("imgUrl", absolute(it.s("imgUrl")))
                    addProperty("lightImgUrl", absolute(it.s("lightImgUrl")))
                    // languageCode "1" asks for the Chinese text.
                    addProperty("desc", if (r.str("languageCode") == "1") it.s("descZh") else it.s("desc"))
                })
            } ?: fail("0001")
        },
        "device/languageList" to { _: Req -> ok(JsonObject().apply { add("dataList", db.arr("languages")) }) }
    )

    init {
        accounts().forEach { online.add(it.s("userId")) }
        db.obj("files").entrySet().forEach { (name, data) -> files[name] = Base64.getDecoder().decode(data.asString) }
        http.createContext("/") { handle(it) }
        // No executor: requests are handled one at a time on the server's own thread.
        http.executor = null
        http.start()
    }

    fun stop() = http.stop(0)

    /** The code that getCode "sent" to the account, as a user would read it from the mail. */
    @Synchronized
    fun verificationCode(loginName: String): String? = codes[loginName.lowercase()]

    @Synchronized
    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimStart('/')
            if (ex.requestMethod == "GET" && path.startsWith("files/")) {
                val bytes = files[path.removePrefix("files/")]
                val type = if (path.endsWith(".png")) "image/png" else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) "image/jpeg" else "application/octet-stream"
                if (bytes == null) send(ex, 404, ByteArray(0), "text/plain") else send(ex, 200, bytes, type)
                return
            }
            val route = routes[path]
            if (route == null) {
                send(ex, 404, "no such endpoint".toByteArray(), "text/plain")
                return
            }
            val body = ex.requestBody.readBytes()
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            val req = if (type.startsWith("multipart/")) {
                Req(JsonObject(), parseMultipart(type, body))
            } else {
                val text = String(body, Charsets.UTF_8)
                Req(if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject, emptyList())
            }
            val (code, data) = route(req)
            val envelope = JsonObject().apply {
                addProperty("version", "1")
                addProperty("msg", MESSAGES[code] ?: "")
                addProperty("code", code)
                addProperty("timestamp", System.currentTimeMillis().toString())
                add("data", data)
            }
            send(ex, 200, gson.toJson(envelope).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")
        } catch (e: Exception) {
            send(ex, 500, e.toString().toByteArray(), "text/plain")
        }
    }

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun ok(data: JsonElement?): Answer = "0000" to data
    private fun fail(code: String): Answer = code to null

    /** Runs block only for a userId with a live session; anything else gets "0030". */
    private fun session(r: Req, block: (JsonObject) -> Answer): Answer {
        val id = r.str("userId")
        val a = accounts().firstOrNull { it.s("userId") == id }
        return if (a == null || id !in online) fail("0030") else block(a)
    }

    private fun accounts() = db.arr("accounts").objs()
    private fun account(loginName: String) =
        if (loginName.isEmpty()) null else accounts().firstOrNull { it.s("loginName").equals(loginName, true) }

    private fun accountInfo(a: JsonObject) = JsonObject().apply {
        addProperty("loginName", a.s("loginName"))
        addProperty("type", a.s("accountType"))
        addProperty("registrationArea", a.s("registrationArea"))
    }

    private fun userInfo(a: JsonObject) = JsonObject().apply {
        addProperty("userId", a.s("userId"))
        addProperty("loginName", a.s("loginName"))
        addProperty("accountType", a.s("accountType"))
        // A seeded picture path becomes this server's address.
        add("user", a.obj("user").deepCopy().apply { addProperty("head", absolute(s("head"))) })
        add("target", a.get("target"))
    }

    private fun logIn(a: JsonObject): JsonObject {
        online.add(a.s("userId"))
        return userInfo(a)
    }

    private fun register(r: Req): Answer {
        val name = r.str("loginName")
        val password = r.str("password")
        return when {
            name.isEmpty() || password.isEmpty() -> fail("0010")
            account(name) != null -> fail("0002")
            else -> ok(logIn(newAccount(name, password, r.str("type").ifEmpty { "1" }, r.str("registrationArea"), "")))
        }
    }

    /** A new account gets the next userId, the default profile named after its login and the default targets. */
    private fun newAccount(name: String, password: String, type: String, area: String, ssoId: String): JsonObject {
        val id = (accounts().maxOfOrNull { it.s("userId").toLong() } ?: 10000L) + 1
        val a = JsonObject().apply {
            addProperty("userId", id.toString())
            addProperty("loginName", name)
            addProperty("password", password)
            addProperty("accountType", type)
            addProperty("registrationArea", area)
            addProperty("ssoId", ssoId)
            add("user", db.obj("defaultUser").deepCopy().apply { addProperty("nickname", name.substringBefore('@')) })
            add("target", db.obj("defaultTarget").deepCopy())
        }
        db.arr("accounts").add(a)
        return a
    }

    /** reqType "1" is for registering (the name must be free), "2" for a new password (the account must exist). */
    private fun getCode(r: Req): Answer {
        val name = r.str("loginName")
        val exists = account(name) != null
        return when {
            name.isEmpty() -> fail("0010")
            r.str("reqType") == "1" && exists -> fail("0002")
            r.str("reqType") == "2" && !exists -> fail("0003")
            r.str("reqType") != "1" && r.str("reqType") != "2" -> fail("0010")
            else -> {
                codes[name.lowercase()] = String.format(Locale.ENGLISH, "%06d", random.nextInt(1_000_000))
                ok(null)
            }
        }
    }

    private fun threads(a: JsonObject) = db.arr("feedback").objs().filter { it.s("userId") == a.s("userId") }
    private fun thread(a: JsonObject, r: Req) = threads(a).firstOrNull { it.s("feedbackId") == r.str("feedbackId") }

    private fun newFeedback(a: JsonObject, r: Req): Answer {
        if (r.str("context").isEmpty()) return fail("0010")
        val id = (db.arr("feedback").objs().maxOfOrNull { it.s("feedbackId").toLong() } ?: 0L) + 1
        db.arr("feedback").add(JsonObject().apply {
            addProperty("feedbackId", id.toString())
            addProperty("userId", a.s("userId"))
            addProperty("questionType", r.str("questionType"))
            addProperty("contentDescription", r.str("context"))
            add("imgList", storeAll("feedback_$id", r.files("imgFiles")))
            addProperty("timeOfFailure", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date()))
            // "2" in progress; the user's own new thread has nothing unread.
            addProperty("processingStatus", "2")
            addProperty("dataStatus", "2")
            add("replyList", JsonArray())
        })
        return ok(JsonObject().apply { addProperty("feedbackId", id.toString()) })
    }

    /** Keeps an uploaded file and gives the address it is served at. */
    private fun store(prefix: String, part: Part): String {
        val name = prefix + "_" + (files.size + 1) + "_" + (part.fileName ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")
        files[name] = part.bytes
        return url + "files/" + name
    }

    private fun storeAll(prefix: String, parts: List<Part>) = JsonArray().apply { parts.forEach { add(store(prefix, it)) } }

    private fun records(kind: String, a: JsonObject) =
        db.obj(kind).get(a.s("userId"))?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    /** The day's measurements in time order with their average, highest and lowest. */
    private fun pressureDay(a: JsonObject, date: String): JsonObject {
        val list = records("pressure", a).filter { it.s("measureTime").take(10) == date }.sortedBy { it.s("measureTime") }
        val values = list.map { it.s("measureData").toIntOrNull() ?: 0 }
        return JsonObject().apply {
            addProperty("date", date)
            addProperty("avgPressure", (if (values.isEmpty()) 0 else values.sum() / values.size).toString())
            addProperty("maxPressure", (values.maxOrNull() ?: 0).toString())
            addProperty("minPressure", (values.minOrNull() ?: 0).toString())
            add("dataList", JsonArray().apply { list.forEach { add(it) } })
        }
    }

    /** Every day from beginDate to endDate; null when a date is not yyyy-MM-dd. */
    private fun days(r: Req): List<String>? = try {
        val begin = LocalDate.parse(r.str("beginDate"))
        val end = LocalDate.parse(r.str("endDate"))
        generateSequence(begin) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }.map { it.toString() }.toList()
    } catch (e: Exception) {
        null
    }

    /** A day without a record answers with zero minutes. */
    private fun sleepDay(kind: String, a: JsonObject, date: String): JsonObject =
        records(kind, a).firstOrNull { it.s("date") == date } ?: JsonObject().apply { addProperty("date", date) }

    private fun sleepRange(kind: String, a: JsonObject, r: Req): Answer {
        val days = days(r) ?: return fail("0010")
        val list = records(kind, a).filter { it.s("date") in days }.sortedBy { it.s("date") }
        return ok(JsonObject().apply { add("dataList", JsonArray().apply { list.forEach { add(it) } }) })
    }

    /** A page of one product's dials (of one type when dialTypeId is given), or of its DIY dials. */
    private fun dialPage(r: Req, diy: Boolean): Answer {
        val size = r.str("pageSize").toIntOrNull() ?: 21
        val index = r.str("pageIndex").toIntOrNull() ?: 1
        if (size <= 0 || index <= 0) return fail("0010")
        val typeId = r.str("dialTypeId")
        val all = db.arr("dials").objs().filter {
            it.s("productNo") == r.str("productNo") && it.get("diy")?.asBoolean == diy &&
                (diy || typeId.isEmpty() || it.s("dialTypeId") == typeId)
        }
        return ok(JsonObject().apply {
            add("list", withUrls(dialItems(all.drop((index - 1) * size).take(size)), "imgUrl"))
            addProperty("pageIndex", index.toString())
            addProperty("pageSize", size.toString())
            addProperty("total", all.size)
        })
    }

    private fun dialItems(list: List<JsonObject>) = JsonArray().apply {
        list.forEach { d -> add(JsonObject().apply { for (key in DIAL_KEYS) add(key, d.get(key)) }) }
    }

    /** Seeded picture paths are relative to this server. */
    private fun absolute(path: String) = if (path.isEmpty() || path.startsWith("http")) path else url + path

    /** A thread with its own and its entries' seeded picture paths made this server's addresses. */
    private fun withPictureUrls(t: JsonObject) = t.deepCopy().apply {
        add("imgList", absoluteAll(arr("imgList")))
        arr("replyList").objs().forEach { it.add("imgList", absoluteAll(it.arr("imgList"))) }
    }

    private fun absoluteAll(list: JsonArray) = JsonArray().apply { list.forEach { add(absolute(it.asString)) } }

    private fun withUrls(list: JsonArray, key: String) = JsonArray().apply {
        list.forEach { e -> add(e.asJsonObject.deepCopy().apply { addProperty(key, absolute(s(key))) }) }
    }

    companion object {
        private const val SEED = "backend_seed.json"
        private val LIST_ITEM_KEYS = listOf("feedbackId", "questionType", "contentDescription", "timeOfFailure", "processingStatus", "dataStatus")
        private val DIAL_KEYS = listOf("dialId", "dialName", "imgUrl", "dialTypeId")
        private val MESSAGES = mapOf(
            "0000" to "success",
            "0001" to "operation failed",
            "0002" to "account already exists",
            "0003" to "account does not exist",
            "0004" to "wrong password",
            "0005" to "wrong verification code",
            "0010" to "empty or invalid request parameter",
            "0030" to "not logged in"
        )

        /**
         * Starts the server on 127.0.0.1:port (0 picks a free port) with a fresh copy of the seed data.
         */
        @JvmStatic
        fun start(port: Int): BackendServer {
            val text = BackendServer::class.java.getResourceAsStream(SEED)?.use { String(it.readBytes(), Charsets.UTF_8) }
                ?: File("stubs/server/com/zaldevel/remaxfit/server/$SEED").readText()
            return BackendServer(port, JsonParser.parseString(text).asJsonObject)
        }

        private fun JsonObject.s(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        private fun JsonObject.arr(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }
        private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject().also { add(key, it) }
        private fun JsonArray.objs(): List<JsonObject> = map { it.asJsonObject }
    }
}
