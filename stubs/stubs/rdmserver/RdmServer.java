/*
 * Replacement for the route server (RDMService.svc) that the app reaches through WebServiceClient
 * and SwitchableDownloader: a small working server on 127.0.0.1. It answers from its data folder
 * (stubs/rdmserver-data) and its state, and keeps what the app sends for tests to read back.
 */
package stubs.rdmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public class RdmServer {

    private static final String BASE = "/RDMService.svc";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson PRETTY = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    /** "@date", "@date-7" or "@date-7 10:40" in a schedule file: that time (UTC) in epoch seconds. */
    private static final Pattern DATE_REF = Pattern.compile("@date([+-]\\d+)?(?: (\\d\\d):(\\d\\d))?");

    private HttpServer mServer;
    private File mDataDir;
    private File mOutDir;
    private JsonArray mUsers;
    private JsonObject mEula;
    private JsonObject mSettings;
    private JsonObject mProductInfo;
    private JsonObject mMasterParser;
    private final JsonObject mSettingChanges = new JsonObject();
    private long mSettingsTime;
    private long mMasterParserTime;
    private final Map<String, Download> mDownloads = new HashMap<>();
    private final Map<String, String> mAcceptedEulas = new HashMap<>();
    private final Map<String, String> mDeviceTokens = new HashMap<>();
    private final Map<String, JsonObject> mPings = new HashMap<>();
    private final List<JsonObject> mBundles = new ArrayList<>();
    private final List<File> mUploads = new ArrayList<>();
    private final List<String> mCalls = new ArrayList<>();
    private boolean mStandby;

    /** One login's download of one service date. */
    private static class Download {
        String mToken;
        /** Chunks sent in the current run; 2 means complete and waiting for the "OK" handshake. */
        int mChunk;
        /** The handshake arrived: the date counts as downloaded until a reset or a new full run. */
        boolean mDone;
    }

    /** Serves dataDir on 127.0.0.1:port (0 = a free port), keeps uploads in outDir; returns the base URL. */
    public synchronized String start(int port, File dataDir, File outDir) throws IOException {
        mDataDir = dataDir;
        mOutDir = outDir;
        outDir.mkdirs();
        mUsers = read("users.json").getAsJsonArray();
        mEula = read("eula.json").getAsJsonObject();
        mSettings = read("settings.json").getAsJsonObject();
        mProductInfo = read("products.json").getAsJsonObject();
        mMasterParser = read("master_parser.json").getAsJsonObject();
        mSettingsTime = mMasterParserTime = now();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext(BASE + "/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + BASE;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Every senddata request received, in order, without the password. */
    public synchronized List<JsonObject> getReceivedBundles() {
        return new ArrayList<>(mBundles);
    }

    public synchronized String getRegisteredToken(String login) {
        return mDeviceTokens.get(login);
    }

    /** Login to the EULA version it accepted. */
    public synchronized Map<String, String> getAcceptedEulas() {
        return new HashMap<>(mAcceptedEulas);
    }

    public synchronized List<File> getUploadedFiles() {
        return new ArrayList<>(mUploads);
    }

    /** Endpoint names in the order they were called. */
    public synchronized List<String> getCalls() {
        return new ArrayList<>(mCalls);
    }

    /** Queues a ping command ("syncfor", "resetdevice" or "getdata") for the login's next ping. */
    public synchronized void queuePing(String login, String command, JsonElement value) {
        mPings.computeIfAbsent(login, k -> new JsonObject()).add(command, value);
    }

    /** Changes one setting for every login; the next incremental getdata carries the settings again. */
    public synchronized void setSetting(String name, JsonElement value) {
        mSettingChanges.add(name, value);
        mSettingsTime = now();
    }

    /** A standby server sends every caller to its alternate server (switch_to_alt_server) instead of answering. */
    public synchronized void setStandby(boolean standby) {
        mStandby = standby;
    }

    public synchronized void setEula(String text, String version) {
        mEula.addProperty("text", text);
        mEula.addProperty("version", version);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE.length() + 1);
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (name.equals("GetProductImage")) {
                JsonObject request = parse(body);
                boolean refused;
                byte[] png;
                synchronized (this) {
                    mCalls.add(name);
                    refused = refusal(request) != null;
                    png = refused ? null : picture(str(request, "product_image_key"));
                }
                send(exchange, refused ? 403 : png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Map<String, byte[]> parts = name.equals("transferdb")
                    ? multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body) : null;
            JsonObject request = parse(parts == null ? body : parts.get("auth_info"));
            JsonObject response;
            synchronized (this) {
                mCalls.add(name);
                response = answer(name, request, parts);
            }
            if (response == null) {
                send(exchange, 404, "text/plain", ("No endpoint " + name).getBytes(UTF_8));
            } else {
                send(exchange, 200, JSON, GSON.toJson(response).getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private JsonObject answer(String name, JsonObject request, Map<String, byte[]> parts) throws IOException {
        if (mStandby) {
            JsonObject response = response(320, "Standby server: use the alternate server");
            response.addProperty("switch_to_alt_server", true);
            return response;
        }
        JsonObject refusal = refusal(request);
        if (refusal != null) {
            return refusal;
        }
        String login = str(user(str(request, "login")), "login");
        String eulaVersion = str(mEula, "version");
        JsonObject response = ok(name);
        switch (name) {
            case "login":
                response.addProperty("message", "Welcome, " + str(settingsFor(login), "driver_name"));
                response.addProperty("server_version", "1.0");
                return response;
            case "geteula":
                response.add("eula", mEula.deepCopy());
                return response;
            case "checkeula":
                response.addProperty("result", eulaVersion.equals(mAcceptedEulas.get(login)));
                return response;
            case "accepteula":
                String version = str(request, "eula_version");
                if (!eulaVersion.equals(version)) {
                    return response(301, "EULA version " + version + " is not the current one (" + eulaVersion + ")");
                }
                mAcceptedEulas.put(login, version);
                return response;
            case "getdata":
                return getData(login, request);
            case "senddata":
                JsonObject bundle = request.deepCopy();
                bundle.remove("password");
                mBundles.add(bundle);
                write(String.format("senddata-%03d-%s.json", mBundles.size(), login), PRETTY.toJson(bundle).getBytes(UTF_8));
                return response;
            case "regdevice":
                String token = str(request, "registration_id");
                if (token == null) {
                    return response(302, "No registration_id");
                }
                mDeviceTokens.put(login, token);
                return response;
            case "resetschedule":
                mDownloads.remove(login + "|" + date(request));
                return response;
            case "ping":
                JsonObject commands = mPings.remove(login);
                if (commands != null) {
                    for (Map.Entry<String, JsonElement> command : commands.entrySet()) {
                        response.add(command.getKey(), command.getValue());
                    }
                }
                return response;
            case "transferdb":
                byte[] file = parts.get("file");
                if (file == null) {
                    return response(303, "No file part");
                }
                String fileName = new String(parts.getOrDefault("file.filename", "upload".getBytes(UTF_8)), UTF_8);
                mUploads.add(write(String.format("transferdb-%03d-%s-%s", mUploads.size() + 1, login, fileName), file));
                return response;
            default:
                return null;
        }
    }

    /**
     * A full run (no token, or a date not downloaded) sends settings, products and master parser,
     * then on the returned token the day's schedule, visits and notes, and waits for the "OK"
     * handshake. A run for a downloaded date with last_call_utc sends only what changed since then.
     */
    private JsonObject getData(String login, JsonObject request) throws IOException {
        LocalDate date = date(request);
        String token = str(request, "token");
        Download download = mDownloads.computeIfAbsent(login + "|" + date, k -> new Download());
        JsonObject response = ok("getdata " + date);
        response.addProperty("retry_delay_sec", 0);
        if ("OK".equals(token)) {
            if (download.mChunk != 2) {
                return response(310, "No download of " + date + " to confirm");
            }
            download.mDone = true;
            download.mChunk = 0;
            download.mToken = null;
            response.addProperty("download_complete", true);
            response.addProperty("display_message", "Download of " + date + " confirmed");
            return response;
        }
        JsonElement lastCall = request.get("last_call_utc");
        if (token == null && download.mDone && lastCall != null && !lastCall.isJsonNull()) {
            List<String> changed = new ArrayList<>();
            if (mSettingsTime >= lastCall.getAsLong()) {
                response.add("settings", settingsFor(login));
                changed.add("settings");
            }
            if (mMasterParserTime >= lastCall.getAsLong()) {
                response.add("master_parser", mMasterParser.deepCopy());
                changed.add("master parser");
            }
            download.mChunk = 2;
            response.addProperty("download_complete", true);
            response.addProperty("display_message", changed.isEmpty() ? "No changes" : "Updated " + String.join(", ", changed));
            return response;
        }
        if (token == null) {
            download.mDone = false;
            download.mChunk = 0;
            download.mToken = UUID.randomUUID().toString();
            response.add("settings", settingsFor(login));
            response.add("product_info", mProductInfo.deepCopy());
            response.add("master_parser", mMasterParser.deepCopy());
            response.addProperty("token", download.mToken);
            response.addProperty("display_message", "Settings and products received (1/2)");
        } else if (download.mChunk == 1 && token.equals(download.mToken)) {
            File file = new File(mDataDir, "schedule/" + date + ".json");
            JsonObject day = dated(read(file.exists() ? file.getName() : "template.json", "schedule"), date).getAsJsonObject();
            response.add("schedule", day.get("schedule"));
            response.add("vvs", day.get("vvs"));
            response.add("notes", day.get("notes"));
            response.addProperty("download_complete", true);
            response.addProperty("display_message", "Schedule of " + date + " received (2/2)");
        } else {
            return response(311, "Unknown token " + token);
        }
        download.mChunk++;
        return response;
    }

    private JsonElement dated(JsonElement element, LocalDate date) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(dated(entry.getValue(), date));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, dated(array.get(i), date));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher m = DATE_REF.matcher(element.getAsString());
            if (m.matches()) {
                LocalDateTime time = date.plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).atStartOfDay();
                if (m.group(2) != null) {
                    time = time.withHour(Integer.parseInt(m.group(2))).withMinute(Integer.parseInt(m.group(3)));
                }
                return new JsonPrimitive(time.toEpochSecond(ZoneOffset.UTC));
            }
        }
        return element;
    }

    /** Null for good credentials, else the error answer (codes 201-203, shown by the app as a bad login). */
    private JsonObject refusal(JsonObject request) {
        JsonObject user = user(str(request, "login"));
        if (user == null) {
            return response(201, "Unknown login");
        }
        if (!str(user, "password").equals(str(request, "password"))) {
            return response(202, "Wrong password");
        }
        String operator = str(request, "operator");
        if (operator == null || !str(user, "operator").equalsIgnoreCase(operator.trim())) {
            return response(203, "Unknown operator");
        }
        return null;
    }

    private JsonObject user(String login) {
        for (JsonElement user : mUsers) {
            if (login != null && str(user.getAsJsonObject(), "login").equalsIgnoreCase(login.trim())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject settingsFor(String login) {
        JsonObject settings = mSettings.deepCopy();
        JsonObject own = user(login).getAsJsonObject("settings");
        for (JsonObject changes : new JsonObject[]{own == null ? new JsonObject() : own, mSettingChanges}) {
            for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                settings.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return settings;
    }

    private byte[] picture(String key) throws IOException {
        for (JsonElement product : mProductInfo.getAsJsonArray("products")) {
            String own = str(product.getAsJsonObject(), "product_image_key");
            if (own != null && own.equalsIgnoreCase(key)) {
                return png(own.hashCode() & 0xFFFFFF);
            }
        }
        return null;
    }

    /** A 120x160 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int width = 120;
        int height = 160;
        int line = 1 + width * 3;
        byte[] raw = new byte[height * line];
        for (int i = 0; i < raw.length; i++) {
            int x = i % line;
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        DataOutputStream stream = new DataOutputStream(out);
        stream.writeInt(data.length);
        stream.write(name);
        stream.write(data);
        stream.writeInt((int) crc.getValue());
    }

    /** Parts of a multipart/form-data body by name; a file part's name also under "NAME.filename". */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            parts.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1));
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (fileName.find()) {
                parts.put(name.group(1) + ".filename", fileName.group(1).getBytes(ISO_8859_1));
            }
        }
        return parts;
    }

    private static JsonObject ok(String what) {
        return response(0, "OK: " + what);
    }

    private static JsonObject response(int errorCode, String description) {
        JsonObject response = new JsonObject();
        response.addProperty("error_code", errorCode);
        response.addProperty("description", description);
        response.addProperty("switch_to_alt_server", false);
        return response;
    }

    private static LocalDate date(JsonObject request) {
        return LocalDate.ofEpochDay(Math.floorDiv(request.get("schedule_date_utc").getAsLong(), 86400L));
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject parse(byte[] body) {
        JsonObject object = body == null ? null : GSON.fromJson(new String(body, UTF_8), JsonObject.class);
        return object == null ? new JsonObject() : object;
    }

    private JsonElement read(String name, String... folder) throws IOException {
        File dir = folder.length == 0 ? mDataDir : new File(mDataDir, folder[0]);
        return GSON.fromJson(new String(Files.readAllBytes(new File(dir, name).toPath()), UTF_8), JsonElement.class);
    }

    private File write(String name, byte[] data) throws IOException {
        File file = new File(mOutDir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server alone: RdmServer PORT DATA_DIR [OUT_DIR]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        File out = new File(args.length > 2 ? args[2] : "target/rdmserver-out");
        System.out.println(new RdmServer().start(Integer.parseInt(args[0]), new File(args[1]), out));
    }
}
