/*
 * Stand-in for the app's backend, which cannot be reached here. A small in-memory HTTP server on
 * 127.0.0.1 that answers the paths ApiClientV1Async calls (form posts and the multipart head
 * upload), with a session cookie from /user/login and /user/reg (one live session per account: a
 * request with a session that a later sign-in ended gets "0099", an unknown one "0097"), and
 * serves the photos, bank icons, web pages and APK the app loads. The port comes from the system property cgj.server.port
 * (0 = a free port). The `sign` field is not checked. SMS codes are printed to System.out and can
 * be read with lastCode(phone).
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String COOKIE = "CGJSESSID";
    /** Last validation code sent to each phone, as the SMS would carry it. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private static final String[] TOP_NAMES = {"", "现金钱包", "银行账户", "第三方支付", "投资理财", "债权", "固定资产", "债务"};
    private static final String[] TOP_COLORS = {"", "#F5A623", "#4A90E2", "#50E3C2", "#9013FE", "#7ED321", "#8B572A", "#D0021B"};
    private static final Map<Long, String> LEAF_NAMES = new LinkedHashMap<>();
    private static final List<String> DOUBLES = Arrays.asList("balance", "interest", "cost", "old_rate", "free_money", "loan", "loan_fund", "deposit_rate");
    private static final List<String> NUMBERS = Arrays.asList("use_time", "alert_time", "repay_time", "alert_time_setting", "cun_time", "loan_type",
            "is_bankcard", "alert_loop", "loan_time", "loan_fund_rate", "loan_rate", "repay_type", "card_type");
    private static final List<String> STRINGS = Arrays.asList("platform", "open_account", "card_number", "remark", "fname", "card_name");

    static {
        String[] leaves = {"1", "现金钱包", "201", "银行活期", "202", "银行定期", "301", "支付宝", "302", "其他支付账户", "401", "股票", "402", "基金",
                "403", "银行理财", "404", "网络理财", "405", "信托理财", "406", "其他投资", "501", "借出款项", "502", "其他应收款项", "601", "房产",
                "602", "汽车", "603", "其他固定资产", "701", "房贷", "702", "车贷", "703", "信用卡", "704", "个人借贷", "705", "其他债务"};
        for (int i = 0; i < leaves.length; i += 2) {
            LEAF_NAMES.put(Long.valueOf(leaves[i]), leaves[i + 1]);
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    /** Sessions that a later sign-in of the same account ended: "0099", where an unknown one gets "0097". */
    private final Set<String> ended = new HashSet<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> shares = new ArrayList<>();
    private final List<String[]> bins = new ArrayList<>();
    private long nextId = 1;
    private long nextUid = 10001;
    private HttpServer server;

    private static class User {
        long uid;
        String phone;
        String passwd;
        String nick = "";
        String head = "";
        String client;
        String version;
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final List<Map<String, Object>> cards = new ArrayList<>();
    }

    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** Starts on 127.0.0.1 and the port in cgj.server.port (0 = a free one); returns the bound port. */
    public int start() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("bins.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTF8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.trim().length() > 0 && !line.startsWith("#")) {
                bins.add(line.trim().split(","));
            }
        }
        reader.close();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("cgj.server.port", 0)), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain; charset=UTF-8", "server error".getBytes(UTF8), null);
                }
            }
        });
        server.start();
        System.out.println("[backend] listening on " + getBaseUrl());
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:PORT (the value for cgj.domain.api; photos are under /photo/). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Ends every session, as a real server's session timeout does. */
    public synchronized void expireSessions() {
        sessions.clear();
        ended.clear();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/photo/")) {
            byte[] image = photo(path.substring(7));
            if (image == null) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(UTF8), null);
            } else {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image, null);
            }
            return;
        }
        if (path.equals("/download/cgj.apk")) {
            // The download answers with a fixed short text under the package-archive content type.
            // The real update download would send an actual installable package, so the app gets
            // the right content type but a body that is not a package.
            send(ex, 200, "application/vnd.android.package-archive", "PK stand-in apk".getBytes(UTF8), null);
            return;
        }
        if (path.startsWith("/html/")) {
            String title = path.equals("/html/agreement.html") ? "用户服务协议"
                    : path.equals("/html/assetratio.html") ? "资产配比" : path.equals("/html/ldx.html") ? "流动性" : null;
            if (title == null) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(UTF8), null);
            } else {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>" + title + "说明。</p></body></html>";
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(UTF8), null);
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, attribute(type, "boundary"), params, files, fileNames);
        } else {
            parseQuery(new String(body, UTF8), params);
        }

        User user = sessions.get(cookie(ex.getRequestHeaders().getFirst("Cookie")));
        boolean needsLogin = path.startsWith("/finance/") || path.startsWith("/mine/") || path.startsWith("/report/")
                || path.equals("/user/head") || path.equals("/user/feedback") || path.equals("/user/share");
        Map<String, Object> reply;
        String setCookie = null;
        if (needsLogin && ended.contains(cookie(ex.getRequestHeaders().getFirst("Cookie")))) {
            reply = reply("0099", "账号已在其他设备登录");
        } else if (needsLogin && user == null) {
            reply = reply("0097", "请先登录");
        } else {
            try {
                switch (path) {
                    case "/user/exists":
                        reply = users.containsKey(params.get("account")) ? reply("0000", "该手机号已注册，请直接登录") : reply("0098", "该手机号未注册");
                        break;
                    case "/validcode/send":
                        reply = sendCode(params.get("account"));
                        break;
                    case "/validcode/check":
                        checkCode(params.get("account"), params.get("code"));
                        reply = reply("0000", "验证码正确");
                        break;
                    case "/user/reg":
                    case "/user/login":
                        user = path.equals("/user/reg") ? register(params) : login(params);
                        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                        // One live session per account: a sign-in ends the account's older ones.
                        for (Iterator<Map.Entry<String, User>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry<String, User> session = it.next();
                            if (session.getValue() == user) {
                                ended.add(session.getKey());
                                it.remove();
                            }
                        }
                        sessions.put(token, user);
                        setCookie = COOKIE + "=" + token + "; Path=/; HttpOnly";
                        reply = reply("0000", path.equals("/user/reg") ? "注册成功" : "登录成功");
                        reply.put("data", userData(user));
                        break;
                    case "/user/logout":
                        sessions.remove(cookie(ex.getRequestHeaders().getFirst("Cookie")));
                        reply = reply("0000", "已退出登录");
                        break;
                    case "/user/change_passwd":
                        reply = changePassword(params);
                        break;
                    case "/user/head":
                        reply = head(user, files, fileNames);
                        break;
                    case "/user/feedback":
                        if (empty(params.get("content"))) throw new Fail("请输入反馈内容");
                        feedbacks.add(note(user, "contact", params.get("contact"), "content", params.get("content")));
                        reply = reply("0000", "感谢您的反馈");
                        break;
                    case "/user/share":
                        shares.add(note(user, "type", params.get("type"), null, null));
                        reply = reply("0000", "分享成功");
                        break;
                    case "/base/catalog_list":
                        reply = catalogList();
                        break;
                    case "/base/update":
                        reply = update();
                        break;
                    case "/finance/card_tobank":
                        reply = cardToBank(params.get("card_number"));
                        break;
                    case "/mine/bank_list":
                        reply = bankList(user);
                        break;
                    case "/mine/addbankCard":
                        reply = addBankCard(user, params);
                        break;
                    case "/mine/deleteBankCard":
                        user.cards.remove(find(user.cards, number(params.get("id")), "该银行卡不存在"));
                        reply = reply("0000", "删除成功");
                        break;
                    default:
                        reply = user == null ? null : finance(path, user, params);
                        if (reply == null) {
                            send(ex, 404, "application/json; charset=UTF-8", gson.toJson(reply("0404", "接口不存在")).getBytes(UTF8), null);
                            return;
                        }
                }
            } catch (Fail fail) {
                reply = reply("0001", fail.getMessage());
            } catch (NumberFormatException e) {
                reply = reply("0001", "参数格式不正确");
            }
        }
        send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(UTF8), setCookie);
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        CODES.put(phone, code);
        System.out.println("[backend] validcode for " + phone + ": " + code);
        return reply("0000", "验证码已发送");
    }

    private void checkCode(String phone, String code) {
        if (empty(code)) throw new Fail("请输入验证码");
        if (phone == null || !code.equals(CODES.get(phone))) throw new Fail("验证码错误");
    }

    private User register(Map<String, String> p) {
        String phone = p.get("account");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if (users.containsKey(phone)) throw new Fail("该手机号已注册，请直接登录");
        checkCode(phone, p.get("code"));
        if (empty(p.get("password"))) throw new Fail("请输入密码");
        CODES.remove(phone);
        User u = new User();
        u.uid = nextUid++;
        u.phone = phone;
        u.passwd = p.get("password");
        u.client = p.get("client");
        u.version = p.get("version");
        users.put(phone, u);
        return u;
    }

    /** Manual login sends MD5(typed password); auto-login sends back the passwd this server returned. */
    private User login(Map<String, String> p) {
        User u = users.get(p.get("account"));
        if (u == null) throw new Fail("该账号未注册");
        if (p.get("password") == null || !p.get("password").equalsIgnoreCase(u.passwd)) throw new Fail("密码错误");
        if (p.get("client") != null) u.client = p.get("client");
        if (p.get("version") != null) u.version = p.get("version");
        return u;
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        User u = users.get(p.get("account"));
        if (u == null) throw new Fail("该账号未注册");
        checkCode(u.phone, p.get("code"));
        if (empty(p.get("passwd"))) throw new Fail("请输入密码");
        CODES.remove(u.phone);
        u.passwd = p.get("passwd");
        return reply("0000", "密码修改成功");
    }

    private Map<String, Object> userData(User u) {
        Map<String, Object> info = map("uid", u.uid, "nick", u.nick, "head", u.head, "client", u.client, "version", u.version);
        Map<String, Object> data = map("user", info, "userPassport", map("phone", u.phone, "passwd", u.passwd));
        data.put("userOauth", new ArrayList<Object>());
        return data;
    }

    private Map<String, Object> head(User u, Map<String, byte[]> files, Map<String, String> fileNames) {
        byte[] image = files.get("headfile");
        if (image == null || image.length == 0) throw new Fail("请选择头像图片");
        String name = fileNames.get("headfile");
        String ext = name != null && name.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        u.head = "head_" + u.uid + "_" + System.currentTimeMillis() + ext;
        photos.put(u.head, image);
        Map<String, Object> reply = reply("0000", "头像上传成功");
        reply.put("head", u.head);
        return reply;
    }

    private Map<String, Object> note(User u, String k1, Object v1, String k2, Object v2) {
        Map<String, Object> note = map("uid", u.uid, k1, v1, "created", now());
        if (k2 != null) note.put(k2, v2);
        return note;
    }

    // ---------------------------------------------------------------- lookups

    private Map<String, Object> catalogList() {
        List<Object> list = new ArrayList<>();
        for (int top = 1; top <= 7; top++) {
            List<Object> children = new ArrayList<>();
            for (Map.Entry<Long, String> leaf : LEAF_NAMES.entrySet()) {
                if (top(leaf.getKey()) == top) children.add(map("category", leaf.getKey(), "name", leaf.getValue()));
            }
            list.add(map("category", (long) top, "name", TOP_NAMES[top], "color", TOP_COLORS[top], "child_list", children));
        }
        Map<String, Object> reply = reply("0000", "成功");
        reply.put("data", list);
        return reply;
    }

    private Map<String, Object> update() {
        Map<String, Object> reply = reply("0000", "成功");
        reply.put("data", map("code", Long.getLong("cgj.server.version.code", 1L), "url", getBaseUrl() + "/download/cgj.apk",
                "forced", 0L, "content", System.getProperty("cgj.server.version.content", "修复了一些已知问题")));
        return reply;
    }

    /** The longest matching prefix of bins.txt, or null. */
    private String[] bin(String cardNumber) {
        String[] best = null;
        if (cardNumber != null) {
            String digits = cardNumber.replaceAll("\\D", "");
            for (String[] bin : bins) {
                if (digits.startsWith(bin[0]) && (best == null || bin[0].length() > best[0].length())) best = bin;
            }
        }
        return best;
    }

    private Map<String, Object> cardToBank(String cardNumber) {
        String[] bin = bin(cardNumber);
        if (bin == null) throw new Fail("未能识别该银行卡号");
        Map<String, Object> reply = reply("0000", "成功");
        reply.put("data", map("bank_name", bin[2], "bank_icon", getBaseUrl() + "/photo/bank_" + bin[1] + ".png", "is_credit", Long.valueOf(bin[3])));
        return reply;
    }

    private byte[] photo(String name) throws IOException {
        if (!photos.containsKey(name) && name.matches("bank_[a-z]+\\.png")) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            photos.put(name, out.toByteArray());
        }
        return photos.get(name);
    }

    // ---------------------------------------------------------------- bank cards

    private Map<String, Object> bankList(User u) {
        List<Object> debit = new ArrayList<>();
        List<Object> credit = new ArrayList<>();
        for (Map<String, Object> card : u.cards) {
            (Long.valueOf(1).equals(card.get("card_type")) ? credit : debit).add(card);
        }
        Map<String, Object> reply = reply("0000", "成功");
        reply.put("data", map("bankcard_list_debit", debit, "bankcard_list_credit", credit));
        return reply;
    }

    private Map<String, Object> addBankCard(User u, Map<String, String> p) {
        Long id = number(p.get("id"));
        Map<String, Object> card = id != null && id > 0 ? find(u.cards, id, "该银行卡不存在") : null;
        if (card == null) {
            String cardNumber = p.get("card_number") == null ? "" : p.get("card_number").replaceAll("\\s", "");
            if (cardNumber.length() == 0) throw new Fail("卡号不能为空");
            for (Map<String, Object> other : u.cards) {
                if (cardNumber.equals(other.get("card_number"))) throw new Fail("该银行卡已添加");
            }
            String[] bin = bin(cardNumber);
            card = map("id", nextId++, "card_number", cardNumber, "card_type", bin == null ? 0L : Long.valueOf(bin[3]),
                    "card_name", bin == null ? null : bin[2], "bank_icon", bin == null ? null : getBaseUrl() + "/photo/bank_" + bin[1] + ".png");
            u.cards.add(card);
        }
        for (String key : new String[]{"card_name", "name", "bank_issuing", "bank_icon"}) {
            if (p.get(key) != null) card.put(key, p.get(key));
        }
        if (p.get("card_type") != null) card.put("card_type", number(p.get("card_type")));
        Map<String, Object> reply = reply("0000", "保存成功");
        reply.put("data", card);
        return reply;
    }

    // ---------------------------------------------------------------- finance records

    private Map<String, Object> finance(String path, User u, Map<String, String> p) {
        for (Map<String, Object> record : u.records) {
            decorate(u, record);
        }
        Map<String, Object> reply = reply("0000", "成功");
        switch (path) {
            case "/finance/add":
                return financeAdd(u, p);
            case "/finance/list":
                reply.put("data", balanceList(u));
                return reply;
            case "/finance/detaillist": {
                Long category = number(p.get("category"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> record : u.records) {
                    if (category == null || matches(record, category)) list.add(record);
                }
                reply.put("data", map("balance_list", list));
                return reply;
            }
            case "/finance/history": {
                Long id = number(p.get("id"));
                Long category = number(p.get("category"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> entry : u.history) {
                    if (id != null ? id.equals(entry.get("fid")) : category == null || matches(entry, category)) list.add(entry);
                }
                reply.put("data", map("balance_list", list));
                return reply;
            }
            case "/finance/editHistory": {
                Map<String, Object> entry = find(u.history, number(p.get("id")), "该记录不存在");
                entry.put("remark", p.get("remark") == null ? "" : p.get("remark"));
                return reply("0000", "修改成功");
            }
            case "/finance/deleteFB": {
                Map<String, Object> record = find(u.records, number(p.get("id")), "该资产不存在");
                u.records.remove(record);
                history(u, record, "删除");
                return reply("0000", "删除成功");
            }
            case "/finance/myhistory": {
                Long minId = number(p.get("minId"));
                Long limit = number(p.get("limit"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> entry : u.history) {
                    if (limit != null && list.size() >= limit) break;
                    if (minId == null || minId <= 0 || (Long) entry.get("id") < minId) list.add(entry);
                }
                reply.put("data", map("balance_list", list));
                return reply;
            }
            case "/report/trend":
                reply.put("data", trend(u, number(p.get("tendrange"))));
                return reply;
            case "/mine/message": {
                long overline = number(p.get("overline")) == null ? 0 : number(p.get("overline"));
                final long now = now();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> record : u.records) {
                    Long alert = (Long) record.get("alert_time");
                    if (alert != null && Long.valueOf(1).equals(record.get("alert_time_setting")) && (alert < now) == (overline == 1)) {
                        Map<String, Object> message = new LinkedHashMap<>(record);
                        message.put("label2", record.get("category2_name"));
                        message.put("color", TOP_COLORS[top((Long) record.get("category2"))]);
                        list.add(message);
                    }
                }
                final int order = overline == 1 ? -1 : 1;
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return order * ((Long) a.get("alert_time")).compareTo((Long) b.get("alert_time"));
                    }
                });
                reply.put("data", map("overline", overline, "message_list", list));
                return reply;
            }
            default:
                return null;
        }
    }

    private Map<String, Object> financeAdd(User u, Map<String, String> p) {
        Long leaf = number(p.get("category"));
        if (leaf == null || !LEAF_NAMES.containsKey(leaf)) throw new Fail("资产类型不正确");
        Long id = number(p.get("id"));
        Map<String, Object> record = null;
        if (leaf == 1) {
            // one cash wallet per user: the app adjusts it by whatever id it holds
            for (Map<String, Object> other : u.records) {
                if (Long.valueOf(1).equals(other.get("category2"))) record = other;
            }
        } else if (id != null && id > 0) {
            record = find(u.records, id, "该资产不存在");
        }
        boolean isNew = record == null;
        if (isNew) {
            record = map("id", nextId++, "created", now());
        }
        for (Map.Entry<String, String> param : p.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (DOUBLES.contains(key)) {
                record.put(key, Double.valueOf(value));
            } else if (NUMBERS.contains(key)) {
                record.put(key, number(value));
            } else if (STRINGS.contains(key)) {
                record.put(key, value);
            } else if (key.equals("dead_day")) {
                // a list position ("0" = day 1), or a day label such as "5日"
                Matcher digits = Pattern.compile("\\d+").matcher(value);
                if (digits.find()) record.put(key, value.matches("\\d+") ? Long.valueOf(value) : Long.valueOf(digits.group()) - 1);
            }
        }
        record.put("category", (long) top(leaf));
        record.put("category2", leaf);
        if (!record.containsKey("balance")) record.put("balance", 0.0);
        decorate(u, record);
        if (isNew) u.records.add(0, record);
        Map<String, Object> reply = reply("0000", "保存成功");
        reply.put("data", record);
        reply.put("data_history", history(u, record, isNew ? "新增" : "调整"));
        return reply;
    }

    /** Adds the history entry for a change of record: a snapshot with the user's total afterwards. */
    private Map<String, Object> history(User u, Map<String, Object> record, String label) {
        Map<String, Object> entry = new LinkedHashMap<>(record);
        entry.put("id", nextId++);
        entry.put("fid", record.get("id"));
        entry.put("created", now());
        entry.put("label", label);
        entry.put("label2", record.get("category2_name"));
        entry.put("color", TOP_COLORS[top((Long) record.get("category2"))]);
        entry.put("total_balance", total(u));
        for (String key : new String[]{"fname", "platform", "card_name", "category2_name"}) {
            if (!empty((String) record.get(key))) {
                entry.put("fname", record.get(key));
                break;
            }
        }
        u.history.add(0, entry);
        return entry;
    }

    /** Sets the display names, the bank card, a fixed deposit's interest and, for loans, the repayment figures and balance. */
    private void decorate(User u, Map<String, Object> record) {
        Long leaf = (Long) record.get("category2");
        record.put("category_name", TOP_NAMES[top(leaf)]);
        record.put("category2_name", LEAF_NAMES.get(leaf));
        record.put("category2_code", String.valueOf(leaf));
        String cardNumber = (String) record.get("card_number");
        if (!empty(cardNumber) && (top(leaf) == 2 || leaf == 703 || Long.valueOf(1).equals(record.get("is_bankcard")))) {
            String digits = cardNumber.replaceAll("\\s", "");
            Map<String, Object> card = null;
            for (Map<String, Object> mine : u.cards) {
                if (digits.equals(mine.get("card_number"))) card = mine;
            }
            if (card == null) {
                String[] bin = bin(digits);
                card = map("card_number", digits, "card_name", record.get("card_name"), "card_type", bin == null ? 0L : Long.valueOf(bin[3]),
                        "bank_icon", bin == null ? null : getBaseUrl() + "/photo/bank_" + bin[1] + ".png");
            }
            record.put("bank_card", card);
            record.put("bankcard_id", card.get("id"));
        }
        if (leaf == 701 || leaf == 702) loan(record, leaf == 701);
        if (leaf == 202) {
            // fixed deposit: simple yearly interest over the term that cun_time indexes (三个月 .. 五年)
            double[] years = {0.25, 0.5, 1, 2, 3, 5};
            double rate = record.get("deposit_rate") == null ? 0 : (Double) record.get("deposit_rate");
            record.put("interest", round((Double) record.get("balance") * rate / 100 * years[clamp(record.get("cun_time"), 5)]));
        }
    }

    /**
     * Mortgage (701) or car loan (702). The app sends list positions: loan_time indexes the term
     * (mortgage 5..30 years in steps of 5, car 1..5 years), loan_rate / loan_fund_rate index a factor
     * on the base rate (commercial 4.9%, 4.75% up to 5 years; housing fund 3.25%, 2.75% up to 5
     * years), repay_type 0 = equal instalments, 1 = equal principal. Payments run monthly from
     * repay_time; balance = what is left to repay.
     */
    private static void loan(Map<String, Object> record, boolean mortgage) {
        double[] factors = {1.0, 0.7, 0.75, 0.8, 0.85, 0.9, 0.95, 1.05, 1.1, 1.15, 1.2, 1.3};
        int years = mortgage ? 5 * (1 + clamp(record.get("loan_time"), 5)) : 1 + clamp(record.get("loan_time"), 4);
        int months = years * 12;
        int paid = 0;
        Object start = record.get("repay_time") != null ? record.get("repay_time") : record.get("created");
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis((Long) start * 1000);
        Calendar now = Calendar.getInstance();
        if (!from.after(now)) {
            paid = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - from.get(Calendar.MONTH)
                    + (now.get(Calendar.DAY_OF_MONTH) >= from.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
            paid = Math.max(0, Math.min(months, paid));
        }
        boolean equalPrincipal = Long.valueOf(1).equals(record.get("repay_type"));
        double loan = record.get("loan") == null ? 0 : (Double) record.get("loan");
        if (!mortgage && record.get("free_money") != null) loan = Math.max(0, loan - (Double) record.get("free_money"));
        double[] parts = {loan, record.get("loan_fund") == null ? 0 : (Double) record.get("loan_fund")};
        double[] bases = {years > 5 ? 0.049 : 0.0475, years > 5 ? 0.0325 : 0.0275};
        Object[] rates = {record.get("loan_rate"), record.get("loan_fund_rate")};
        double corpus = 0;
        double interest = 0;
        double repaid = 0;
        for (int i = 0; i < 2; i++) {
            double principal = parts[i];
            if (principal <= 0) continue;
            double r = bases[i] * factors[clamp(rates[i], factors.length - 1)] / 12;
            double instalment = principal * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
            double left = principal;
            double remaining = principal;
            for (int m = 1; m <= months; m++) {
                double monthInterest = left * r;
                double monthPrincipal = equalPrincipal ? principal / months : instalment - monthInterest;
                if (m <= paid) {
                    repaid += monthPrincipal + monthInterest;
                } else {
                    interest += monthInterest;
                }
                left -= monthPrincipal;
                if (m <= paid) remaining = left;
            }
            corpus += Math.max(0, remaining);
        }
        record.put("corpus", round(corpus));
        record.put("minterest", round(interest));
        record.put("debitor", round(repaid));
        record.put("month_of_left", (long) (months - paid));
        record.put("balance", round(corpus + interest));
    }

    private Map<String, Object> balanceList(User u) {
        double[] sums = new double[8];
        Map<Long, Double> children = new LinkedHashMap<>();
        Long cashId = null;
        for (long leaf = 401; leaf <= 406; leaf++) {
            children.put(leaf, 0.0);
        }
        for (Map<String, Object> record : u.records) {
            Long leaf = (Long) record.get("category2");
            double balance = (Double) record.get("balance");
            sums[top(leaf)] += balance;
            if (children.containsKey(leaf)) children.put(leaf, children.get(leaf) + balance);
            if (leaf == 1) cashId = (Long) record.get("id");
        }
        List<Object> list = new ArrayList<>();
        for (int top = 1; top <= 7; top++) {
            Map<String, Object> item = map("category", (long) top, "fname", TOP_NAMES[top], "balance", round(sums[top]));
            if (top == 1 && cashId != null) item.put("id", cashId);
            if (top == 4) {
                List<Object> childList = new ArrayList<>();
                for (Map.Entry<Long, Double> child : children.entrySet()) {
                    childList.add(map("category", child.getKey(), "fname", LEAF_NAMES.get(child.getKey()), "balance", round(child.getValue())));
                }
                item.put("child_balance_list", childList);
            }
            list.add(item);
        }
        return map("balance", total(u), "balance_list", list);
    }

    /** Assets minus debts (category 7). */
    private static double total(User u) {
        double total = 0;
        for (Map<String, Object> record : u.records) {
            total += (top((Long) record.get("category2")) == 7 ? -1 : 1) * (Double) record.get("balance");
        }
        return round(total);
    }

    /** The total after the last change of each day, oldest first, at most the last tendrange (50) days. */
    private static List<Object> trend(User u, Long tendrange) {
        int days = tendrange == null || tendrange <= 0 ? 50 : tendrange.intValue();
        List<Object> list = new ArrayList<>();
        String lastDay = null;
        Calendar day = Calendar.getInstance();
        for (int i = u.history.size() - 1; i >= 0; i--) {
            Map<String, Object> entry = u.history.get(i);
            long created = (Long) entry.get("created");
            day.setTimeInMillis(created * 1000);
            String key = day.get(Calendar.YEAR) + "-" + day.get(Calendar.DAY_OF_YEAR);
            if (key.equals(lastDay)) list.remove(list.size() - 1);
            list.add(map("balance", entry.get("total_balance"), "snapshot_time", created));
            lastDay = key;
        }
        return list.size() > days ? new ArrayList<>(list.subList(list.size() - days, list.size())) : list;
    }

    private static boolean matches(Map<String, Object> record, long category) {
        return category < 100 && category != 1 ? Long.valueOf(category).equals(record.get("category")) : Long.valueOf(category).equals(record.get("category2"));
    }

    // ---------------------------------------------------------------- helpers

    private static int top(Long leaf) {
        return (int) (leaf > 100 ? leaf / 100 : leaf);
    }

    private static int clamp(Object position, int max) {
        return position == null ? 0 : (int) Math.max(0, Math.min(max, (Long) position));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().length() == 0;
    }

    private static Long number(String value) {
        return empty(value) ? null : Long.valueOf(value.trim());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, Long id, String missing) {
        for (Map<String, Object> item : list) {
            if (item.get("id").equals(id)) return item;
        }
        throw new Fail(missing);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> reply(String status, String message) {
        return map("status", status, "message", message);
    }

    private static String cookie(String header) {
        if (header != null) {
            for (String pair : header.split(";")) {
                String[] nameValue = pair.trim().split("=", 2);
                if (nameValue.length == 2 && nameValue[0].equals(COOKIE)) return nameValue[1];
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) ex.getResponseHeaders().add("Set-Cookie", setCookie);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.length() == 0) return;
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
    }

    /** Value of key="v" or key=v in a header such as Content-Type or Content-Disposition. */
    private static String attribute(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, byte[]> files, Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, UTF8);
            String disposition = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
            }
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = disposition == null ? null : attribute(disposition, "name");
            String fileName = disposition == null ? null : attribute(disposition, "filename");
            if (name != null && fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content, UTF8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
