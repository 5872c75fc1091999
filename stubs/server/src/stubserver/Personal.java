/*
 * Part of the stand-in backend (see StubServer): the account's own records. Favourites (filled by
 * the shop's toggles) and footprints, trade history, the orders waiting for a review and the
 * reviews written, sub-accounts with their rights and stores, the head image and the password.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Command;
import stubserver.StubServer.Request;

import static stubserver.StubServer.absolute;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.find;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.str;
import static stubserver.StubServer.success;

final class Personal {
    private final JsonObject data;

    Personal(JsonObject data) {
        this.data = data;
    }

    void register(Map<String, Command> login) {
        login.put("collectList", this::favourites);
        login.put("footmarkList", this::footprints);
        login.put("payOrderJoinMerchList", this::tradeHistory);
        login.put("ratedOrderList4Restaurant", this::toReview);
        login.put("ratedOrderMerchList4Restaurant", this::myReviews);
        login.put("ratedOrderSave", this::saveReview);
        login.put("userList", this::subAccounts);
        login.put("userRemove", this::removeSubAccount);
        login.put("userRight4Restaurant", this::rights);
        login.put("userRightUpdate4Restaurant", this::updateRights);
        login.put("memberHeaderUpload", this::headImage);
        login.put("changePWD", this::changePassword);
    }

    // ---- favourites, footprints, trades ----

    /** A favourite or footprint as the list shows it: its kind, id, name and, for goods, image and price. */
    private JsonObject collectRow(Request request, String mtype, String id) {
        JsonObject row = new JsonObject();
        row.addProperty("mtype", mtype);
        row.addProperty("cid", id);
        if (mtype.equals("merch")) {
            JsonObject merch = find(data, "merchs", "id", id);
            row.addProperty("cname", str(merch, "name"));
            row.addProperty("imgUrl", absolute(request, merch.getAsJsonArray("images").get(0).getAsString()));
            row.addProperty("price", str(merch, "price"));
            row.addProperty("unitName", str(merch, "unitName"));
        } else if (mtype.equals("supp")) {
            row.addProperty("cname", str(find(data, "suppliers", "compId", id), "compNM"));
        } else {
            row.addProperty("cname", str(find(data, "articles", "id", id), "title"));
        }
        return row;
    }

    private JsonObject favourites(Request request) {
        JsonArray rows = new JsonArray();
        JsonObject collects = request.account.getAsJsonObject("collects");
        for (String mtype : new String[]{"merch", "supp", "doc"}) {
            if ((request.get("mtype").isEmpty() || request.get("mtype").equals(mtype)) && collects.has(mtype)) {
                for (JsonElement id : collects.getAsJsonArray(mtype)) {
                    rows.add(collectRow(request, mtype, id.getAsString()));
                }
            }
        }
        return StubServer.page(request, rows);
    }

    private JsonObject footprints(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : request.account.getAsJsonArray("footmarks")) {
            rows.add(collectRow(request, "merch", id.getAsString()));
        }
        return StubServer.page(request, rows);
    }

    private static BigDecimal lineAmount(JsonObject line) {
        return new BigDecimal(str(line, "price")).multiply(BigDecimal.valueOf(line.get("num").getAsInt()));
    }

    private JsonObject merchRow(Request request, JsonObject line) {
        JsonObject merch = find(data, "merchs", "id", str(line, "merchId"));
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "unitName", "packSize", "place", "grade"}) {
            row.addProperty(field, str(merch, field));
        }
        row.addProperty("merchId", str(merch, "id"));
        row.addProperty("price", str(line, "price"));
        row.addProperty("num", str(line, "num"));
        row.addProperty("expNum", line.has("expNum") ? str(line, "expNum") : str(line, "num"));   // what the supplier sent
        row.addProperty("amount", lineAmount(line).setScale(2, RoundingMode.HALF_UP).toPlainString());
        row.addProperty("headURL", absolute(request, merch.getAsJsonArray("images").get(0).getAsString()));
        row.addProperty("smallheadURL", str(row, "headURL"));
        return row;
    }

    /** Puts an order's goods in the row's merchList; answers their total. */
    private BigDecimal addGoods(Request request, JsonObject order, JsonObject row) {
        BigDecimal total = BigDecimal.ZERO;
        JsonArray merchList = new JsonArray();
        for (JsonElement line : order.getAsJsonArray("lines")) {
            merchList.add(merchRow(request, line.getAsJsonObject()));
            total = total.add(lineAmount(line.getAsJsonObject()));
        }
        row.add("merchList", merchList);
        return total;
    }

    private List<JsonObject> ordersIn(Request request, String... statuses) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : objects(data.getAsJsonArray("orders"))) {
            if (str(order, "memberId").equals(str(request.account, "memberId")) && java.util.Arrays.asList(statuses).contains(str(order, "status"))) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> b.get("day").getAsInt() - a.get("day").getAsInt());
        return orders;
    }

    /** Paid orders, one trade each, with their goods; a date ("yyyy-MM-dd") keeps that day's only. */
    private JsonObject tradeHistory(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject order : ordersIn(request, "accept", "express", "done")) {
            LocalDate day = LocalDate.now().plusDays(order.get("day").getAsInt());
            if (!request.get("date").isEmpty() && !request.get("date").equals(day.toString())) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("payNo", str(order, "orderNo"));
            row.addProperty("createTime", day + " 10:00:00");
            row.addProperty("platform", str(order, "platform"));
            row.addProperty("bhbAmount", str(order, "bhbAmount"));
            BigDecimal total = addGoods(request, order, row);
            row.addProperty("total", total);
            JsonObject orderRow = new JsonObject();
            orderRow.addProperty("orderNo", str(order, "orderNo"));
            orderRow.addProperty("isStand", "1");
            JsonArray orderList = new JsonArray();
            orderList.add(orderRow);
            row.add("orderList", orderList);
            rows.add(row);
        }
        return StubServer.page(request, rows);
    }

    // ---- reviews ----

    /** Whether a received order has been reviewed. */
    static boolean rated(JsonObject order) {
        return order.has("rated") && order.get("rated").getAsBoolean();
    }

    private JsonObject toReview(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject order : ordersIn(request, "done")) {
            if (rated(order)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(order, "orderId"));
            row.addProperty("orderNo", str(order, "orderNo"));
            row.addProperty("compId", str(order, "compId"));
            row.addProperty("compNM", str(find(data, "suppliers", "compId", str(order, "compId")), "compNM"));
            row.addProperty("createTime", LocalDate.now().plusDays(order.get("day").getAsInt()) + " 10:00");
            row.addProperty("payStatus", "paid");
            row.addProperty("bhbAmount", str(order, "bhbAmount"));
            BigDecimal total = addGoods(request, order, row);
            row.addProperty("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("needPay", str(row, "total"));
            rows.add(row);
        }
        return StubServer.page(request, rows);
    }

    private JsonObject myReviews(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject review : objects(data.getAsJsonArray("reviews"))) {
            if (str(review, "realCd").equals(str(request.account, "userName"))) {
                JsonObject row = review.deepCopy();
                JsonObject merch = find(data, "merchs", "id", str(review, "merchId"));
                row.addProperty("name", str(merch, "name"));
                row.addProperty("headURL", absolute(request, merch.getAsJsonArray("images").get(0).getAsString()));
                row.addProperty("isreply", !str(review, "reply").isEmpty());
                if (!review.has("orderTime")) {
                    row.addProperty("orderTime", str(review, "createTime"));
                }
                rows.add(row);
            }
        }
        return StubServer.page(request, rows);
    }

    /** A review of each of a received order's goods; the order then leaves the list to review. */
    private JsonObject saveReview(Request request) {
        JsonObject order = null;
        for (JsonObject candidate : ordersIn(request, "done")) {
            if (str(candidate, "orderId").equals(request.get("orderId")) || str(candidate, "orderNo").equals(request.get("orderId"))) {
                order = candidate;
            }
        }
        if (order == null || rated(order)) {
            return reply("FAILE", "该订单不能评价");
        }
        JsonArray comments;
        try {
            comments = JsonParser.parseString(request.get("jsonData")).getAsJsonArray();
        } catch (RuntimeException e) {
            return reply("FAILE", "评价内容格式不正确");
        }
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject review = new JsonObject();
            review.addProperty("merchId", str(comment, "merchId"));
            review.addProperty("realCd", str(request.account, "userName"));
            review.addProperty("headURL", "");
            review.addProperty("comment", str(comment, "comment"));
            review.addProperty("score", str(comment, "score").matches("\\d+(\\.\\d+)?") ? (int) Double.parseDouble(str(comment, "score")) : 0);
            review.addProperty("orderTime", LocalDate.now().plusDays(order.get("day").getAsInt()) + " 10:00:00");
            review.addProperty("restGrade", 1);
            review.addProperty("createTime", StubServer.now());
            review.addProperty("reply", "");
            data.getAsJsonArray("reviews").add(review);
        }
        order.addProperty("rated", true);
        order.addProperty("express", request.get("express"));
        order.addProperty("service", request.get("service"));
        return reply("SUCCESS", "评价成功");
    }

    // ---- sub-accounts ----

    private List<JsonObject> subAccounts(JsonObject account) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject other : objects(data.getAsJsonArray("accounts"))) {
            if (str(other, "parentId").equals(str(account, "memberId"))) {
                subs.add(other);
            }
        }
        return subs;
    }

    private JsonObject subAccounts(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject sub : subAccounts(request.account)) {
            JsonObject row = new JsonObject();
            row.addProperty("memberId", str(sub, "memberId"));
            row.addProperty("realCd", str(sub, "userName"));
            row.addProperty("logoURL", absolute(request, str(sub, "logoURL")));
            row.addProperty("userCount", sub.getAsJsonArray("rests").size());
            rows.add(row);
        }
        return StubServer.page(request, rows);
    }

    private JsonObject subAccount(Request request) {
        for (JsonObject sub : subAccounts(request.account)) {
            if (str(sub, "memberId").equals(request.get("memberId"))) {
                return sub;
            }
        }
        return null;
    }

    private JsonObject removeSubAccount(Request request) {
        JsonObject sub = subAccount(request);
        if (sub == null) {
            return reply("FAILE", "帐号不存在");
        }
        data.getAsJsonArray("accounts").remove(sub);
        return reply("SUCCESS", "已删除");
    }

    /** The rights of a sub-account (or, for a new one, none): ordering, reports and which stores. */
    private JsonObject rights(Request request) {
        JsonObject sub = request.get("memberId").isEmpty() ? null : subAccount(request);
        if (!request.get("memberId").isEmpty() && sub == null) {
            return reply("FAILE", "帐号不存在");
        }
        JsonObject rights = new JsonObject();
        rights.addProperty("orders", sub == null ? 0 : sub.getAsJsonObject("right").get("orders").getAsInt());
        rights.addProperty("report", sub == null ? 0 : sub.getAsJsonObject("right").get("report").getAsInt());
        JsonArray stores = new JsonArray();
        for (JsonElement restId : request.account.getAsJsonArray("rests")) {
            JsonObject store = new JsonObject();
            store.addProperty("restId", restId.getAsString());
            store.addProperty("compName", str(find(data, "rests", "restId", restId.getAsString()), "restName"));
            store.addProperty("checked", sub != null && sub.getAsJsonArray("rests").contains(restId) ? 1 : 0);
            stores.add(store);
        }
        rights.add("dataRight", stores);
        return success(rights);
    }

    /** Saves a sub-account's rights and stores; without a memberId it invites a new one. */
    private JsonObject updateRights(Request request) {
        if (request.account == null) {
            return reply("TIMEOUT", "登录已失效，请重新登录");
        }
        JsonObject sub = request.get("memberId").isEmpty() ? null : subAccount(request);
        if (sub == null) {
            if (!request.get("realCd").matches("1\\d{10}") || request.get("password").length() < 6) {
                return reply("FAILE", "请输入正确的手机号和至少6位密码");
            }
            if (find(data, "accounts", "userName", request.get("realCd")) != null) {
                return reply("FAILE", "该手机号已注册");
            }
            sub = new JsonObject();   // a record of its own, like the sub-accounts in data.json
            String memberId = String.valueOf(2000 + data.getAsJsonArray("accounts").size());
            sub.addProperty("memberId", memberId);
            sub.addProperty("companyName", str(request.account, "companyName"));
            sub.addProperty("logoURL", "images/head-" + memberId + ".png");
            sub.addProperty("taobaoUserId", "ys" + request.get("realCd"));
            sub.addProperty("imPassword", "im-" + memberId);
            for (String[] field : new String[][]{{"level", "1"}, {"points", "0"}, {"bhbDeposit", "0.00"}, {"disCount", "0"}, {"lousStatus", "none"}}) {
                sub.addProperty(field[0], field[1]);
            }
            for (String field : new String[]{"groupOrders", "payOrders", "repayOrders", "lousItems", "cart", "bhbLedger", "pointsLedger", "footmarks"}) {
                sub.add(field, new JsonArray());
            }
            JsonObject collects = new JsonObject();
            for (String mtype : new String[]{"supp", "merch", "doc"}) {
                collects.add(mtype, new JsonArray());
            }
            sub.add("collects", collects);
            sub.addProperty("userName", request.get("realCd"));
            sub.addProperty("password", request.get("password"));
            sub.addProperty("parentId", str(request.account, "memberId"));
            sub.add("right", new JsonObject());
            data.getAsJsonArray("accounts").add(sub);
        }
        JsonObject right = new JsonObject();
        right.addProperty("isadmin", 0);
        right.addProperty("orders", "1".equals(request.get("orders")) ? 1 : 0);
        right.addProperty("report", "1".equals(request.get("report")) ? 1 : 0);
        sub.add("right", right);
        JsonArray rests = new JsonArray();
        for (String restId : request.get("restIds").split(",")) {
            if (request.account.getAsJsonArray("rests").contains(new com.google.gson.JsonPrimitive(restId))) {
                rests.add(restId);
            }
        }
        sub.add("rests", rests);
        return success(new com.google.gson.JsonPrimitive(str(sub, "memberId")));
    }

    // ---- profile ----

    private JsonObject headImage(Request request) {
        if (request.get("imgHead").isEmpty()) {
            return reply("FAILE", "请选择头像");
        }
        byte[] picture;
        try {
            picture = java.util.Base64.getMimeDecoder().decode(request.get("imgHead"));
        } catch (IllegalArgumentException e) {
            return reply("FAILE", "头像格式不正确");
        }
        String name = "images/head-" + str(request.account, "memberId") + "-" + Integer.toHexString(request.get("imgHead").hashCode()) + ".png";
        StubServer.uploads.put(name, picture);
        request.account.addProperty("logoURL", name);
        return success(new com.google.gson.JsonPrimitive(absolute(request, name)));
    }

    private JsonObject changePassword(Request request) {
        if (!str(request.account, "password").equals(request.get("oldPassword"))) {
            return reply("FAILE", "原密码不正确");
        }
        if (request.get("newPassword").length() < 6) {
            return reply("FAILE", "新密码至少6位");
        }
        request.account.addProperty("password", request.get("newPassword"));
        return reply("SUCCESS", "密码修改成功");
    }
}
