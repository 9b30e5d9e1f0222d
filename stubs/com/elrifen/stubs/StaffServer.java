/*
 * Stands in for the staff server behind the app's AttendanceApiService (https://staff-portal.example/),
 * unreachable here: JDK HttpServer on 127.0.0.1 (free port) + Gson. Every answer comes from the state that
 * earlier requests built, seeded from stubs/staff-data.json (employees, MD5 passwords, daily shifts).
 * Choices the app-side code shares:
 * - Server day and every "yyyy-MM-dd HH:mm:ss" are Europe/Madrid; api_token_expires_at is in the JVM default
 *   zone (TokenManager). Incoming "time": ISO instant or "yyyy-MM-dd HH:mm:ss"; empty = server now.
 * - Shift start/end "HH:mm"; work before the first shift's start does not count (computable_starts_at).
 * - status: NO_SCHEDULE, NOT_STARTED (no punch today), CLOSED (last punch OUT), PAUSED, WORKING, EXTENDED
 *   (granted extension running), TARGET_REACHED (current shift's target, the day's on the last shift).
 * - error_code: INVALID_TYPE, INVALID_TIME, INVALID_SEQUENCE, DAILY_CAP_REACHED. A time over 5 min after the
 *   server clock: error without code (sync: failed_ids). Same type and second as a stored punch: that punch.
 * - Alerts, each reported once: MISSING_IN (mi_stage 1/2/3 from 0/15/30 min after the shift's start, not
 *   working, no IN/L_IN since 1 h before it), MISSING_OUT (working at the shift's end, the last one plus
 *   granted extension), AUTO_OUT (server clocked out auto_out_minutes later; device_type "auto").
 *   expected_time "HH:mm". Admin punches: device_type "admin". Bad or expired token: HTTP 401.
 * - Push data "type" values: PENDING_ACK, JORNADA_COMPLETADA, MISSING_IN, MISSING_OUT, AUTO_OUT,
 *   UPDATE_LOCATION (with attendance_id), DIAGNOSTIC.
 */
