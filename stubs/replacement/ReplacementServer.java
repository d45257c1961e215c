/*
 * Replacement for the app's REST servers (ApiService.BASE_URL and the ":3001" host), which can't be had.
 * Not part of the app: a small working server on this machine, built on the JDK's HTTP server, with its
 * state in memory, seeded from the plain data file stubs/replacement/seed.json. It answers in the shape the
 * app parses, ResultData {code, msg, data}, code 1 = success. Start it with start(0) (a free local port) and
 * point the app at it with the system property "moho.api.url" (see ApiClient); or run main() by hand.
 * It also stands in for the Qiniu upload host (qiniuUrl(): form uploads with fields token, key, file) and
 * serves stored files (placeholders generated at start, and uploads) under filesBase() + key.
 * Verification codes are printed on the console: "[replacement] code for <phone>: <code>".
 */
package replacement;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Unlike the Qiniu service it also stands in for, this server accepts an upload only with a token
 * it issued itself and still holds in memory, checks no signature, and keeps every stored file in
 * memory, where reset() drops it.
 */
public class ReplacementServer {
  static final long CODE_TTL_MS = 5 * 60 * 1000;
  /** Items per page; pages are 1-based and an empty page ends paging. */
  static final int PAGE = 10;
  /** Seed times may be relative to now: "-2d 09:30", "+5d", "-3h", "-20m". */
  static final Pattern REL_TIME = Pattern.compile("([+-]\\d+)([dhm])(?: (\\d{1,2}):(\\d{2}))?");
  static final String SESSION = "token pId uMobile username pHeadUrl realName babyName ttl";
  static final String GONE = "动态不存在或已被删除";
  static final Gson GSON = new Gson();

  interface Handler {
    Object handle(Map<String, String> p, JsonObject user) throws ApiError;
  }

  static class ApiError extends Exception {
    ApiError(String msg) {
      super(msg);
    }
  }

  private final HttpServer http;
  private final File seed;
  private final Map<String, Handler> routes = new HashMap<>();
  private final Map<String, Boolean> needsLogin = new HashMap<>();
  JsonObject db;
  private final Map<String, String[]> codes = new HashMap<>();
  private final Map<String, byte[]> files = new HashMap<>();
  /** Qiniu upload token -> the key it allows. */
  private final Map<String, String> upTokens = new HashMap<>();
  private final Random random = new Random();
  /** msg of the current success answer; handlers may change it. */
  private String okMsg;
  /** Paths that answer HTTP 500 until reset(), for tests of the app's error paths. */
  private final Set<String> broken = new HashSet<>();
  /** While set, every /api/ request fails with HTTP 503: the app sees a network error. */
  private volatile boolean offline;
  private volatile Pusher pusher;

  public ReplacementServer(int port, File seed) throws IOException {
    this.seed = seed;
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/api/", this::serve);
    http.createContext("/qiniu", this::qiniu);
    http.createContext("/files/", this::file);
    registerLogin();
    registerClasses();
    registerTasks();
    registerPosts();
    registerOthers();
    reset();
  }

  public static ReplacementServer start(int port) throws IOException {
    String seed = System.getProperty("moho.seed", "stubs/replacement/seed.json");
    ReplacementServer server = new ReplacementServer(port, new File(seed));
    server.http.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("[replacement] serving " + server.baseUrl());
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
  }

