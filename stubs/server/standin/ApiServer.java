/*
 * Stand-in for the app's API server (https://brand-b.example/, every API path in WebUrl), run
 * in-process on a free port of 127.0.0.1 for the start and the tests. State lives in memory,
 * seeded from seed.json; answers are computed from the requests. The SMS gateway and the payment
 * gateways are outside: issued codes are read with lastCaptcha(phone), and Alipay/WeChat orders
 * stay unpaid unless a test settles them with settle(orderId).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    /** The app's versionName, part of every request sign. */
    static final String APP_VERSION = "1.0.1";
    static final int REAL_NAME = 100001, SIGN_ERROR = 10001;

    private HttpServer http;
    private String base;
    private JSONObject seed;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needLogin = new HashMap<>();
    private final Random random = new Random();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-standin");
        t.setDaemon(true);
        return t;
    });
    private int seq = 1000;
    ImServer im;

    interface Route {
        JSONObject run(Map<String, String> p, JSONObject user);
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public ApiServer() {
        routeAuth();
        routeMarket();
        routeWallet();
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:4711/ */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // Seed strings starting with "/" are paths on this server.
        seed = JSON.parseObject(read(ApiServer.class.getResourceAsStream("seed.json")).replace("\"/", "\"" + base));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        return base;
    }

    public void stop() {
        if (http != null) http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return base;
    }

    /** The last SMS code issued to this phone (what the SMS gateway would deliver), or null. */
    public synchronized String lastCaptcha(String phone) {
        return captchas.get(phone);
    }

    /** The live user record (money, cash, id_no = real-name, push_id...); tests may change it. */
    public synchronized JSONObject user(String phone) {
        for (Object o : seed.getJSONArray("users")) {
            if (phone.equals(((JSONObject) o).getString("mobile"))) return (JSONObject) o;
        }
        return null;
    }

    /** A session token for the user, as a login issues one (for a start that is already logged in). */
    public synchronized String session(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** The live latest-version record (version, min_version, description, download_url). */
    public JSONObject version() {
        return seed.getJSONObject("version");
    }

    /** The payment gateway's notice that an order was paid outside (Alipay/WeChat). */
    public synchronized void settle(String orderId) {
        JSONObject order = orders.get(orderId);
        // Alipay and WeChat Pay report a payment with a signed asynchronous notify that the server
        // checks against the order. Here the call takes only an order id, with no amount and no
        // signature. An unknown id or an order that is already paid changes nothing.
        if (order != null && !order.getBooleanValue("paid")) paid(order);
    }

    synchronized JSONObject imUser(String imToken, String appKey) {
        if (imToken == null || !seed.getString("im_app_key").equals(appKey)) return null;
        for (Object o : seed.getJSONArray("users")) {
            if (imToken.equals(((JSONObject) o).getString("im_token"))) return (JSONObject) o;
        }
        return null;
    }

    JSONArray seedArray(String key) {
        return seed.getJSONArray(key);
    }

    private void route(String path, boolean login, Route r) {
        routes.put(path, r);
        needLogin.put(path, login);
    }

    // ---- login, captcha, account ----
    private void routeAuth() {
        route("api_v1/system/captcha/send", false, (p, u) -> {
            String phone = p.get("passport"), type = str(p, "type");
            if (phone == null || !phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if ("exist".equals(type) && user(phone) == null) throw fail("该手机号未注册");
            if ("no-exist".equals(type) && user(phone) != null) throw fail("该手机号已被注册");
            captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
            return ok("验证码已发送", null);
        });
        route("api_v1/system/captcha/verify_code", false, (p, u) -> {
            String phone = str(p, "passport");
            if (!takeCaptcha(phone, p.get("captcha"))) throw fail("验证码错误");
            String code = UUID.randomUUID().toString().replace("-", "");
            verifyCodes.put(code, phone);
            return ok("验证成功", obj("verify_code", code));
        });
        route("api_v1/system/auth/login", false, (p, u) -> {
            String phone = str(p, "passport");
            JSONObject user = user(phone);
            if (p.containsKey("captcha")) {
                if (!takeCaptcha(phone, p.get("captcha"))) throw fail("验证码错误");
                if (user == null) user = register(phone);
            } else if (user == null || user.getString("password").isEmpty() || !user.getString("password").equals(p.get("password"))) {
                throw fail("账号或密码错误");
            }
            return ok("登录成功", obj("token", session(user)));
        });
        route("api_v1/system/auth/logout", false, (p, u) -> {
            tokens.remove(p.get("#token"));
            return ok("退出成功", null);
        });
        route("api_v1/system/auth/reset_password", false, (p, u) -> {
            String phone = verifyCodes.get(str(p, "verify_code")), password = str(p, "password");
            if (phone == null || user(phone) == null) throw fail("验证已失效，请重新获取验证码");
            if (password.length() < 6 || password.length() > 20) throw fail("密码长度为6-20位");
            JSONObject user = user(phone);
            user.put("password", password);
            verifyCodes.remove(p.get("verify_code"));
            tokens.values().removeIf(t -> t == user);
            return ok("密码修改成功", null);
        });
        route("api_v1/system/auth/bind_mobile", true, (p, u) -> {
            String phone = str(p, "passport");
            if (!u.getString("mobile").equals(verifyCodes.get(str(p, "verify_code")))) throw fail("身份验证已失效，请重新验证");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if (user(phone) != null) throw fail("该手机号已被注册");
            if (!takeCaptcha(phone, p.get("captcha"))) throw fail("验证码错误");
            verifyCodes.remove(p.get("verify_code"));
            u.put("mobile", phone);
            return ok("绑定成功", null);
        });
        route("api/user/user/detail", true, (p, u) -> {
            String idNo = u.getString("id_no");
            JSONObject d = obj("account_id", u.get("account_id"), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                    "mobile", u.get("mobile"), "money", u.get("money"), "cash", u.get("cash"),
                    "id_no", idNo.isEmpty() ? "" : idNo.substring(0, 4) + "**********" + idNo.substring(idNo.length() - 4),
                    "im_token", u.get("im_token"), "im_app_key", seed.get("im_app_key"));
            return ok("ok", d);
        });
        route("api/user/user/nickname", true, (p, u) -> {
            String name = str(p, "nickname").trim();
            if (name.isEmpty() || name.length() > 16) throw fail("昵称长度为1-16个字");
            u.put("nickname", name);
            return ok("修改成功", null);
        });
        route("api/user/user/avatar", true, (p, u) -> {
            if (str(p, "avatar").isEmpty()) throw fail("请上传头像");
            u.put("avatar", p.get("avatar"));
            return ok("修改成功", null);
        });
        route("api_v1/system/upload/image", true, (p, u) -> {
            String text = str(p, "image");
            JSONArray images = text.startsWith("[") ? JSON.parseArray(text) : new JSONArray();
            if (!text.startsWith("[")) images.add(text);
            JSONArray urls = new JSONArray();
            for (Object o : images) {
                String b64 = String.valueOf(o);
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
                } catch (IllegalArgumentException e) {
                    throw fail("图片格式错误");
                }
                if (bytes.length == 0) throw fail("图片上传失败");
                String name = "up" + (++seq) + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
                files.put(name, bytes);
                urls.add(base + "files/" + name);
            }
            if (urls.isEmpty()) throw fail("请选择图片");
            return ok("上传成功", obj("url", urls));
        });
        route("api/user/user/register_push", true, (p, u) -> {
            if (str(p, "push_id").isEmpty()) throw fail("push_id不能为空");
            u.put("push_id", p.get("push_id"));
            return ok("ok", null);
        });
        route("api/user/user/certification_v2", true, (p, u) -> {
            if (verified(u)) throw fail("您已完成实名认证");
            if (str(p, "true_name").trim().isEmpty()) throw fail("请输入真实姓名");
            if (!str(p, "id_no").matches("\\d{17}[\\dXx]")) throw fail("身份证号码格式不正确");
            return ok("ok", obj("url", base + "face/verify/" + (++seq)));
        });
        route("api/account/goods/buy_check", true, (p, u) -> {
            realNameGate(u);
            return ok("ok", null);
        });
        route("api/misc/kf/verify", false, (p, u) -> {
            String number = str(p, "number").trim();
            if (number.isEmpty()) throw fail("请输入客服账号");
            for (Object o : seed.getJSONArray("kf")) {
                JSONObject kf = (JSONObject) o;
                if (kf.getString("type").equals(p.get("type")) && kf.getString("number").equals(number)) {
                    return ok("该账号是官方客服账号，请放心沟通", null);
                }
            }
            throw fail("该账号不是官方客服账号，请谨防诈骗");
        });
        route("api/user/user/auto_distribute_kf", true, (p, u) -> {
            if (im == null) throw fail("客服暂时不在线，请稍后再试");
            JSONObject s = im.ticket(u.getString("im_token"), str(p, "order_id"));
            return ok("ok", obj("tid", s.get("tid"), "session_id", s.get("session_id")));
        });
        route("api_v1/version/app/version", false, (p, u) -> {
            JSONObject v = version();
            String current = str(p, "version");
            if (compareVersion(v.getString("version"), current) <= 0) throw fail("已是最新版本");
            return ok("发现新版本", obj("version", v.get("version"), "description", v.get("description"),
                    "download_url", v.get("download_url"),
                    "is_upgrade", compareVersion(v.getString("min_version"), current) > 0 ? "Y" : "N"));
        });
        route("api_v1/system/core/info", false, (p, u) -> ok("ok", obj("app", seed.get("system"))));
    }

    // ---- games, goods, banners, videos, notices ----
    private void routeMarket() {
        route("api/misc/home/banner", false, (p, u) -> ok("ok", seed.get("banners")));
        route("api/misc/home/video", false, (p, u) -> ok("ok", page(seed.getJSONArray("videos"), p)));
        route("api/misc/home/game", false, (p, u) -> {
            String type = str(p, "type");
            if (!type.matches("home|fast|normal")) throw fail("参数错误");
            JSONArray list = new JSONArray();
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (Object o : seed.getJSONArray("games")) {
                JSONObject g = (JSONObject) o;
                if (!"home".equals(type) && !g.getJSONArray("sell").contains(type)) continue;
                JSONObject brief = obj("id", g.get("id"), "title", g.get("title"), "image", g.get("image"));
                list.add(brief);
                groups.computeIfAbsent(g.getString("group"), k -> new JSONArray()).add(brief);
            }
            JSONArray more = new JSONArray();
            groups.forEach((title, games) -> more.add(obj("title", title, "games", games)));
            return ok("ok", obj("list", list, "more", more));
        });
        route("api/account/game/servers", false, (p, u) -> {
            JSONArray areas = new JSONArray();
            // The first area (area 0, which the filter's reset selects) stands for all areas.
            areas.add(obj("id", "", "title", "全部", "servers", new JSONArray()));
            areas.addAll(game(p.get("game_id")).getJSONArray("areas"));
            return ok("ok", areas);
        });
        route("api/account/game/property", false, (p, u) -> ok("ok", game(p.get("game_id")).get("properties")));
        route("api/account/goods/lists", false, (p, u) -> {
            BigDecimal from = money(p, "price_start"), to = money(p, "price_end");
            JSONArray props = str(p, "property").isEmpty() ? new JSONArray() : JSON.parseArray(p.get("property"));
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray("goods")) {
                JSONObject g = (JSONObject) o;
                BigDecimal price = g.getBigDecimal("price");
                if (g.getBooleanValue("sold") || !same(p, "id", g) || !same(p, "game_id", g) || !same(p, "area_id", g)
                        || !same(p, "server_id", g) || from != null && price.compareTo(from) < 0
                        || to != null && price.compareTo(to) > 0 || !hasProperties(g, props)) continue;
                list.add(g);
            }
            String order = str(p, "order");
            if ("upper_at_desc".equals(order)) list.sort(Comparator.comparing((JSONObject g) -> g.getString("upper_at")).reversed());
            if ("price_asc".equals(order)) list.sort(Comparator.comparing(g -> g.getBigDecimal("price")));
            if ("price_desc".equals(order)) list.sort(Comparator.comparing((JSONObject g) -> g.getBigDecimal("price")).reversed());
            return ok("ok", page(list, p));
        });
        route("api/account/goods/picture_info", false, (p, u) -> {
            JSONObject g = goods(p.get("id")), game = game(g.getString("game_id"));
            JSONArray info = new JSONArray();
            info.add(obj("title", "游戏", "value", game.get("title")));
            for (Object a : game.getJSONArray("areas")) {
                JSONObject area = (JSONObject) a;
                if (!area.getString("id").equals(g.getString("area_id"))) continue;
                String server = "";
                for (Object s : area.getJSONArray("servers")) {
                    if (((JSONObject) s).getString("id").equals(g.getString("server_id"))) server = " " + ((JSONObject) s).getString("title");
                }
                info.add(obj("title", "区服", "value", area.getString("title") + server));
            }
            for (Object o : game.getJSONArray("properties")) {
                for (Object v : ((JSONObject) o).getJSONArray("val")) {
                    if (g.getJSONArray("property").contains(((JSONObject) v).getInteger("id"))) {
                        info.add(obj("title", ((JSONObject) o).get("title"), "value", ((JSONObject) v).get("title")));
                    }
                }
            }
            return ok("ok", obj("id", g.get("id"), "image", game.get("image"), "title", g.get("title"),
                    "game_nickname", g.get("game_nickname"), "sub_title", g.get("sub_title"),
                    "status_desc", g.getBooleanValue("sold") ? "已售出" : "在售中", "price", g.get("price"),
                    "base_info", info, "image_type", g.get("image_type"), "images", g.get("images")));
        });
        route("api/misc/system_notice/latest", false, (p, u) -> {
            List<JSONObject> list = notices();
            return ok("ok", list.isEmpty() ? new JSONObject() : list.get(0));
        });
        route("api/misc/system_notice/list", false, (p, u) -> ok("ok", page(notices(), p)));
    }

    // ---- wallet, fines, orders and payment ----
    private void routeWallet() {
        route("api/finance/cash/establish", true, (p, u) -> {
            if (!verified(u)) throw new Fail(REAL_NAME, "提现前请先完成实名认证");
            BigDecimal amount = money(p, "money");
            if (amount == null || amount.signum() <= 0) throw fail("请输入正确的提现金额");
            if (str(p, "alipay_account").trim().isEmpty()) throw fail("请输入支付宝账号");
            if (amount.compareTo(u.getBigDecimal("money")) > 0) throw fail("提现金额不能大于可提现余额");
            u.put("money", u.getBigDecimal("money").subtract(amount).setScale(2).toPlainString());
            u.put("cash", u.getBigDecimal("cash").add(amount).setScale(2).toPlainString());
            record(u, "提现到支付宝 " + p.get("alipay_account").trim(), "-" + amount.setScale(2));
            return ok("提现申请已提交，预计1-3个工作日到账", null);
        });
        route("api/finance/business/list", true, (p, u) -> {
            List<JSONObject> list = mine(u, "finance");
            list.sort(Comparator.comparing((JSONObject r) -> r.getString("time")).reversed());
            return ok("ok", page(list, p));
        });
        route("api/user/fine/lists", true, (p, u) -> {
            JSONArray list = new JSONArray();
            for (JSONObject f : mine(u, "fines")) if ("unpaid".equals(f.getString("status"))) list.add(f);
            return ok("ok", list);
        });
        route("api/user/fine/order_create", true, (p, u) -> {
            for (JSONObject f : mine(u, "fines")) {
                if (f.getString("id").equals(p.get("id")) && "unpaid".equals(f.getString("status"))) {
                    return order(u, "fine_pay", f.getString("id"), f.getBigDecimal("price"));
                }
            }
            throw fail("违规记录不存在或已处理");
        });
        route("api/account/goods/order_create", true, (p, u) -> {
            realNameGate(u);
            JSONObject g = goods(p.get("id"));
            if (g.getBooleanValue("sold")) throw fail("商品已售出");
            return order(u, "goods_buy", g.getString("id"), g.getBigDecimal("price"));
        });
        route("api/user/fine/pay", true, this::pay);
        route("api/account/goods/buy_pay", true, this::pay);
        route("api/finance/sync/sync", true, (p, u) -> {
            JSONObject order = myOrder(p, u);
            if (!str(p, "pay_source").isEmpty() && !p.get("pay_source").equals(order.getString("pay_source"))) throw fail("订单不存在");
            if (!order.getBooleanValue("paid")) throw fail("订单未支付");
            return ok("支付成功", obj("order_id", order.get("order_id"), "pay_status", "paid"));
        });
    }

    private JSONObject order(JSONObject u, String source, String target, BigDecimal price) {
        String id = "P" + (++seq);
        orders.put(id, obj("order_id", id, "pay_source", source, "target", target, "price", price.setScale(2).toPlainString(),
                "account_id", u.get("account_id"), "paid", false));
        return ok("下单成功", obj("order_id", id, "price", price.setScale(2).toPlainString()));
    }

    /** Wallet (charge_type "1") is settled against the balance; Alipay/WeChat answer the order to pay there. */
    private JSONObject pay(Map<String, String> p, JSONObject u) {
        JSONObject order = myOrder(p, u);
        if (order.getBooleanValue("paid")) throw fail("订单已支付");
        String id = order.getString("order_id"), price = order.getString("price"), type = str(p, "charge_type");
        if ("1".equals(type)) {
            if (u.getBigDecimal("money").compareTo(new BigDecimal(price)) < 0) throw fail("余额不足");
            u.put("money", u.getBigDecimal("money").subtract(new BigDecimal(price)).setScale(2).toPlainString());
            paid(order);
            return ok("支付成功", obj("order_id", id, "pay_status", "paid"));
        }
        if ("2".equals(type) || "3".equals(type)) {
            // Alipay's app-pay order string puts out_trade_no and total_amount inside biz_content,
            // adds charset, timestamp, version and sign_type, and is signed with RSA2 over the
            // sorted parameters. This string puts them at top level and signs with an MD5 of the
            // order id and price.
            return ok("ok", obj("order_id", id, "param", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + id
                    + "&total_amount=" + price + "&sign=" + md5(id + price)));
        }
        if ("4".equals(type) || "5".equals(type)) {
            String rand = md5(id + random.nextInt()).substring(0, 16);
            long time = System.currentTimeMillis() / 1000;
            // WeChat Pay's app payment also needs a package field ("Sign=WXPay") and signs appid,
            // partnerid, prepayid, package, noncestr and timestamp with the merchant key. Here the
            // prepay id is built from the order id, the partner id is fixed, and the sign is only
            // an MD5 of the order id, random string and time.
            return ok("ok", obj("order_id", id, "app_id", "wx-standin", "partner_id", "1900000000", "prepay_id", "wx" + id,
                    "rand_str", rand, "timestamp", (int) time, "sign", md5(id + rand + time)));
        }
        throw fail("请选择支付方式");
    }

    private void paid(JSONObject order) {
        order.put("paid", true);
        JSONObject u = null;
        for (Object o : seed.getJSONArray("users")) {
            if (((JSONObject) o).getString("account_id").equals(order.getString("account_id"))) u = (JSONObject) o;
        }
        if ("fine_pay".equals(order.getString("pay_source"))) {
            for (JSONObject f : mine(u, "fines")) if (f.getString("id").equals(order.getString("target"))) f.put("status", "paid");
            record(u, "违规处理", "-" + order.getString("price"));
        } else {
            goods(order.getString("target")).put("sold", true);
            record(u, "购买商品", "-" + order.getString("price"));
        }
    }

    private JSONObject myOrder(Map<String, String> p, JSONObject u) {
        JSONObject order = orders.get(str(p, "order_id"));
        if (order == null || !order.getString("account_id").equals(u.getString("account_id"))) throw fail("订单不存在");
        return order;
    }

    // ---- helpers ----
    private JSONObject register(String phone) {
        JSONObject user = obj("account_id", String.valueOf(20000 + (++seq)), "mobile", phone, "password", "",
                "nickname", "用户" + phone.substring(7), "avatar", "", "money", "0.00", "cash", "0.00", "true_name", "",
                "id_no", "", "im_token", "im-token-" + UUID.randomUUID().toString().substring(0, 8));
        seed.getJSONArray("users").add(user);
        return user;
    }

    private boolean takeCaptcha(String phone, String code) {
        return code != null && code.equals(captchas.get(phone)) && captchas.remove(phone) != null;
    }

    private static boolean verified(JSONObject u) {
        return !u.getString("id_no").isEmpty();
    }

    private static void realNameGate(JSONObject u) {
        if (!verified(u)) throw new Fail(REAL_NAME, "您还未完成实名认证，请先完成实名认证");
    }

    private void record(JSONObject u, String title, String money) {
        seed.getJSONArray("finance").add(obj("id", "B" + (++seq), "account_id", u.get("account_id"), "title", title,
                "money", money, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    private List<JSONObject> mine(JSONObject u, String key) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray(key)) {
            if (((JSONObject) o).getString("account_id").equals(u.getString("account_id"))) list.add((JSONObject) o);
        }
        return list;
    }

    private List<JSONObject> notices() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray("notices")) list.add((JSONObject) o);
        list.sort(Comparator.comparing((JSONObject n) -> n.getString("time")).reversed());
        return list;
    }

    private JSONObject game(String id) {
        for (Object o : seed.getJSONArray("games")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        throw fail("游戏不存在");
    }

    private JSONObject goods(String id) {
        for (Object o : seed.getJSONArray("goods")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        throw fail("商品不存在");
    }

    /** Each chosen property group must match one of its chosen values. */
    private static boolean hasProperties(JSONObject g, JSONArray props) {
        for (Object o : props) {
            JSONArray val = ((JSONObject) o).getJSONArray("val");
            boolean any = val == null || val.isEmpty();
            for (int i = 0; val != null && i < val.size(); i++) any |= g.getJSONArray("property").contains(val.getInteger(i));
            if (!any) return false;
        }
        return true;
    }

    private static boolean same(Map<String, String> p, String key, JSONObject g) {
        return str(p, key).isEmpty() || str(p, key).equals(g.getString(key));
    }

    private static JSONObject page(List<?> all, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(str(p, "page").isEmpty() ? "1" : p.get("page")));
        int size = str(p, "size").isEmpty() ? 10 : Integer.parseInt(p.get("size"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        return obj("list", list);
    }

    private static BigDecimal money(Map<String, String> p, String key) {
        try {
            return str(p, key).isEmpty() ? null : new BigDecimal(p.get(key).trim());
        } catch (NumberFormatException e) {
            throw fail("金额格式不正确");
        }
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static String str(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok(String message, Object data) {
        return obj("status", 0, "message", message, "data", data == null ? new JSONObject() : data);
    }

    private static Fail fail(String message) {
        return new Fail(1, message);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's request sign: md5(md5(md5(sorted "k=v" of every param but sign and image) + token)
     * + "android" + versionName), reduced to 7 characters: the first digit, characters 1, 3, 7 and
     * 15, the last letter, and character 31.
     */
    static String sign(Map<String, String> params, String token) {
        StringBuilder sorted = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("image")) continue;
            sorted.append(sorted.length() > 0 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
        }
        String s = md5(md5(md5(sorted.toString()) + token) + "android" + APP_VERSION);
        String first = s.replaceAll("^[^0-9]*", ""), last = s.replaceAll("[^a-zA-Z]*$", "");
        return (first.isEmpty() ? "8" : first.substring(0, 1)) + s.charAt(1) + s.charAt(3) + s.charAt(7) + s.charAt(15)
                + (last.isEmpty() ? "b" : last.substring(last.length() - 1)) + s.charAt(31);
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery(), body = read(ex.getRequestBody());
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void replyJson(HttpExchange ex, int code, JSONObject json) throws IOException {
        // Seed objects appear more than once in some answers; written out in full each time, not as $ref.
        byte[] body = JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        reply(ex, code, "application/json; charset=utf-8", body);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            reply(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", file(path.substring(6)));
            return;
        }
        if (path.matches("(app|m|face)/.*")) {
            // The H5 pages live elsewhere; a plain page lets the web views load something.
            reply(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Route route = routes.get(path);
        if (route == null) {
            reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> p = form(ex);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        JSONObject out;
        synchronized (this) {
            JSONObject user = tokens.get(token);
            if (needLogin.get(path) && user == null) {
                replyJson(ex, 401, obj("status", 401, "message", "请先登录"));
                return;
            }
            try {
                if (!sign(p, token).equals(p.get("sign"))) throw new Fail(SIGN_ERROR, "签名错误");
                p.put("#token", token);
                out = route.run(p, user);
            } catch (Fail f) {
                out = obj("status", f.status, "message", f.getMessage());
            } catch (RuntimeException e) {
                out = obj("status", 1, "message", "参数错误");
            }
        }
        replyJson(ex, 200, out);
    }

    /** An uploaded file, or a generated stand-in: a solid PNG per name, or bytes for a download. */
    private synchronized byte[] file(String name) throws IOException {
        if (files.containsKey(name)) return files.get(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, color.getRGB());
            ImageIO.write(img, "png", out);
        } else {
            Random r = new Random(name.hashCode());
            byte[] bytes = new byte[256 * 1024];
            r.nextBytes(bytes);
            out.write(bytes);
        }
        files.put(name, out.toByteArray());
        return files.get(name);
    }
}