package com.elrifen.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class StaffServer {
    public static final ZoneId ZONE = ZoneId.of("Europe/Madrid");
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), HM = DateTimeFormatter.ofPattern("HH:mm");
    static final List<String> TYPES = List.of("IN", "L_OUT", "L_IN", "OUT");
    static final Gson GSON = new Gson();

    /** A recorded punch (device "mobile", "admin" or "auto"). */
    public static final class Punch {
        public final long id; public final int employeeId; public final String type, device, jsonData;
        public final LocalDateTime time; public final Long localId;
        public boolean pendingAck; public Double lat, lon;
        Punch(long id, int emp, String type, LocalDateTime time, String device, String json, Long localId) {
            this.id = id; employeeId = emp; this.type = type; this.time = time; this.device = device; jsonData = json; this.localId = localId;
        }
    }
    static final class Employee { int id, extension_limit_minutes; String email, password_md5, firstname, lastname; boolean strict_daily_cap; List<Map<String, String>> shifts = new ArrayList<>(); }
    static final class Data { int token_hours = 12, auto_out_minutes; List<Integer> extension_options = new ArrayList<>(); List<Employee> employees = new ArrayList<>(); }
    static final class Grant { int emp; LocalDate date; int minutes; boolean granted; String msg; }

    private final HttpServer http;
    private final Data data;
    private volatile Clock clock = Clock.systemUTC();
    private final Map<String, Object[]> tokens = new HashMap<>();
    private final List<Punch> punches = new ArrayList<>();
    private final Map<String, Grant> grants = new HashMap<>();
    private final Map<String, Long> alertIds = new HashMap<>();
    private long seq = 1000;
    /** What the location, diagnostic and token paths received (employee_id added to each body). */
    public final List<JsonObject> locations = Collections.synchronizedList(new ArrayList<>()), diagnostics = Collections.synchronizedList(new ArrayList<>());
    public final Map<Integer, String> fcmTokens = new ConcurrentHashMap<>();

    private StaffServer(Data data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free port with the data file named by -Delrifen.staff.data (default stubs/staff-data.json). */
    public static StaffServer start() throws IOException { return start(Paths.get(System.getProperty("elrifen.staff.data", "stubs/staff-data.json"))); }

    public static StaffServer start(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) { return new StaffServer(GSON.fromJson(r, Data.class)); }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
    public void stop() { http.stop(0); }
    /** The server's clock (its zone is ignored: the server day is Europe/Madrid). */
    public void setClock(Clock c) { clock = c; }
    public LocalDateTime now() { return LocalDateTime.ofInstant(clock.instant(), ZONE).truncatedTo(ChronoUnit.SECONDS); }

    /** A punch made by the administration; it waits for the employee's acknowledgement. Returns its id. */
    public synchronized long adminPunch(int employeeId, String type, LocalDateTime time) {
        if (!TYPES.contains(type)) throw new IllegalArgumentException(type);
        Punch p = add(employee(employeeId).id, type, time.truncatedTo(ChronoUnit.SECONDS), "admin", null, null);
        p.pendingAck = true;
        return p.id;
    }

    /** Replaces an employee's daily shifts, each "HH:mm-HH:mm". */
    public synchronized void setShifts(int employeeId, String... spans) {
        Employee e = employee(employeeId);
        e.shifts = new ArrayList<>();
        for (String s : spans) { String[] x = s.split("-"); e.shifts.add(Map.of("start", x[0], "end", x[1])); }
    }

    public synchronized List<Punch> punches(int employeeId) {
        List<Punch> l = new ArrayList<>();
        for (Punch p : punches) if (p.employeeId == employeeId) l.add(p);
        return l;
    }

    // ── HTTP ──
    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = new HashMap<>();
            if (ct.contains("form-urlencoded")) for (String kv : body.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) form.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            JsonObject json = ct.contains("json") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
            synchronized (this) {
                if (name.equals("api_login.php")) reply = login(form);
                else {
                    Employee e = auth(ex.getRequestHeaders().getFirst("Authorization"));
                    if (e == null) { code = 401; reply = jsonObject("status", "error", "msg", "Sesión no válida o caducada"); }
                    else {
                        autoOut(e);
                        reply = route(name, e, form, json);
                        if (reply == null) { code = 404; reply = jsonObject("status", "error", "msg", "Ruta desconocida"); }
                    }
                }
            }
        } catch (RuntimeException x) {
            code = 400; reply = jsonObject("status", "error", "msg", "Petición no válida: " + x.getMessage());
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(String name, Employee e, Map<String, String> form, JsonObject json) {
        switch (name) {
            case "get_jornada_status_mobile.php": return jsonObject("status", "success", "data", new Day(e).json());
            case "get_schedule_mobile.php": return schedule(e);
            case "get_fichajes_mobile.php": return fichajes(e);
            case "save_attendance_mobile.php": return save(e, form);
            case "sync_punches.php": return sync(e, json);
            case "request_extension_mobile.php": return extension(e, form);
            case "get_pending_acks_mobile.php": return pendingAcks(e);
            case "ack_attendance_mobile.php": return ack(e, json.get("attendance_id").getAsLong());
            case "get_alerts_mobile.php": return alerts(e);
            case "update_location_mobile.php": return updateLocation(e, json);
            case "send_location_mobile.php": return store(locations, e, json);
            case "report_device_diagnostic.php": return store(diagnostics, e, json);
            case "register_fcm_token.php": {
                String t = form.getOrDefault("fcm_token", "");
                if (t.isBlank()) return jsonObject("status", "error", "msg", "Token vacío");
                fcmTokens.put(e.id, t);
                return jsonObject("status", "success", "msg", "Token registrado");
            }
            default: return null;
        }
    }

    private Object login(Map<String, String> f) {
        String email = f.getOrDefault("email", ""), pass = f.getOrDefault("password", "");
        for (Employee e : data.employees) if (e.email.equalsIgnoreCase(email.trim()) && e.password_md5.equalsIgnoreCase(pass)) {
            String token = UUID.randomUUID().toString().replace("-", "");
            Instant exp = clock.instant().plus(Duration.ofHours(data.token_hours)).truncatedTo(ChronoUnit.SECONDS);
            tokens.put(token, new Object[]{e, exp});
            return jsonObject("status", "success", "data", jsonObject("employee_id", e.id, "firstname", e.firstname, "lastname", e.lastname, "email", e.email,
                    "api_token", token, "api_token_expires_at", TS.format(LocalDateTime.ofInstant(exp, ZoneId.systemDefault()))));
        }
        return jsonObject("status", "error", "msg", "Email o contraseña incorrectos");
    }

    private Employee auth(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        Object[] session = tokens.get(header.substring(7).trim());
        return session == null || ((Instant) session[1]).isBefore(clock.instant()) ? null : (Employee) session[0];
    }

    private Object schedule(Employee e) {
        List<Object> l = new ArrayList<>();
        long total = 0;
        for (LocalDateTime[] s : shifts(e, now().toLocalDate())) {
            long sec = secs(s[0], s[1]);
            total += sec;
            l.add(jsonObject("start", HM.format(s[0]), "end", HM.format(s[1]), "seconds", sec));
        }
        return jsonObject("status", "success", "work_date", now().toLocalDate().toString(), "is_day_off", l.isEmpty(), "total_seconds", total, "shifts", l);
    }

    private Object fichajes(Employee e) {
        List<Object> l = new ArrayList<>();
        for (Punch p : day(e.id, now().toLocalDate(), null))
            l.add(jsonObject("attendance_id", p.id, "att_type", p.type, "date_created", TS.format(p.time), "device_type", p.device, "is_current", 1));
        return jsonObject("status", "success", "work_date", now().toLocalDate().toString(), "server_time", TS.format(now()), "fichajes", l);
    }

    private Object save(Employee e, Map<String, String> f) {
        String type = f.get("type");
        LocalDateTime t = parseTime(f.get("time"));
        String[] bad = !TYPES.contains(type) ? new String[]{"INVALID_TYPE", "Tipo de fichaje no válido"}
                : t == null ? new String[]{"INVALID_TIME", "Hora de fichaje no válida"} : null;
        if (bad != null) return jsonObject("status", "error", "error", bad[1], "error_code", bad[0]);
        if (t.isAfter(now().plusMinutes(5))) return jsonObject("status", "error", "error", "La hora del fichaje es posterior a la del servidor");
        Punch p = same(e.id, type, t);
        if (p == null) {
            if ((bad = check(e, type, t)) != null) return jsonObject("status", "error", "error", bad[1], "error_code", bad[0]);
            p = add(e.id, type, t, "mobile", f.get("json_data"), null);
        }
        return jsonObject("status", "success", "attendance_id", p.id, "date_created", TS.format(p.time));
    }

    private Object sync(Employee e, JsonObject body) {
        List<Long> ok = new ArrayList<>(), failed = new ArrayList<>(), perm = new ArrayList<>();
        for (var el : body.getAsJsonArray("punches")) {
            JsonObject p = el.getAsJsonObject();
            long lid = p.get("local_id").getAsLong();
            String type = p.has("type") ? p.get("type").getAsString() : "";
            LocalDateTime t = p.has("time") ? parseTime(p.get("time").getAsString()) : null;
            boolean known = false;
            for (Punch x : punches) known |= x.employeeId == e.id && Objects.equals(x.localId, lid);
            if (known) ok.add(lid);
            else if (!TYPES.contains(type) || t == null) perm.add(lid);
            else if (t.isAfter(now().plusMinutes(5))) failed.add(lid);
            else if (same(e.id, type, t) != null) ok.add(lid);
            else if (check(e, type, t) != null) perm.add(lid);
            else { add(e.id, type, t, "mobile", p.has("json_data") ? p.get("json_data").getAsString() : null, lid); ok.add(lid); }
        }
        return jsonObject("status", "success", "synced_ids", ok, "failed_ids", failed, "permanent_failed_ids", perm,
                "message", ok.size() + " sincronizados, " + failed.size() + " pendientes, " + perm.size() + " rechazados");
    }

    private Object extension(Employee e, Map<String, String> f) {
        String uuid = f.getOrDefault("request_uuid", "");
        Grant g = grants.get(uuid);
        if (g == null || g.emp != e.id) {
            Day d = new Day(e);
            g = new Grant();
            g.emp = e.id; g.date = d.date;
            try { g.minutes = Integer.parseInt(f.getOrDefault("minutes", "")); } catch (NumberFormatException x) { g.minutes = 0; }
            if (!d.canExtend) g.msg = "No puedes ampliar la jornada ahora";
            else if (g.minutes <= 0 || g.minutes > d.available) g.msg = "Solo quedan " + d.available + " minutos de ampliación disponibles hoy";
            else { g.granted = true; g.msg = "Ampliación de " + g.minutes + " minutos concedida"; }
            grants.put(uuid.isBlank() ? UUID.randomUUID().toString() : uuid, g);
        }
        return jsonObject("status", "success", "granted", g.granted, "msg", g.msg, "data", new Day(e).json());
    }

    private Object pendingAcks(Employee e) {
        List<Object> l = new ArrayList<>();
        for (Punch p : punches) if (p.employeeId == e.id && p.pendingAck)
            l.add(jsonObject("attendance_id", p.id, "att_type", p.type, "date_created", TS.format(p.time)));
        return jsonObject("status", "success", "pending", l);
    }

    private Object ack(Employee e, long id) {
        for (Punch p : punches) if (p.id == id && p.employeeId == e.id && p.pendingAck) {
            p.pendingAck = false;
            return jsonObject("status", "success", "msg", "Fichaje confirmado");
        }
        return jsonObject("status", "error", "msg", "No hay confirmación pendiente para ese fichaje");
    }

    private Object updateLocation(Employee e, JsonObject b) {
        long id = b.get("attendance_id").getAsLong();
        for (Punch p : punches) if (p.id == id && p.employeeId == e.id) {
            p.lat = b.get("lat").getAsDouble(); p.lon = b.get("lon").getAsDouble();
            return jsonObject("status", "success", "msg", "Ubicación actualizada");
        }
        return jsonObject("status", "error", "msg", "Fichaje no encontrado");
    }

    private Object store(List<JsonObject> list, Employee e, JsonObject b) {
        b.addProperty("employee_id", e.id);
        b.addProperty("received_at", TS.format(now()));
        list.add(b);
        return jsonObject("status", "success");
    }

    private Object alerts(Employee e) {
        Day d = new Day(e);
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < d.n; i++) {
            LocalDateTime s = d.sh.get(i)[0], end = d.end(i);
            boolean inIn = false;
            for (Punch p : d.ps) inIn |= !p.type.endsWith("OUT") && !p.time.isBefore(s.minusHours(1));
            if (!d.now.isBefore(s) && d.now.isBefore(d.sh.get(i)[1]) && d.st != 1 && !inIn) {
                long m = Duration.between(s, d.now).toMinutes();
                alert(l, e, d, "MISSING_IN", m < 15 ? 1 : m < 30 ? 2 : 3, i + 1, s, "No has fichado la entrada del turno " + (i + 1));
            }
            if (d.st == 1 && d.ended(i)) alert(l, e, d, "MISSING_OUT", 0, i + 1, end, "No has fichado la salida del turno " + (i + 1));
        }
        for (Punch p : d.ps) if (p.device.equals("auto")) {
            int i = 0;
            while (i + 1 < d.n && !d.sh.get(i + 1)[0].isAfter(p.time)) i++;
            alert(l, e, d, "AUTO_OUT", 0, i + 1, p.time, "Salida registrada automáticamente a las " + HM.format(p.time));
        }
        return jsonObject("status", "success", "server_time", TS.format(d.now), "alertas", l);
    }

    private void alert(List<Object> l, Employee e, Day d, String type, int stage, int shift, LocalDateTime at, String msg) {
        String key = e.id + "|" + d.date + "|" + type + "|" + shift + "|" + stage;
        if (alertIds.containsKey(key)) return;
        alertIds.put(key, ++seq);
        l.add(jsonObject("alert_id", seq, "alert_type", type, "mi_stage", stage, "shift_index", shift, "work_date", d.date.toString(),
                "message", msg, "expected_time", HM.format(at), "detected_at", TS.format(d.now)));
    }

    /** Clocks out whoever is still working auto_out_minutes after a shift's end. */
    private void autoOut(Employee e) {
        if (data.auto_out_minutes <= 0) return;
        Day d = new Day(e);
        for (int i = 0; i < d.n; i++) if (d.st == 1 && d.ended(i) && !d.now.isBefore(d.end(i).plusMinutes(data.auto_out_minutes))) {
            LocalDateTime t = d.end(i), last = d.ps.get(d.ps.size() - 1).time;
            add(e.id, "OUT", t.isAfter(last) ? t : last, "auto", null, null);
            return;
        }
    }

    // ── state ──
    private Punch add(int emp, String type, LocalDateTime t, String device, String json, Long localId) {
        Punch p = new Punch(++seq, emp, type, t, device, json, localId);
        punches.add(p);
        return p;
    }

    private Punch same(int emp, String type, LocalDateTime t) {
        for (Punch p : punches) if (p.employeeId == emp && p.type.equals(type) && p.time.equals(t)) return p;
        return null;
    }

    /** Punches of a day by time (only those not after upTo, when given). */
    private List<Punch> day(int emp, LocalDate date, LocalDateTime upTo) {
        List<Punch> l = new ArrayList<>();
        for (Punch p : punches) if (p.employeeId == emp && p.time.toLocalDate().equals(date) && (upTo == null || !p.time.isAfter(upTo))) l.add(p);
        l.sort(Comparator.comparing((Punch p) -> p.time).thenComparingLong(p -> p.id));
        return l;
    }

    private String[] check(Employee e, String type, LocalDateTime t) {
        int st = 0;
        Punch next = null;
        for (Punch p : day(e.id, t.toLocalDate(), null)) if (!p.time.isAfter(t)) st = target(p.type); else if (next == null) next = p;
        if (!valid(st, type) || next != null && !valid(target(type), next.type))
            return new String[]{"INVALID_SEQUENCE", "Fichaje fuera de secuencia: no se puede registrar " + type + " ahora"};
        if (type.equals("IN") && t.toLocalDate().equals(now().toLocalDate()) && new Day(e).blocked)
            return new String[]{"DAILY_CAP_REACHED", "Ya has completado tu jornada de hoy"};
        return null;
    }

    /** State after a punch: 0 off, 1 working, 2 paused. */
    static int target(String type) { return type.equals("OUT") ? 0 : type.equals("L_OUT") ? 2 : 1; }
    static boolean valid(int st, String type) {
        switch (type) { case "IN": return st == 0; case "L_OUT": return st == 1; case "L_IN": return st == 2; default: return st != 0; }
    }

    private List<LocalDateTime[]> shifts(Employee e, LocalDate d) {
        List<LocalDateTime[]> l = new ArrayList<>();
        for (Map<String, String> s : e.shifts) l.add(new LocalDateTime[]{d.atTime(LocalTime.parse(s.get("start"))), d.atTime(LocalTime.parse(s.get("end")))});
        l.sort(Comparator.comparing(s -> s[0]));
        return l;
    }

    private int grantedMinutes(int emp, LocalDate d) {
        int m = 0;
        for (Grant g : grants.values()) if (g.emp == emp && g.granted && g.date.equals(d)) m += g.minutes;
        return m;
    }

    private Employee employee(int id) {
        for (Employee e : data.employees) if (e.id == id) return e;
        throw new IllegalArgumentException("employee " + id);
    }

    private LocalDateTime parseTime(String s) {
        if (s == null || s.isBlank()) return now();
        try { return LocalDateTime.ofInstant(Instant.parse(s), ZONE).truncatedTo(ChronoUnit.SECONDS); } catch (DateTimeParseException x) { /* local form */ }
        try { return LocalDateTime.parse(s, TS); } catch (DateTimeParseException x) { return null; }
    }

    static long secs(LocalDateTime a, LocalDateTime b) { return Math.max(0, Duration.between(a, b).getSeconds()); }

    static Map<String, Object> jsonObject(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Today's working day of one employee, computed from the shifts, the punches and the clock. */
    final class Day {
        final LocalDateTime now = now();
        final LocalDate date = now.toLocalDate();
        final List<LocalDateTime[]> sh, iv = new ArrayList<>();
        final List<Punch> ps;
        final int n, cur, available;
        final long worked, req, curReq, curWorked, ext, targetWorked, targetSeconds;
        int st;
        Punch open;
        LocalDateTime targetAt;
        final String status;
        final boolean canExtend, blocked, beforeStart;
        final Employee e;

        Day(Employee e) {
            this.e = e;
            sh = shifts(e, date); n = sh.size();
            ps = day(e.id, date, now);
            LocalDateTime since = null;
            for (Punch p : ps) {
                int nx = target(p.type);
                if (st == 1 && nx != 1) iv.add(new LocalDateTime[]{since, p.time});
                if (nx == 1 && st != 1) since = p.time;
                if (p.type.equals("IN")) open = p;
                st = nx;
            }
            if (st == 1) iv.add(new LocalDateTime[]{since, now});
            if (st == 0) open = null;
            int c = 0;
            while (c < n && !sh.get(c)[0].isAfter(now)) c++;
            cur = n == 0 ? 0 : Math.max(c, 1);
            LocalDateTime from = n == 0 ? date.atStartOfDay() : sh.get(0)[0];
            worked = overlap(from, null);
            long r = 0;
            for (LocalDateTime[] s : sh) r += secs(s[0], s[1]);
            req = r;
            curReq = cur > 0 ? secs(sh.get(cur - 1)[0], sh.get(cur - 1)[1]) : 0;
            curWorked = cur > 0 ? overlap(sh.get(cur - 1)[0], cur < n ? sh.get(cur)[0] : null) : worked;
            int granted = grantedMinutes(e.id, date);
            ext = granted * 60L;
            available = Math.max(0, e.extension_limit_minutes - granted);
            targetWorked = cur == n ? worked : curWorked;
            targetSeconds = cur == n ? req : curReq;
            status = n == 0 ? "NO_SCHEDULE" : st == 0 ? (ps.isEmpty() ? "NOT_STARTED" : "CLOSED") : st == 2 ? "PAUSED"
                    : targetWorked < targetSeconds ? "WORKING" : targetWorked < targetSeconds + ext ? "EXTENDED" : "TARGET_REACHED";
            canExtend = available > 0 && n > 0 && st != 0;
            blocked = e.strict_daily_cap && st == 0 && !ps.isEmpty() && req > 0 && worked >= req + ext;
            beforeStart = st != 0 && cur > 0 && now.isBefore(sh.get(cur - 1)[0]);
            long cum = 0;
            for (LocalDateTime[] x : iv) {
                LocalDateTime a = x[0].isBefore(from) ? from : x[0];
                long len = secs(a, x[1]);
                if (req > 0 && targetAt == null && cum + len >= req) targetAt = a.plusSeconds(req - cum);
                cum += len;
            }
        }

        long overlap(LocalDateTime a, LocalDateTime b) {
            long s = 0;
            for (LocalDateTime[] x : iv) s += secs(x[0].isBefore(a) ? a : x[0], b != null && x[1].isAfter(b) ? b : x[1]);
            return s;
        }

        /** End of shift i; the last one is stretched by the granted extension. */
        LocalDateTime end(int i) { return sh.get(i)[1].plusSeconds(i == n - 1 ? ext : 0); }
        /** Shift i is over and the next one has not started. */
        boolean ended(int i) { return !now.isBefore(end(i)) && (i == n - 1 || now.isBefore(sh.get(i + 1)[0])); }

        Map<String, Object> json() {
            List<Integer> opts = new ArrayList<>();
            for (int o : data.extension_options) if (o <= available) opts.add(o);
            return jsonObject("server_time", TS.format(now), "date", date.toString(), "is_working", st == 1,
                    "open_attendance_id", open == null ? null : open.id,
                    "worked_seconds_today", worked, "required_seconds_today", req, "remaining_seconds_today", Math.max(0, req - worked),
                    "extra_worked_seconds_today", Math.max(0, worked - req),
                    "extension_limit_minutes", e.extension_limit_minutes, "extension_available_minutes", available,
                    "extension_active", status.equals("EXTENDED"),
                    "extension_remaining_seconds", status.equals("EXTENDED") ? targetSeconds + ext - targetWorked : 0L,
                    "status", status, "target_reached_at", targetAt == null ? null : TS.format(targetAt),
                    "can_extend", canExtend, "allowed_extension_options", opts,
                    "computable_starts_at", beforeStart ? TS.format(sh.get(cur - 1)[0]) : null, "is_before_shift_start", beforeStart,
                    "current_shift_index", cur, "total_shifts_today", n, "is_last_shift_today", cur == n,
                    "required_seconds_current_shift", curReq, "worked_seconds_current_shift", curWorked,
                    "auto_out_enabled", data.auto_out_minutes > 0, "extension_enabled", e.extension_limit_minutes > 0,
                    "strict_daily_cap_enabled", e.strict_daily_cap, "blocked_until_tomorrow", blocked);
        }
    }
}