  public String filesBase() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/";
  }

  public String qiniuUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/qiniu/";
  }

  public void stop() {
    http.stop(0);
  }

  /** Reloads the seed (and drops uploads): every test starts from the same state. */
  public synchronized void reset() throws IOException {
    String text = new String(Files.readAllBytes(seed.toPath()), UTF_8).replace("{seed}", filesBase() + "seed/");
    db = JsonParser.parseString(text).getAsJsonObject();
    for (Map.Entry<String, JsonElement> t : db.entrySet()) {
      for (JsonElement e : t.getValue().isJsonArray() ? t.getValue().getAsJsonArray() : new JsonArray()) {
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) if (f.getKey().endsWith("Time")) f.setValue(new JsonPrimitive(when(f.getValue().getAsString())));
      }
    }
    offline = false;
    pusher = null;
    codes.clear();
    broken.clear();
    upTokens.clear();
    files.clear();
    files.put("seed/pic1.png", png(96, 64, 0x6fb3e0));
    files.put("seed/pic2.png", png(64, 96, 0xf2a65a));
    files.put("seed/head.png", png(48, 48, 0x8bc34a));
    files.put("seed/logo.png", png(32, 32, 0xe57373));
    files.put("seed/audio1.wav", wav(8000));
    files.put("seed/video1.mp4", "placeholder video".getBytes(UTF_8));
    files.put("seed/page.html", "<html><body><h3>moho</h3></body></html>".getBytes(UTF_8));
  }

  /** Makes the path (e.g. "Classes/joinClass") fail with HTTP 500 until reset(); "qiniu" makes uploads fail with 503. */
  public synchronized void breakRoute(String path) {
    broken.add(path);
  }

  /** The last verification code issued for a phone (null if none is pending). */
  public synchronized String issuedCode(String phone) {
    String[] issued = codes.get(phone);
    return issued == null ? null : issued[0];
  }

  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  /** Sets the newest released version that Publics/getParentVersion answers. */
  public synchronized void setVersion(int verNum, String verCode, String url) {
    db.add("version", obj("verCode", verCode, "verNum", verNum, "updateContent", "", "url", url));
  }

  /** Where the push service would send a user's pass-through payload; a test hands it to the GeTui stand-in. */
  public interface Pusher {
    void push(String pId, byte[] payload);
  }

  /** Each message recorded for a user from now on (until reset) is pushed too, as {title, content, action 1}. */
  public void setPusher(Pusher pusher) {
    this.pusher = pusher;
  }

  /** A copy of one table of the state (e.g. "shareLogs"), for checking what the app recorded. */
  public synchronized JsonArray copyOf(String table) {
    return table(table).deepCopy();
  }

  /** Adds a message to a user's list (fields as UserMessages/getList gives them; missing ones are ""). */
  public synchronized JsonObject addMessage(String pId, JsonObject message) {
    JsonObject m = message.deepCopy();
    put(m, "umId", String.valueOf(nextId()), "pId", pId);
    if (!m.has("createTime")) m.addProperty("createTime", now());
    table("messages").add(m);
    if (pusher != null) pusher.push(pId, obj("title", s(m, "umTitle"), "content", s(m, "umText"), "action", 1).toString().getBytes(UTF_8));
    return m;
  }

  interface Step {
    void run() throws ApiError;
  }

  static String ok(Step step) throws ApiError {
    step.run();
    return "";
  }

  void route(String path, boolean login, Handler handler) {
    routes.put(path, handler);
    needsLogin.put(path, login);
  }

  private synchronized JsonObject answer(String path, Map<String, String> p) {
    Handler handler = routes.get(path);
    okMsg = "成功";
    try {
      if (handler == null) throw new ApiError("接口不存在: " + path);
      JsonObject user = userByToken(p.get("access_token"));
      if (needsLogin.get(path) && user == null) throw new ApiError("登录已失效，请重新登录");
      JsonElement data = GSON.toJsonTree(handler.handle(p, user));
      // the version check reads its answer unwrapped
      return path.equals("Publics/getParentVersion") ? data.getAsJsonObject() : obj("data", data, "code", 1, "msg", okMsg);
    } catch (ApiError e) {
      return obj("code", 0, "msg", e.getMessage());
    }
  }

  private void serve(HttpExchange ex) throws IOException {
    if (offline) {
      send(ex, 503, "text/plain", new byte[0]);
      return;
    }
    Map<String, String> p = new HashMap<>();
    parse(ex.getRequestURI().getRawQuery(), p);
    parse(new String(readAll(ex.getRequestBody()), UTF_8), p);
    String path = ex.getRequestURI().getPath().substring("/api/".length()).trim();
    synchronized (this) {
      if (broken.contains(path)) {
        send(ex, 500, "text/plain", new byte[0]);
        return;
      }
    }
    send(ex, 200, "application/json; charset=utf-8", answer(path, p).toString().getBytes(UTF_8));
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.getResponseHeaders().set("X-Reqid", "replacement");
    boolean head = "HEAD".equals(ex.getRequestMethod());
    ex.sendResponseHeaders(status, head ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      if (!head) out.write(body);
    }
  }

  private static void parse(String s, Map<String, String> into) throws IOException {
    if (s == null || s.isEmpty()) return;
    for (String pair : s.split("&")) {
      int eq = pair.indexOf('=');
      if (eq < 0) continue;
      into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }

  // ---------------------------------------------------------------- state helpers

  public JsonArray table(String name) {
    if (!db.has(name)) db.add(name, new JsonArray());
    return db.getAsJsonArray(name);
  }

  List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : table(table)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
    return out;
  }

  public JsonObject first(String table, Predicate<JsonObject> keep) {
    List<JsonObject> l = rows(table, keep);
    return l.isEmpty() ? null : l.get(0);
  }

  JsonObject find(String table, String field, String value) {
    return first(table, o -> s(o, field).equals(value));
  }

  JsonObject must(String table, String field, String value, String msg) throws ApiError {
    JsonObject o = find(table, field, value);
    if (o == null) throw new ApiError(msg);
    return o;
  }

  void removeIf(String table, Predicate<JsonObject> drop) {
    JsonArray kept = new JsonArray();
    for (JsonObject o : rows(table, drop.negate())) kept.add(o);
    db.add(table, kept);
  }

  JsonObject userByToken(String token) {
    return token == null || token.isEmpty() ? null : find("users", "token", token);
  }

  static String required(Map<String, String> p, String name) throws ApiError {
    String v = p.get(name);
    if (v == null || v.trim().isEmpty()) throw new ApiError("缺少参数 " + name);
    return v.trim();
  }

  static String opt(Map<String, String> p, String name) {
    return p.containsKey(name) ? p.get(name).trim() : "";
  }

  static String s(JsonObject o, String f) {
    return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
  }

  static int n(JsonObject o, String f) {
    return num(s(o, f));
  }

  static int num(String v) {
    try {
      return (int) Math.round(Double.parseDouble(v.trim()));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  static void inc(JsonObject o, String f) {
    o.addProperty(f, n(o, f) + 1);
  }

  static JsonObject obj(Object... kv) {
    return put(new JsonObject(), kv);
  }

  static JsonObject put(JsonObject o, Object... kv) {
    for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
    return o;
  }

  /** A copy of the named fields ("" for missing ones). */
  static JsonObject pick(JsonObject from, String fields) {
    JsonObject o = new JsonObject();
    for (String f : fields.split(" ")) o.add(f, from != null && from.has(f) ? from.get(f).deepCopy() : new JsonPrimitive(""));
    return o;
  }

  /** The named counters of an object, as numbers (0 for missing ones). */
  static JsonObject counts(JsonObject o, JsonObject from, String fields) {
    for (String f : fields.split(" ")) o.addProperty(f, n(from, f));
    return o;
  }

  int nextId() {
    int id = n(db, "seq") + 1;
    db.addProperty("seq", id);
    return id;
  }

  static String iso(Date d) {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).format(d);
  }

  static String now() {
    return iso(new Date());
  }

  static String when(String v) {
    Matcher m = REL_TIME.matcher(v);
    if (!m.matches()) return v;
    Calendar c = Calendar.getInstance();
    c.add("d".equals(m.group(2)) ? Calendar.DATE : "h".equals(m.group(2)) ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, Integer.parseInt(m.group(1)));
    if (m.group(3) != null) {
      c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
      c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MILLISECOND, 0);
    }
    return iso(c.getTime());
  }

  static List<JsonObject> newestFirst(List<JsonObject> l) {
    l.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
    return l;
  }

  static <T> List<T> page(List<T> all, Map<String, String> p) {
    int from = (Math.max(1, num(opt(p, "page"))) - 1) * PAGE;
    return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
  }

  String name(String pId) {
    return s(find("users", "pId", pId), "username");
  }

  /** The user's role in a class ("user", "teacher", "charge" = class master) or null. */
  String role(JsonObject user, String cId) {
    JsonObject m = first("members", x -> s(x, "cId").equals(cId) && s(x, "pId").equals(s(user, "pId")));
    return m == null ? null : s(m, "ctType");
  }

  boolean master(JsonObject user, String cId) {
    return "charge".equals(role(user, cId));
  }

  JsonObject classOf(JsonObject user, String cId) throws ApiError {
    JsonObject c = must("classes", "cId", cId, "班级不存在");
    if (role(user, cId) == null) throw new ApiError("你不是该班级的成员");
    return c;
  }

  List<String> myClassIds(JsonObject user) {
    List<String> ids = new ArrayList<>();
    for (JsonObject m : rows("members", m -> s(m, "pId").equals(s(user, "pId")))) ids.add(s(m, "cId"));
    return ids;
  }

  int memberCount(String cId) {
    return rows("members", m -> s(m, "cId").equals(cId)).size();
  }

  boolean liked(JsonObject user, String type, String obj) {
    return user != null && first("likes", l -> s(l, "pId").equals(s(user, "pId")) && s(l, "type").equals(type) && s(l, "obj").equals(obj)) != null;
  }

  String like(JsonObject user, String type, JsonObject target, String idField, String countField) throws ApiError {
    if (liked(user, type, s(target, idField))) throw new ApiError("你已经赞过了");
    table("likes").add(obj("pId", s(user, "pId"), "type", type, "obj", s(target, idField)));
    inc(target, countField);
    okMsg = "点赞成功";
    return "";
  }

  JsonArray mediaList(String urls, String durations) throws ApiError {
    String[] u = urls.split(","), d = durations == null ? new String[0] : durations.split(",");
    JsonArray a = new JsonArray();
    for (int i = 0; i < u.length; i++) {
      if (u[i].trim().isEmpty()) continue;
      if (!u[i].trim().startsWith("http")) throw new ApiError("文件地址不正确");
      a.add(obj("cmdId", nextId(), "cmdUrl", u[i].trim(), "cmdDuration", num(d.length > i ? d[i] : d.length == 1 ? d[0] : "0")));
    }
    if (a.size() == 0) throw new ApiError("请先上传文件");
    return a;
  }

  /** The media type given, or read from the upload keys (photo/, audio/, video/) when the app sends none. */
  static String mediaType(String given, String urls) throws ApiError {
    String t = given == null ? "" : given.trim();
    if (t.isEmpty()) t = urls.contains("/video/") ? "video" : urls.contains("/audio/") ? "audio" : urls.contains("/photo/") ? "picture" : "";
    if (!Arrays.asList("picture", "audio", "video").contains(t)) throw new ApiError("类型不正确");
    return t;
  }

  JsonArray mediaOut(JsonObject owner) {
    JsonArray out = new JsonArray();
    for (JsonElement e : owner.getAsJsonArray("media")) out.add(put(e.getAsJsonObject().deepCopy(), "cmCode", s(owner, "cmCode"), "cId", n(owner, "cId"), "isFavor", 0));
    return out;
  }

  /** Picture of a share or message: the first picture, a video frame, none for audio. */
  static String firstUrl(JsonObject owner, String type) {
    JsonArray media = owner.getAsJsonArray("media");
    String url = media.size() == 0 ? "" : s(media.get(0).getAsJsonObject(), "cmdUrl");
    return "video".equals(type) ? url + "?vframe/jpg/offset/1" : "audio".equals(type) ? "" : url;
  }

  // ---------------------------------------------------------------- output shapes (names as the app's POJOs read them)

  JsonObject school(String sId) {
    JsonObject sc = find("schools", "sId", sId);
    return put(pick(sc, "sId sName sAddress"), "ServiceProvider", pick(find("providers", "spId", s(sc, "spId")), "spId spCompany spLogo spDescribe"));
  }

  JsonObject classItem(JsonObject c, JsonObject user) {
    String r = role(user, s(c, "cId"));
    return put(pick(c, "cId cName cCover cAddress createTime"), "type", r == null ? "" : r, "userNum", memberCount(s(c, "cId")), "School", school(s(c, "sId")));
  }

  List<JsonObject> answersOf(String utId) {
    return newestFirst(rows("answers", a -> s(a, "task").equals(utId)));
  }

  boolean joined(JsonObject user, String utId) {
    return first("answers", a -> s(a, "task").equals(utId) && s(a, "uId").equals(s(user, "pId"))) != null;
  }

  JsonObject taskOut(JsonObject t, JsonObject user) {
    String utId = s(t, "utId");
    JsonObject c = find("classes", "cId", s(t, "cId"));
    return put(counts(pick(t, "utId utTitle utType utContent cmCode createTime"), t, "utLikeNum utViewNum utShareNum"), "cId", n(t, "cId"), "tId", n(t, "tId"),
        "utJoinNum", answersOf(utId).size(), "isJoin", joined(user, utId) ? 1 : 0, "isLike", liked(user, "task", utId) ? 1 : 0,
        "Teacher", obj("tName", name(s(t, "tId")), "cName", s(c, "cName"), "School", school(s(c, "sId"))), "ClassMediaDetails", mediaOut(t));
  }

  List<JsonObject> tasksOut(List<JsonObject> tasks, JsonObject user) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject t : tasks) out.add(taskOut(t, user));
    return out;
  }

  JsonObject answerOut(JsonObject a, JsonObject task, JsonObject user) {
    return put(counts(pick(a, "utId utContent cmCode createTime"), a, "utLikeNum utViewNum utShareNum"), "utTitle", s(task, "utTitle"), "utType", s(task, "utType"),
        "cId", n(task, "cId"), "tId", n(task, "tId"), "uId", n(a, "uId"), "isLike", liked(user, "task", s(a, "utId")) ? 1 : 0,
        "UserEvery", pick(find("users", "pId", s(a, "uId")), "username pHeadUrl"), "ClassMediaDetails", mediaOut(a));
  }

  List<JsonObject> commentsOn(String type, String obj) {
    return newestFirst(rows("comments", c -> s(c, "ucType").equals(type) && s(c, "ucObj").equals(obj)));
  }

  JsonObject commentOut(JsonObject c) {
    return put(pick(c, "uId ucBackId ucContents createTime"), "ucId", n(c, "ucId"), "uName", name(s(c, "uId")), "ucBackName", name(s(c, "ucBackId")));
  }

  JsonObject postOut(JsonObject m, JsonObject user) {
    return put(counts(pick(m, "cmCode cmDescribe cmType createTime"), m, "cmLikeNum cmViewNum cmShareNum"), "cmId", n(m, "cmId"), "cId", n(m, "cId"),
        "tId", n(m, "tId"), "tName", name(s(m, "tId")), "isLike", liked(user, "media", s(m, "cmId")) ? 1 : 0,
        "UserCommentNum", commentsOn("media", s(m, "cmId")).size(), "ClassMediaDetails", mediaOut(m));
  }

  /** One timeline entry (HomeListReceive.ListData) for a task or a class post. */
  JsonObject line(JsonObject x, JsonObject user, boolean task) {
    String id = s(x, task ? "utId" : "cmId"), type = task ? "task" : "media";
    List<JsonObject> comments = commentsOn(type, id);
    JsonArray shown = new JsonArray();
    for (JsonObject c : comments.subList(0, Math.min(3, comments.size()))) shown.add(commentOut(c));
    return obj("tlId", num(id), "cmCode", s(x, "cmCode"), "tlDescribe", s(x, task ? "utContent" : "cmDescribe"),
        "cmType", s(x, task ? "utType" : "cmType"), "tlLikeNum", n(x, task ? "utLikeNum" : "cmLikeNum"),
        "tlViewNum", n(x, task ? "utViewNum" : "cmViewNum"), "tlJoinNum", task ? answersOf(id).size() : 0,
        "cId", n(x, "cId"), "tId", n(x, "tId"), "ClassMediaDetails", mediaOut(x), "createTime", s(x, "createTime"),
        "tName", name(s(x, "tId")), "tlType", type, "clTitle", s(x, "utTitle"), "isLike", liked(user, type, id) ? 1 : 0,
        "isJoin", task && joined(user, id) ? 1 : 0, "UserCommentNum", comments.size(), "UserComments", shown);
  }

  boolean subscribed(JsonObject user, String pgId) {
    return first("subscribes", x -> s(x, "pId").equals(s(user, "pId")) && s(x, "pgId").equals(pgId)) != null;
  }

  List<JsonObject> programsOut(List<JsonObject> l, JsonObject user) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject pg : l) {
      JsonObject column = find("columns", "pgcId", s(pg, "pgcId"));
      out.add(put(pg.deepCopy(), "isLike", liked(user, "program", s(pg, "pgId")) ? "1" : "0", "isSubscribe", subscribed(user, s(pg, "pgId")) ? 1 : 0,
          "ProgramColumn", column == null ? new JsonObject() : column));
    }
    return out;
  }

  static int activityState(JsonObject a) {
    String t = now();
    return t.compareTo(s(a, "atStartTime")) < 0 ? 0 : t.compareTo(s(a, "atFinishTime")) <= 0 ? 1 : 2;
  }

  void tell(String to, String type, String additional, String link, String title, String text, String pic, String cId, String from) {
    addMessage(to, obj("umType", type, "umAdditional", additional, "umObj", link, "umTitle", title, "umText", text, "umPicUrl", pic, "umLink", "",
        "cId", cId, "cName", s(find("classes", "cId", cId), "cName"), "tId", from, "tName", name(from),
        "umLogo", s(find("users", "pId", from), "pHeadUrl")));
  }

  /** A Qiniu upload token (accessKey:sign:policy, as the SDK parses it) for one key. */
  JsonObject upToken(JsonObject user, String kind, String ext) {
    String key = kind + "/" + s(user, "pId") + "_" + nextId() + ext;
    JsonObject policy = obj("scope", "moho:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600);
    // The middle part of the token is a random UUID, not a signature over the policy. Qiniu signs
    // the policy with the account's secret key, but qiniu() here only looks the token up in
    // upTokens.
    String token = "moho:" + UUID.randomUUID().toString().replace("-", "") + ":"
        + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(UTF_8));
    upTokens.put(token, key);
    return obj("token", token, "name", key, "domain", filesBase());
  }

  // ---------------------------------------------------------------- login and user

  private void checkCode(String phone, String code) throws ApiError {
    String[] issued = codes.get(phone);
    if (issued == null || !issued[0].equals(code)) throw new ApiError("验证码错误");
    if (System.currentTimeMillis() > Long.parseLong(issued[1])) throw new ApiError("验证码已过期");
    codes.remove(phone);
  }

  private void registerLogin() {
    route("LoginVerifies/getCode", false, (p, user) -> {
      String phone = required(p, "phoneNum");
      if (!phone.matches("1\\d{10}")) throw new ApiError("手机号码格式不正确");
      String code = String.format("%04d", random.nextInt(10000));
      codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
      System.out.println("[replacement] code for " + phone + ": " + code);
      return "";
    });
    route("UserEveries/quickLogin", false, (p, user) -> {
      // ParamEncoder: Base64 of the JSON of the parameter map
      JsonObject info;
      try {
        info = JsonParser.parseString(new String(Base64.getDecoder().decode(required(p, "info")), UTF_8)).getAsJsonObject();
      } catch (IllegalArgumentException | IllegalStateException e) {
        throw new ApiError("参数错误");
      }
      String phone = s(info, "phoneNum"), openId = s(info, "openId");
      JsonObject u;
      if (!phone.isEmpty()) {
        checkCode(phone, s(info, "validCode"));
        u = find("users", "uMobile", phone);
      } else if (!openId.isEmpty()) {
        u = find("users", "openId", openId);
      } else {
        throw new ApiError("请输入手机号码");
      }
      if (u == null) {
        u = obj("pId", String.valueOf(nextId()), "uMobile", phone, "openId", openId, "username", s(info, "username").isEmpty() ? phone : s(info, "username"),
            "pHeadUrl", s(info, "headUrl").isEmpty() ? filesBase() + "seed/head.png" : s(info, "headUrl"), "realName", "", "babyName", "null");
        table("users").add(u);
      }
      return pick(put(u, "token", UUID.randomUUID().toString().replace("-", ""), "ttl", 1209600), SESSION);
    });
    route("UserEveries/autoLogin", true, (p, user) -> pick(user, SESSION));
    route("UserEveries/getInfo", true, (p, user) -> put(pick(user, "username babyName relation uMobile"), "uId", s(user, "pId")));
    route("UserEveries/bindPhone", true, (p, user) -> {
      String phone = required(p, "phoneNum");
      checkCode(phone, required(p, "validCode"));
      JsonObject other = find("users", "uMobile", phone);
      if (other != null && other != user) throw new ApiError("该手机号已绑定其他账户");
      user.addProperty("uMobile", phone);
      return "";
    });
    route("UserEveries/bindUserInfo", true, (p, user) -> ok(() -> put(user, "babyName", required(p, "babyName"), "relation", required(p, "relation"))));
    route("UserEveries/UserBindGeTuiCId", true, (p, user) -> ok(() -> user.addProperty("cId", opt(p, "cId"))));
    route("UserEveries/exit", true, (p, user) -> ok(() -> user.remove("token")));
    route("UserEveries/setName", true, (p, user) -> {
      String name = required(p, "nickName");
      if (name.length() > 16) throw new ApiError("昵称不能超过16个字");
      user.addProperty("username", name);
      return "";
    });
    route("UserEveries/setHeadUrl", true, (p, user) -> {
      String url = required(p, "url");
      if (!url.startsWith("http")) throw new ApiError("头像地址不正确");
      user.addProperty("pHeadUrl", url);
      return "";
    });
    route("LoginVerifies/getHeadPicToken", true, (p, user) -> upToken(user, "head", ".jpg"));
    route("LoginVerifies/getAudioToken", true, (p, user) -> upToken(user, "audio", ".mp3"));
    route("LoginVerifies/getVideoToken", true, (p, user) -> upToken(user, "video", ".mp4"));
    route("LoginVerifies/getPhotosToken", true, (p, user) -> {
      int count = num(required(p, "num"));
      if (count < 1 || count > 20) throw new ApiError("图片数量不正确");
      List<JsonObject> tokens = new ArrayList<>();
      for (int i = 0; i < count; i++) tokens.add(upToken(user, "photo", ".jpg"));
      return tokens;
    });
  }

  // ---------------------------------------------------------------- classes and members

  private void registerClasses() {
    route("UserEveries/getClass", true, (p, user) -> {
      List<JsonObject> out = new ArrayList<>();
      for (String cId : myClassIds(user)) out.add(classItem(find("classes", "cId", cId), user));
      return out;
    });
    route("Classes/getClassInfoByCode", true, (p, user) -> {
      String code = required(p, "cCode").toUpperCase(Locale.US);
      if (code.length() != 6) throw new ApiError("请输入6位邀请码");
      return classItem(must("classes", "cCode", code, "邀请码不正确"), user);
    });
    route("Classes/joinClass", true, (p, user) -> {
      JsonObject c = must("classes", "cCode", required(p, "cCode").toUpperCase(Locale.US), "邀请码不正确");
      String type = p.containsKey("type") ? p.get("type") : "user";
      if (!type.equals("user") && !(type.equals("teacher") && find("teachers", "tId", s(user, "pId")) != null)) throw new ApiError("加入类型不正确");
      if (role(user, s(c, "cId")) != null) throw new ApiError("你已经是该班级的成员了");
      table("members").add(obj("cId", s(c, "cId"), "pId", s(user, "pId"), "ctType", type));
      okMsg = "加入班级成功";
      return "";
    });
    route("Classes/getAllClasses", true, (p, user) -> {
      List<JsonObject> out = new ArrayList<>();
      for (String cId : myClassIds(user)) {
        JsonObject c = find("classes", "cId", cId), sc = find("schools", "sId", s(c, "sId"));
        out.add(put(pick(c, "cName cAddress createTime"), "cId", n(c, "cId"), "sId", n(c, "sId"), "sName", s(sc, "sName"),
            "spLogo", s(find("providers", "spId", s(sc, "spId")), "spLogo"), "ctType", role(user, cId), "userNum", memberCount(cId)));
      }
      out.sort((a, b) -> Boolean.compare(!"charge".equals(s(a, "ctType")), !"charge".equals(s(b, "ctType"))));
      return out;
    });
    route("Classes/getClassUserAndTeacher", true, (p, user) -> {
      String cId = required(p, "cId");
      classOf(user, cId);
      List<JsonObject> out = new ArrayList<>();
      for (JsonObject m : rows("members", m -> s(m, "cId").equals(cId))) {
        JsonObject u = find("users", "pId", s(m, "pId"));
        out.add(obj("userID", s(m, "pId"), "username", s(u, "username"), "avatar", s(u, "pHeadUrl"), "classId", cId, "userType", s(m, "ctType")));
      }
      out.sort((a, b) -> Boolean.compare("user".equals(s(a, "userType")), "user".equals(s(b, "userType"))));
      return out;
    });
    route("Classes/delClassUser", true, (p, user) -> {
      String[] u = required(p, "uIds").split(","), c = required(p, "cIds").split(","), t = opt(p, "cuTypes").split(",");
      if (u.length != c.length) throw new ApiError("参数错误");
      List<JsonObject> gone = new ArrayList<>();
      for (int i = 0; i < u.length; i++) {
        String pId = u[i].trim(), cId = c[i].trim();
        JsonObject m = first("members", x -> s(x, "cId").equals(cId) && s(x, "pId").equals(pId));
        if (!master(user, cId)) throw new ApiError("只有班主任可以删除成员");
        if (pId.equals(s(user, "pId"))) throw new ApiError("不能删除自己");
        if (m == null || t.length > i && !t[i].trim().isEmpty() && !t[i].trim().equals(s(m, "ctType"))) throw new ApiError("成员不存在");
        gone.add(m);
      }
      removeIf("members", gone::contains);
      return "";
    });
  }

  // ---------------------------------------------------------------- tasks and task answers

  List<JsonObject> tasksIn(List<String> cIds, String date) {
    return newestFirst(rows("tasks", t -> cIds.contains(s(t, "cId")) && (date == null || s(t, "createTime").startsWith(date))));
  }

  /** Tasks of a class the user has neither answered nor set. */
  List<JsonObject> newTasks(JsonObject user, String cId) throws ApiError {
    classOf(user, cId);
    List<JsonObject> out = tasksIn(Collections.singletonList(cId), null);
    out.removeIf(t -> joined(user, s(t, "utId")) || s(t, "tId").equals(s(user, "pId")));
    return out;
  }

  /** A task, or the task of an answer, by utId. */
  JsonObject taskOf(String utId) throws ApiError {
    JsonObject a = find("answers", "utId", utId);
    return must("tasks", "utId", a != null ? s(a, "task") : utId, "任务不存在");
  }

  JsonObject taskOrAnswer(String utId) throws ApiError {
    JsonObject a = find("answers", "utId", utId);
    return a != null ? a : must("tasks", "utId", utId, "任务不存在");
  }

  private void registerTasks() {
    route("UserTasks/getNewTask", true, (p, user) -> {
      int count = newTasks(user, required(p, "cId")).size();
      return obj("newTaskNum", count, "isUnfinished", count > 0 ? 1 : 0);
    });
    route("UserTasks/getNewMyTaskList", true, (p, user) -> tasksOut(newTasks(user, required(p, "cId")), user));
    route("UserTasks/getUserTaskList", true, (p, user) -> tasksOut(page(tasksIn(Collections.singletonList(s(classOf(user, required(p, "cId")), "cId")), null), p), user));
    route("UserTasks/getClassList", true, (p, user) -> tasksOut(page(tasksIn(Collections.singletonList(s(classOf(user, required(p, "cId")), "cId")), p.get("date")), p), user));
    route("UserTasks/getMyList", true, (p, user) -> tasksOut(page(tasksIn(myClassIds(user), p.get("date")), p), user));
    route("UserTasks/getJoinList", true, (p, user) -> {
      JsonObject t = taskOf(required(p, "utId"));
      classOf(user, s(t, "cId"));
      JsonArray joins = new JsonArray();
      for (JsonObject a : answersOf(s(t, "utId"))) joins.add(answerOut(a, t, user));
      return put(taskOut(t, user), "JoinList", joins);
    });
    route("UserTasks/getUserDatesFromMonth", true, (p, user) -> {
      String month = required(p, "theDate");
      if (!month.matches("\\d{4}-\\d{2}")) throw new ApiError("日期格式不正确");
      // status 1: every task of that day answered (or set) by the user, 0: some still open
      Map<String, Integer> days = new TreeMap<>();
      for (JsonObject t : tasksIn(myClassIds(user), month)) {
        days.merge(s(t, "createTime").substring(0, 10), joined(user, s(t, "utId")) || s(t, "tId").equals(s(user, "pId")) ? 1 : 0, Math::min);
      }
      List<JsonObject> out = new ArrayList<>();
      for (Map.Entry<String, Integer> d : days.entrySet()) out.add(obj("date", d.getKey(), "status", d.getValue()));
      return out;
    });
    route("UserTasks/visit", false, (p, user) -> ok(() -> inc(taskOrAnswer(required(p, "utId")), "utViewNum")));
    route("Userlikes/likeUserTask", true, (p, user) -> {
      classOf(user, s(taskOf(required(p, "utId")), "cId"));
      return like(user, "task", taskOrAnswer(p.get("utId").trim()), "utId", "utLikeNum");
    });
    route("UserTasks/delTasks", true, (p, user) -> {
      String utId = required(p, "utId");
      JsonObject a = find("answers", "utId", utId), t = taskOf(utId);
      if (!s(a != null ? a : t, a != null ? "uId" : "tId").equals(s(user, "pId")) && !master(user, s(t, "cId"))) throw new ApiError("没有删除权限");
      Set<String> gone = new HashSet<>(Collections.singleton(utId));
      if (a == null) for (JsonObject x : answersOf(utId)) gone.add(s(x, "utId"));
      removeIf("answers", x -> gone.contains(s(x, "utId")));
      removeIf("tasks", x -> gone.contains(s(x, "utId")));
      removeIf("comments", x -> s(x, "ucType").equals("task") && gone.contains(s(x, "ucObj")));
      removeIf("likes", x -> s(x, "type").equals("task") && gone.contains(s(x, "obj")));
      return "";
    });
    route("UserTasks/teacherAdd", true, (p, user) -> {
      String[] cIds = required(p, "cIds").split(",");
      String title = required(p, "utTitle"), urls = required(p, "utUrls"), type = mediaType(p.get("utType"), urls);
      if (!opt(p, "ttId").isEmpty()) must("templates", "tmCode", opt(p, "ttId"), "任务模板不存在");
      for (String cId : cIds) {
        classOf(user, cId.trim());
        if ("user".equals(role(user, cId.trim()))) throw new ApiError("只有老师可以发布任务");
      }
      for (String c : cIds) {
        String cId = c.trim();
        int id = nextId();
        JsonObject t = obj("utId", id, "cId", cId, "tId", s(user, "pId"), "utType", type, "utTitle", title, "utContent", opt(p, "utContent"),
            "cmCode", "ut" + id, "createTime", now(), "media", mediaList(urls, p.get("utDurations")));
        table("tasks").add(t);
        for (JsonObject m : rows("members", x -> s(x, "cId").equals(cId) && !s(x, "pId").equals(s(user, "pId")))) {
          tell(s(m, "pId"), "classTask", type, String.valueOf(id), "新任务：" + title, s(t, "utContent"), firstUrl(t, type), cId, s(user, "pId"));
        }
      }
      return "";
    });
    route("UserTasks/userAdd", true, (p, user) -> {
      JsonObject t = must("tasks", "utId", required(p, "utId"), "任务不存在");
      String utId = s(t, "utId"), cId = s(t, "cId");
      classOf(user, cId);
      if (joined(user, utId)) throw new ApiError("你已经参加过了");
      int id = nextId();
      JsonObject a = obj("utId", id, "task", utId, "uId", s(user, "pId"), "cId", cId, "utContent", opt(p, "utContent"), "cmCode", "ut" + id,
          "createTime", now(), "media", mediaList(required(p, "utUrls"), p.get("utDurations")));
      table("answers").add(a);
      if (!s(t, "tId").equals(s(user, "pId"))) {
        tell(s(t, "tId"), "classTask", s(t, "utType"), utId, s(user, "username") + "提交了作业：" + s(t, "utTitle"), s(a, "utContent"),
            firstUrl(a, s(t, "utType")), cId, s(user, "pId"));
      }
      return "";
    });
    Handler template = (p, user) -> {
      if (find("teachers", "tId", s(user, "pId")) == null) throw new ApiError("只有老师可以编辑任务模板");
      JsonObject tm = p.containsKey("tmCode") ? must("templates", "tmCode", required(p, "tmCode"), "任务模板不存在") : null;
      if (tm != null && !s(tm, "pId").equals(s(user, "pId"))) throw new ApiError("没有修改权限");
      if (tm == null) table("templates").add(tm = obj("tmCode", "tm" + nextId(), "pId", s(user, "pId"), "createTime", now()));
      String urls = required(p, "urls");
      put(tm, "ttTitle", required(p, "ttTitle"), "ttContent", opt(p, "ttContent"), "ttType", mediaType(p.get("ttType"), urls),
          "tmdShootTimes", opt(p, "tmdShootTimes"), "tmdShootDevices", opt(p, "tmdShootDevices"), "tmdShootAddrs", opt(p, "tmdShootAddrs"),
          "media", mediaList(urls, p.get("tmdDurations")));
      return s(tm, "tmCode");
    };
    route("TaskTemplates/addTaskTemplate", true, template);
    route("TaskTemplates/editTaskTemplate", true, (p, user) -> template.handle(put(p, "tmCode", required(p, "tmCode")), user));
  }

  static Map<String, String> put(Map<String, String> p, String key, String value) {
    p.put(key, value);
    return p;
  }

  // ---------------------------------------------------------------- class posts, timeline, comments

  /** What a comment is on: a class post ("media", by cmId) or a task / task answer ("task", by utId). */
  JsonObject commentTarget(String type, String obj) throws ApiError {
    if ("media".equals(type)) return must("posts", "cmId", obj, GONE);
    if ("task".equals(type)) return taskOrAnswer(obj);
    throw new ApiError("评论类型不正确");
  }

  private void registerPosts() {
    route("TimeLines/getList", true, (p, user) -> {
      String cId = s(classOf(user, required(p, "cId")), "cId");
      List<JsonObject> items = new ArrayList<>();
      for (JsonObject t : rows("tasks", x -> s(x, "cId").equals(cId))) items.add(line(t, user, true));
      for (JsonObject m : rows("posts", x -> s(x, "cId").equals(cId))) items.add(line(m, user, false));
      // newest first, grouped by day
      JsonArray groups = new JsonArray();
      JsonObject g = null;
      for (JsonObject it : page(newestFirst(items), p)) {
        String day = s(it, "createTime").substring(0, 10);
        if (g == null || !day.equals(s(g, "date"))) groups.add(g = obj("date", day, "data", new JsonArray()));
        g.getAsJsonArray("data").add(put(it, "date", day));
      }
      return groups;
    });
    route("ClassMedia/addMedia", true, (p, user) -> {
      String cId = s(classOf(user, required(p, "cId")), "cId"), urls = required(p, "urls");
      int id = nextId();
      table("posts").add(obj("cmId", id, "cmCode", "cm" + id, "cId", cId, "tId", s(user, "pId"), "cmType", mediaType(p.get("cmType"), urls),
          "cmDescribe", opt(p, "cmDescribe"), "createTime", now(), "media", mediaList(urls, p.get("cmDuration"))));
      return "";
    });
    route("ClassMedia/getInfoFromCode", true, (p, user) -> {
      JsonObject m = must("posts", "cmCode", required(p, "cmCode"), GONE);
      classOf(user, s(m, "cId"));
      inc(m, "cmViewNum");
      return postOut(m, user);
    });
    route("ClassMedia/delMedia", true, (p, user) -> {
      JsonObject m = must("posts", "cmCode", required(p, "cmCode"), GONE);
      if (!s(m, "tId").equals(s(user, "pId")) && !master(user, s(m, "cId"))) throw new ApiError("没有删除权限");
      String cmId = s(m, "cmId");
      removeIf("posts", x -> x == m);
      removeIf("comments", x -> s(x, "ucType").equals("media") && s(x, "ucObj").equals(cmId));
      removeIf("likes", x -> s(x, "type").equals("media") && s(x, "obj").equals(cmId));
      return "";
    });
    route("Userlikes/likeClassMedia", true, (p, user) -> {
      JsonObject m = must("posts", "cmId", required(p, "cmId"), GONE);
      classOf(user, s(m, "cId"));
      return like(user, "media", m, "cmId", "cmLikeNum");
    });
    route("UserComments/getCommentList", true, (p, user) -> {
      String type = required(p, "ucType"), on = required(p, "ucObj");
      classOf(user, s(commentTarget(type, on), "cId"));
      List<JsonObject> out = new ArrayList<>();
      for (JsonObject c : page(commentsOn(type, on), p)) out.add(commentOut(c));
      return out;
    });
    route("UserComments/addComment", true, (p, user) -> {
      String type = required(p, "ucType"), on = required(p, "ucObj"), text = required(p, "ucContents"), back = opt(p, "ucBackId");
      if (text.length() > 200) throw new ApiError("评论不能超过200字");
      JsonObject target = commentTarget(type, on);
      String cId = s(classOf(user, s(target, "cId")), "cId");
      if (!back.isEmpty()) must("users", "pId", back, "回复的用户不存在");
      JsonObject c = obj("ucId", nextId(), "ucType", type, "ucObj", on, "uId", s(user, "pId"), "ucBackId", back, "ucContents", text, "createTime", now());
      table("comments").add(c);
      // the owner of the post / answer / task and the user replied to are told
      boolean post = type.equals("media");
      String owner = s(target, target.has("uId") ? "uId" : "tId"), kind = post ? s(target, "cmType") : s(taskOf(on), "utType");
      Set<String> told = new HashSet<>(Collections.singleton(s(user, "pId")));
      for (String to : new String[]{owner, back}) {
        if (to.isEmpty() || !told.add(to)) continue;
        String title = s(user, "username") + (to.equals(back) ? "回复了你" : post ? "评论了你的动态" : "评论了你的作业");
        tell(to, post ? "classMedia" : "classTask", kind, post ? s(target, "cmCode") : s(taskOf(on), "utId"), title, text, firstUrl(target, kind), cId, s(user, "pId"));
      }
      return commentOut(c);
    });
    route("UserComments/delComment", true, (p, user) -> {
      JsonObject c = must("comments", "ucId", required(p, "ucId"), "评论不存在");
      if (!s(c, "uId").equals(s(user, "pId")) && !master(user, s(commentTarget(s(c, "ucType"), s(c, "ucObj")), "cId"))) throw new ApiError("没有删除权限");
      removeIf("comments", x -> x == c);
      return Collections.singletonList(s(c, "ucId"));
    });
  }

  // ---------------------------------------------------------------- shares, messages, version, discover

  private void registerOthers() {
    route("UserEveries/getShareContent", true, (p, user) -> {
      String type = required(p, "type"), id = required(p, "contentId");
      if (type.equals("task")) {
        JsonObject x = taskOrAnswer(id), t = taskOf(id);
        return obj("title", s(t, "utTitle"), "content", s(x, "utContent"), "picUrl", firstUrl(x, s(t, "utType")), "linkUrl", "");
      }
      if (!type.equals("media")) throw new ApiError("分享类型不正确");
      JsonObject m = must("posts", "cmId", id, GONE);
      return obj("title", s(find("classes", "cId", s(m, "cId")), "cName") + "的班级动态", "content", s(m, "cmDescribe"), "picUrl", firstUrl(m, s(m, "cmType")), "linkUrl", "");
    });
    route("ShareLogs", true, (p, user) -> {
      JsonObject d = pick(obj("type", opt(p, "type"), "contentId", opt(p, "contentId")), "type contentId");
      if (p.containsKey("data")) {
        // sendShareData: ParamEncoder {pId, type, contentId}
        try {
          d = JsonParser.parseString(new String(Base64.getDecoder().decode(p.get("data")), UTF_8)).getAsJsonObject();
        } catch (IllegalArgumentException | IllegalStateException e) {
          throw new ApiError("参数错误");
        }
      }
      String type = s(d, "type"), id = s(d, "contentId");
      if (type.equals("task")) inc(taskOrAnswer(id), "utShareNum");
      else if (type.equals("media")) inc(must("posts", "cmId", id, GONE), "cmShareNum");
      else if (type.equals("program")) inc(must("programs", "pgId", id, "节目不存在"), "pgShareNum");
      else if (type.equals("activity")) inc(must("activities", "atId", id, "活动不存在"), "atShareNum");
      else throw new ApiError("分享类型不正确");
      table("shareLogs").add(obj("pId", s(user, "pId"), "type", type, "contentId", id, "createTime", now()));
      return "";
    });
    route("UserMessages/getList", true, (p, user) -> {
      List<JsonObject> out = new ArrayList<>();
      for (JsonObject m : page(newestFirst(rows("messages", m -> s(m, "pId").equals(s(user, "pId")))), p)) {
        out.add(put(pick(m, "umId tId cId umType umLogo umTitle umText umLink umObj umPicUrl umAdditional createTime tName cName"), "umType", m.has("umType") ? s(m, "umType") : "system"));
      }
      return out;
    });
    route("Publics/getParentVersion", false, (p, user) -> obj("versionInfo", db.get("version")));

    route("Programs/getList", false, (p, user) -> {
      List<JsonObject> all = rows("programs", x -> n(x, "pgOnline") == 1);
      if ("hot".equals(p.get("order"))) all.sort((a, b) -> n(b, "pgViewNum") - n(a, "pgViewNum"));
      else all.sort((a, b) -> s(b, "pgPublishTime").compareTo(s(a, "pgPublishTime")));
      return programsOut(page(all, p), user);
    });
    route("Programs/getInfo", false, (p, user) -> {
      JsonObject pg = must("programs", "pgId", required(p, "pgId"), "节目不存在");
      List<JsonObject> same = rows("programs", x -> s(x, "pgcId").equals(s(pg, "pgcId")));
      same.sort((a, b) -> s(a, "pgPublishTime").compareTo(s(b, "pgPublishTime")));
      JsonObject column = find("columns", "pgcId", s(pg, "pgcId"));
      return put(programsOut(Collections.singletonList(pg), user).get(0), "ProgramColumn", column == null ? new JsonObject() : column, "SameColumn", programsOut(same, user));
    });
    route("Programs/getRecommendList", false, (p, user) -> {
      String pgId = required(p, "pgId"), t = now();
      List<JsonObject> all = rows("programs", x -> n(x, "pgOnline") == 1 && !s(x, "pgId").equals(pgId) && s(x, "pgPublishTime").compareTo(t) <= 0);
      all.sort((a, b) -> n(b, "pgViewNum") - n(a, "pgViewNum"));
      return programsOut(all.subList(0, Math.min(6, all.size())), user);
    });
    route("Programs/visit", false, (p, user) -> ok(() -> inc(must("programs", "pgId", required(p, "pgId"), "节目不存在"), "pgViewNum")));
    route("Programs/getShareInfo", false, (p, user) -> {
      // programmes and activities (FirstPagerFragment asks with an atId) have distinct ids
      JsonObject pg = find("programs", "pgId", required(p, "pgId"));
      JsonObject x = pg != null ? pg : must("activities", "atId", p.get("pgId").trim(), "分享内容不存在");
      String f = pg != null ? "pg" : "at";
      return obj("title", s(x, f + "Title"), "content", s(x, f + "Describe"), "picUrl", s(x, f + "PicUrl"), "linkUrl", s(x, pg != null ? "pgAppLink" : "atLink"));
    });
    route("ParentLikes/likeProgram", true, (p, user) -> like(user, "program", must("programs", "pgId", required(p, "pgId"), "节目不存在"), "pgId", "pgLikeNum"));
    route("ProgramSubscribes/subscribeProgram", true, (p, user) -> {
      // toggles; "OK" = subscribed now
      String pgId = s(must("programs", "pgId", required(p, "pgId"), "节目不存在"), "pgId"), pId = s(user, "pId");
      boolean had = subscribed(user, pgId);
      if (had) removeIf("subscribes", x -> s(x, "pId").equals(pId) && s(x, "pgId").equals(pgId));
      else table("subscribes").add(obj("pId", pId, "pgId", pgId));
      okMsg = had ? "已取消订阅" : "订阅成功";
      return had ? "CANCEL" : "OK";
    });
    route("Activities/getList", false, (p, user) -> {
      String type = opt(p, "type"), state = opt(p, "state"), spId = opt(p, "spId");
      List<JsonObject> all = rows("activities", a -> (type.isEmpty() || type.equals(s(a, "atType"))) && (spId.isEmpty() || spId.equals(s(a, "spId")))
          && (state.isEmpty() || state.equals(String.valueOf(activityState(a)))));
      all.sort((a, b) -> s(b, "atStartTime").compareTo(s(a, "atStartTime")));
      List<JsonObject> out = new ArrayList<>();
      for (JsonObject a : page(all, p)) {
        out.add(put(a.deepCopy(), "curStatus", activityState(a), "ServiceProvider", pick(find("providers", "spId", s(a, "spId")), "spId spCompany spLogo spDescribe")));
      }
      return out;
    });
  }

  // ---------------------------------------------------------------- Qiniu upload host and stored files

  /** Qiniu form upload: multipart fields token, key, file; answers {key, hash} or {error}. */
  private void qiniu(HttpExchange ex) throws IOException {
    Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
    JsonObject out;
    int status = 200;
    synchronized (this) {
      String token = form.containsKey("token") ? new String(form.get("token"), UTF_8).trim() : "";
      String key = upTokens.get(token), given = form.containsKey("key") ? new String(form.get("key"), UTF_8) : key;
      // Only the deadline is read from the decoded policy; the permitted key comes from upTokens,
      // not from the policy's scope.
      JsonObject policy = key == null ? null : JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split(":")[2]), UTF_8)).getAsJsonObject();
      // Once breakRoute("qiniu") has been called, every upload gets 503 until reset(), whatever
      // the token. The real upload host has no such switch.
      if (broken.contains("qiniu")) {
        status = 503;
        out = obj("error", "service unavailable");
      } else if (key == null || n(policy, "deadline") < System.currentTimeMillis() / 1000) {
        status = 401;
        out = obj("error", "invalid or expired token");
      } else if (!key.equals(given) || !form.containsKey("file")) {
        status = 400;
        out = obj("error", form.containsKey("file") ? "key doesn't match with scope" : "file is not specified in multipart");
      } else if (files.containsKey(key)) {
        status = 614;
        out = obj("error", "file exists");
      } else {
        files.put(key, form.get("file"));
        // The hash is the hex of Java's Arrays.hashCode of the bytes, unlike Qiniu, whose hash is
        // an ETag computed from the SHA-1 of the content. It identifies nothing beyond this
        // process.
        out = obj("key", key, "hash", Integer.toHexString(Arrays.hashCode(form.get("file"))));
      }
    }
    send(ex, status, "application/json", out.toString().getBytes(UTF_8));
  }

  static Map<String, byte[]> multipart(String contentType, byte[] body) {
    Map<String, byte[]> out = new HashMap<>();
    int b = contentType == null ? -1 : contentType.indexOf("boundary=");
    if (b < 0) return out;
    String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
    Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
      int head = part.indexOf("\r\n\r\n");
      Matcher m = name.matcher(head < 0 ? "" : part.substring(0, head));
      if (!m.find()) continue;
      String value = part.substring(head + 4);
      out.put(m.group(1), (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(ISO_8859_1));
    }
    return out;
  }

  private void file(HttpExchange ex) throws IOException {
    String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
    String query = ex.getRequestURI().getRawQuery();
    byte[] data;
    synchronized (this) {
      data = files.get(key);
      // a video frame (MediaUrls: url + "?vframe/jpg/...") is a still picture
      if (data != null && query != null && query.startsWith("vframe")) {
        data = files.get("seed/pic1.png");
        key = "frame.png";
      }
    }
    if (data == null) {
      send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
      return;
    }
    String type = key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".mp3") ? "audio/mpeg" : URLConnection.guessContentTypeFromName(key);
    send(ex, 200, type == null ? "application/octet-stream" : type, data);
  }

  /** A one-colour PNG, generated (nothing is downloaded). */
  static byte[] png(int w, int h, int rgb) throws IOException {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
    for (int i = 0; i < w * h; i++) img.setRGB(i % w, i / w, rgb);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    javax.imageio.ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  /** Silence as an 8 kHz 8-bit mono WAV of n samples. */
  static byte[] wav(int n) {
    ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + n).put("WAVEfmt ".getBytes(ISO_8859_1));
    b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
    b.put("data".getBytes(ISO_8859_1)).putInt(n);
    while (b.hasRemaining()) b.put((byte) 128);
    return b.array();
  }
}
