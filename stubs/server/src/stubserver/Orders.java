/*
 * Part of the stand-in backend (see StubServer): the cart, orders, deliveries and payments. An
 * order goes submit (the supplier has it) -> waitPay (accepted, to pay) -> accept (paid, to ship)
 * -> express (its deliveries are on the way) -> done (all received); cancel ends it early. Online
 * payments become pay orders that the payment service settles by calling /notify/pay, as the
 * payment stand-ins in stubs/java do for a paid answer. Credit repayments and event deposits and
 * balances are paid online through the same pay orders.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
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

/**
 * Reads each request's parameters and changes the shared JSON document in place: orders sit in the
 * top-level "orders" array under their memberId, while the cart and pay orders sit on each
 * account. Chosen lines pass through chosen and bySupplier, and newOrder then makes one order per
 * supplier. pay either settles at once or creates a waiting pay order, which notifyPaid later
 * settles. Points are shared out across the orders by orderPoints. Money is kept as BigDecimal and
 * shown with two decimals rounded half up, and points are shown truncated to whole numbers.
 */
final class Orders {
    private final JsonObject data;

    Orders(JsonObject data) {
        this.data = data;
    }

    void register(Map<String, Command> open, Map<String, Command> login) {
        login.put("shoopingCarList", r -> cartReply(r, cartLines(r.account)));
        login.put("shoppingIntelligence", this::smartCart);
        login.put("shoppingAgainByOrder", this::buyAgain);
        login.put("shoopingCarChgMerchNum", this::changeQuantity);
        login.put("shoopingCarRemoveMerch", this::removeFromCart);
        login.put("shoopingCar2PurchaseOrderV2", this::preview);
        login.put("shoopingCar2MemberOrder", this::placeOrders);
        login.put("unStand2MemberOrder", this::placeTemplateOrder);
        login.put("addressOptionGet", r -> r.account.has("address") && !r.account.get("address").isJsonNull()
                ? success(r.account.get("address")) : reply("EMPTY", "未设置收货地址"));
        login.put("addressOptionSet", this::setAddress);
        login.put("memberOrderSubmit", r -> orderList(r, "submit"));
        login.put("orderListNeedPay", r -> orderList(r, "waitPay"));
        login.put("orderWaitExp4Resturant", r -> orderList(r, "accept"));
        login.put("orderExpressList4Rest", this::deliveries);
        login.put("orderDetail", this::orderDetail);
        open.put("orderDetailMore", this::subOrderDetail);   // the app sends it without a token
        login.put("orderStep2Cancel", this::cancel);
        login.put("confirmReceiptV2", this::confirmReceipt);
        login.put("restBHBInfo", this::pointsBalance);
        login.put("allOrder2PayOrder", this::pay);
        login.put("payOrderList", this::payOrders);
        login.put("orderSupplierList2Pay", this::unpaidBySupplier);
        login.put("orderList2Pay", this::unpaidOfSupplier);
        login.put("createPayOrder", this::createPayOrder);
        login.put("orderSuccessList", this::paidOrders);
    }

    // ---- records ----

    private static BigDecimal money(JsonObject record, String name) {
        return new BigDecimal(str(record, name).isEmpty() ? "0" : str(record, name));
    }

    private static String plain(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A quantity as the app sends it ("10", "11.0"); -1 when it is not a whole number. */
    static int quantity(String text) {
        try {
            BigDecimal value = new BigDecimal(text);
            return value.stripTrailingZeros().scale() <= 0 ? value.intValueExact() : -1;
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    /** The account's order that the id names, by its id or its number (any account's without a token). */
    private JsonObject order(Request request, String id) {
        for (JsonObject order : objects(data.getAsJsonArray("orders"))) {
            if ((request.account == null || str(order, "memberId").equals(str(request.account, "memberId")))
                    && (str(order, "orderId").equals(id) || str(order, "orderNo").equals(id))) {
                return order;
            }
        }
        return null;
    }

    private static BigDecimal total(JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement line : order.getAsJsonArray("lines")) {
            total = total.add(money(line.getAsJsonObject(), "price").multiply(BigDecimal.valueOf(line.getAsJsonObject().get("num").getAsInt())));
        }
        return total;
    }

    /** What the points may pay of an amount under a goods record's rule. */
    private static BigDecimal pointsFor(JsonObject merch, BigDecimal amount) {
        JsonObject rule = merch.getAsJsonObject("bhbRule");
        if (!str(rule, "support").equals("1")) {
            return BigDecimal.ZERO;
        }
        if (str(rule, "supportWay").equals("2")) {
            return amount.multiply(money(rule, "decutRate")).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
        }
        BigDecimal times = amount.divide(money(rule, "limitAmount"), 0, RoundingMode.DOWN);
        return times.multiply(money(rule, "deductAmount"));
    }

    private BigDecimal orderPoints(JsonObject order) {
        BigDecimal points = BigDecimal.ZERO;
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            points = points.add(pointsFor(find(data, "merchs", "id", str(line, "merchId")),
                    money(line, "price").multiply(BigDecimal.valueOf(line.get("num").getAsInt()))));
        }
        return points;
    }

    /** A goods record as an order or cart line shows it. */
    JsonObject merchRow(Request request, JsonObject merch, int num, String price) {
        return merchRow(request, merch, num, price, num);
    }

    /** An order line: what was ordered and, in expNum, what the supplier sent. */
    private JsonObject lineRow(Request request, JsonObject line) {
        return merchRow(request, find(data, "merchs", "id", str(line, "merchId")), line.get("num").getAsInt(), str(line, "price"),
                line.has("expNum") ? line.get("expNum").getAsInt() : line.get("num").getAsInt());
    }

    private JsonObject merchRow(Request request, JsonObject merch, int num, String price, int sent) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "name", "unitName", "minNum", "packSize", "place", "brand", "grade", "totalNum", "compid"}) {
            row.addProperty(name, str(merch, name));
        }
        row.add("bhbRule", merch.get("bhbRule"));
        row.addProperty("merchId", str(merch, "id"));
        row.addProperty("price", price);
        row.addProperty("num", String.valueOf(num));
        row.addProperty("amount", plain(new BigDecimal(price).multiply(BigDecimal.valueOf(num))));
        row.addProperty("expNum", String.valueOf(sent));
        String image = absolute(request, merch.getAsJsonArray("images").get(0).getAsString());
        row.addProperty("headURL", image);
        row.addProperty("smallheadURL", image);
        return row;
    }

    // ---- cart ----

    private List<JsonObject> cartLines(JsonObject account) {
        return objects(account.getAsJsonArray("cart"));
    }

    /** Lines ({merchId, num}) grouped by supplier in the cart reply shape; EMPTY when there are none. */
    private JsonObject cartReply(Request request, List<JsonObject> lines) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            JsonObject merch = find(data, "merchs", "id", str(line, "merchId"));
            JsonObject group = groups.computeIfAbsent(str(merch, "compid"), compId -> StubServer.supplierGroup(data, compId));
            group.getAsJsonArray("merchList").add(merchRow(request, merch, line.get("num").getAsInt(), str(merch, "price")));
        }
        if (groups.isEmpty()) {
            return reply("EMPTY", "购物车是空的");
        }
        JsonArray reply = new JsonArray();
        groups.values().forEach(reply::add);
        return success(reply);
    }

    /** The goods ordered within the last `day` days; priority 1 ranks by times ordered, else by quantity. */
    private JsonObject smartCart(Request request) {
        int days = quantity(request.get("day"));
        if (days <= 0) {
            return reply("FAILE", "请选择天数");
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject order : objects(data.getAsJsonArray("orders"))) {
            if (str(order, "memberId").equals(str(request.account, "memberId")) && !str(order, "status").equals("cancel")
                    && order.get("day").getAsInt() > -days) {
                for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
                    int[] count = counts.computeIfAbsent(str(line, "merchId"), id -> new int[2]);
                    count[0]++;
                    count[1] += line.get("num").getAsInt();
                }
            }
        }
        int rank = request.get("priority").equals("1") ? 0 : 1;
        List<Map.Entry<String, int[]>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue()[rank] - a.getValue()[rank]);
        List<JsonObject> lines = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : ranked) {
            JsonObject line = new JsonObject();
            line.addProperty("merchId", entry.getKey());
            line.addProperty("num", entry.getValue()[1] / entry.getValue()[0]);
            lines.add(line);
        }
        return cartReply(request, lines);
    }

    private JsonObject buyAgain(Request request) {
        JsonObject order = order(request, request.get("orderId"));
        if (order == null) {
            for (JsonElement payOrder : request.account.getAsJsonArray("payOrders")) {
                if (str(payOrder.getAsJsonObject(), "payNo").equals(request.get("orderId"))) {
                    List<JsonObject> lines = new ArrayList<>();
                    for (JsonElement id : payOrder.getAsJsonObject().getAsJsonArray("orderIds")) {
                        lines.addAll(objects(order(request, id.getAsString()).getAsJsonArray("lines")));
                    }
                    return cartReply(request, lines);
                }
            }
            return reply("FAILE", "订单不存在");
        }
        return cartReply(request, objects(order.getAsJsonArray("lines")));
    }

    private JsonObject cartLine(Request request, String merchId) {
        for (JsonObject line : cartLines(request.account)) {
            if (str(line, "merchId").equals(merchId)) {
                return line;
            }
        }
        return null;
    }

    private JsonObject changeQuantity(Request request) {
        JsonObject line = cartLine(request, request.get("merchId"));
        JsonObject merch = find(data, "merchs", "id", request.get("merchId"));
        int num = quantity(request.get("num"));
        if (line == null || merch == null) {
            return reply("FAILE", "购物车中没有该商品");
        }
        if (num < Integer.parseInt(str(merch, "minNum"))) {
            return reply("FAILE", "不能少于最低采购量");
        }
        if (num > Integer.parseInt(str(merch, "totalNum"))) {
            return reply("FAILE", "库存不足");
        }
        line.addProperty("num", num);
        return reply("SUCCESS", "修改成功");
    }

    private JsonObject removeFromCart(Request request) {
        JsonArray cart = request.account.getAsJsonArray("cart");
        int removed = 0;
        for (String merchId : request.get("merchId").split(",")) {
            JsonObject line = cartLine(request, merchId);
            if (line != null) {
                cart.remove(line);
                removed++;
            }
        }
        return removed == 0 ? reply("FAILE", "请选择要删除的商品") : reply("SUCCESS", "删除成功");
    }

    // ---- ordering ----

    /** The chosen lines ([{merchId, num}]) read from the request, or null when they don't name goods. */
    private List<JsonObject> chosen(Request request) {
        try {
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement element : JsonParser.parseString(request.get("merchId")).getAsJsonArray()) {
                JsonObject line = element.getAsJsonObject();
                JsonObject merch = find(data, "merchs", "id", str(line, "merchId"));
                int num = quantity(str(line, "num"));
                if (merch == null || num <= 0) {
                    return null;
                }
                JsonObject copy = new JsonObject();
                copy.addProperty("merchId", str(line, "merchId"));
                copy.addProperty("num", num);
                copy.addProperty("price", str(merch, "price"));
                lines.add(copy);
            }
            return lines.isEmpty() ? null : lines;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Map<String, List<JsonObject>> bySupplier(List<JsonObject> lines) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            groups.computeIfAbsent(str(find(data, "merchs", "id", str(line, "merchId")), "compid"), id -> new ArrayList<>()).add(line);
        }
        return groups;
    }

    /** The order as it would be placed: per supplier its lines with the points they allow, total and pay-later. */
    private JsonObject preview(Request request) {
        List<JsonObject> lines = chosen(request);
        if (lines == null) {
            return reply("FAILE", "请选择商品");
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> entry : bySupplier(lines).entrySet()) {
            JsonObject supplier = find(data, "suppliers", "compId", entry.getKey());
            JsonObject group = new JsonObject();
            group.addProperty("compId", entry.getKey());
            group.addProperty("compNM", str(supplier, "compNM"));
            group.addProperty("paylater", supplier.get("paylater").getAsInt());
            JsonArray merchList = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject line : entry.getValue()) {
                JsonObject merch = find(data, "merchs", "id", str(line, "merchId"));
                JsonObject row = merchRow(request, merch, line.get("num").getAsInt(), str(line, "price"));
                row.addProperty("bhbAmount", pointsFor(merch, money(row, "amount")).setScale(0, RoundingMode.DOWN).toPlainString());
                merchList.add(row);
                total = total.add(money(row, "amount"));
            }
            group.addProperty("total", plain(total));
            group.add("merchList", merchList);
            groups.add(group);
        }
        return success(groups);
    }

    private String newOrderNo() {
        return "YS" + StubServer.newNumber();
    }

    /** One order per supplier, with its note; ordered goods leave the cart when they came from it. */
    private JsonObject placeOrders(Request request) {
        List<JsonObject> lines = chosen(request);
        if (lines == null) {
            return reply("FAILE", "请选择商品");
        }
        if (noAddress(request)) {
            return reply("FAILE", "请填写收货地址");
        }
        Map<String, String> notes = new LinkedHashMap<>();
        try {
            for (JsonElement note : JsonParser.parseString(request.get("orderDesc")).getAsJsonArray()) {
                notes.put(str(note.getAsJsonObject(), "compId"), str(note.getAsJsonObject(), "orderDesc"));
            }
        } catch (RuntimeException e) {
            return reply("FAILE", "订单备注格式不正确");
        }
        for (Map.Entry<String, List<JsonObject>> entry : bySupplier(lines).entrySet()) {
            newOrder(request, entry.getKey(), entry.getValue(), "submit", notes.getOrDefault(entry.getKey(), ""));
        }
        if (request.get("carFrom").equals("mycar")) {
            for (JsonObject line : lines) {
                JsonObject inCart = cartLine(request, str(line, "merchId"));
                if (inCart != null) {
                    request.account.getAsJsonArray("cart").remove(inCart);
                }
            }
        }
        return reply("SUCCESS", "下单成功");
    }

    private static boolean noAddress(Request request) {
        return request.get("address").isEmpty() || request.get("recipient").isEmpty() || request.get("phone").isEmpty();
    }

    /** A new order of the account for one supplier's lines, to the request's address. */
    private JsonObject newOrder(Request request, String compId, List<JsonObject> lines, String status, String note) {
        JsonObject order = new JsonObject();
        String number = newOrderNo();
        order.addProperty("orderId", "n" + number);
        order.addProperty("orderNo", number);
        order.addProperty("memberId", str(request.account, "memberId"));
        order.addProperty("compId", compId);
        order.addProperty("status", status);
        order.addProperty("day", 0);
        JsonArray orderLines = new JsonArray();
        lines.forEach(orderLines::add);
        order.add("lines", orderLines);
        order.addProperty("orderDesc", note);
        for (String field : new String[]{"recipient", "phone", "address"}) {
            order.addProperty(field, request.get(field));
        }
        order.addProperty("paylater", request.get("paylater").equals("1") ? 1 : 0);
        order.addProperty("platform", "");
        order.addProperty("payway", "");
        order.addProperty("bhbAmount", "0");
        data.getAsJsonArray("orders").add(order);
        return order;
    }

    /** A template order: one supplier's goods, to be paid at once; answered with what the cashier needs. */
    private JsonObject placeTemplateOrder(Request request) {
        List<JsonObject> lines = chosen(request);
        if (lines == null) {
            return reply("FAILE", "请设置有货商品购买数量");
        }
        if (noAddress(request)) {
            return reply("FAILE", "请填写收货地址");
        }
        Map<String, List<JsonObject>> groups = bySupplier(lines);
        if (groups.size() != 1) {
            return reply("FAILE", "请选择同一供应商的商品");
        }
        String compId = groups.keySet().iterator().next();
        JsonObject order = newOrder(request, compId, lines, "waitPay", "");
        String lous = str(request.account, "lousStatus");
        String total = plain(total(order));
        JsonObject summary = new JsonObject();
        summary.addProperty("id", str(order, "orderId"));
        summary.addProperty("total", total);
        summary.addProperty("needPay", total);
        summary.addProperty("isSupportLous", str(find(data, "suppliers", "compId", compId), "supportLous"));
        summary.addProperty("restLousStatus", lous);
        summary.addProperty("isSupportPayLater", str(find(data, "suppliers", "compId", compId), "paylater"));
        return success(summary);
    }

    private JsonObject setAddress(Request request) {
        for (String field : new String[]{"provinceName", "cityName", "address", "phone", "recipient"}) {
            if (request.get(field).isEmpty()) {
                return reply("FAILE", "请填写完整的收货信息");
            }
        }
        JsonObject address = new JsonObject();
        for (String field : new String[]{"province", "provinceName", "city", "cityName", "address", "phone", "recipient", "longitudes", "latitudes"}) {
            address.addProperty(field, request.get(field));
        }
        request.account.add("address", address);
        return reply("SUCCESS", "保存成功");
    }

    // ---- order lists and detail ----

    private static boolean paid(JsonObject order) {
        return !str(order, "status").equals("submit") && !str(order, "status").equals("waitPay") && !str(order, "status").equals("cancel");
    }

    /** An order with its supplier, amounts, payment state and goods. */
    private JsonObject orderRow(Request request, JsonObject order) {
        JsonObject supplier = find(data, "suppliers", "compId", str(order, "compId"));
        BigDecimal total = total(order);
        JsonObject row = new JsonObject();
        row.addProperty("id", str(order, "orderId"));
        row.addProperty("orderNo", str(order, "orderNo"));
        row.addProperty("compId", str(order, "compId"));
        row.addProperty("compNM", str(supplier, "compNM"));
        row.addProperty("createTime", LocalDate.now().plusDays(order.get("day").getAsInt()) + " 10:00");
        row.addProperty("step", str(order, "status"));
        row.addProperty("total", plain(total));
        boolean paid = paid(order);
        BigDecimal points = paid ? money(order, "bhbAmount") : orderPoints(order);
        row.addProperty("bhbAmount", points.setScale(0, RoundingMode.DOWN).toPlainString());
        row.addProperty("needPay", plain(paid ? total.subtract(points) : total));
        row.addProperty("payStatus", paid ? "paid" : "save");
        row.addProperty("platform", str(order, "platform"));
        row.addProperty("payway", str(order, "payway"));
        row.addProperty("paylater", order.get("paylater").getAsInt());
        JsonObject account = find(data, "accounts", "memberId", str(order, "memberId"));
        row.addProperty("isSupportLous", str(supplier, "supportLous"));
        row.addProperty("restLousStatus", str(account, "lousStatus"));
        row.addProperty("isSubOrder", "0");
        row.addProperty("hasPayOrder", paid ? "1" : "0");
        for (String field : new String[]{"recipient", "phone", "address", "orderDesc"}) {
            row.addProperty(field, str(order, field));
        }
        JsonArray merchList = new JsonArray();
        for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
            merchList.add(lineRow(request, line));
        }
        row.add("merchList", merchList);
        return row;
    }

    private List<JsonObject> ordersIn(Request request, String status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : objects(data.getAsJsonArray("orders"))) {
            if (str(order, "memberId").equals(str(request.account, "memberId")) && str(order, "status").equals(status)) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparing((JsonObject order) -> order.get("day").getAsInt()).reversed());
        return found;
    }

    private JsonObject orderList(Request request, String status) {
        JsonArray rows = new JsonArray();
        ordersIn(request, status).forEach(order -> rows.add(orderRow(request, order)));
        return StubServer.page(request, rows);
    }

    /** The deliveries not yet received of the account's orders on the way. */
    private JsonObject deliveries(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject order : ordersIn(request, "express")) {
            for (JsonObject delivery : objects(order.getAsJsonArray("deliveries"))) {
                if (request.get("signStatus").equals("no") != str(delivery, "status").equals("no")) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", str(delivery, "expId"));
                row.addProperty("orderId", str(order, "orderNo"));
                row.addProperty("compName", str(find(data, "suppliers", "compId", str(order, "compId")), "compNM"));
                row.addProperty("ename", str(delivery, "ename"));
                row.addProperty("expno", str(delivery, "expno"));
                row.addProperty("expType", str(delivery, "expType"));
                row.addProperty("status", str(delivery, "status").equals("no") ? str(delivery, "state") : "signed");
                row.addProperty("platform", str(order, "platform"));
                row.add("expList", delivery.get("track"));
                JsonArray merchList = new JsonArray();
                for (JsonObject line : objects(delivery.getAsJsonArray("lines"))) {
                    merchList.add(lineRow(request, line));
                }
                row.add("merchList", merchList);
                if (order.has("subOrder")) {
                    JsonObject sub = order.getAsJsonObject("subOrder").deepCopy();
                    sub.remove("paid");
                    row.add("subOrder", sub);
                }
                rows.add(row);
            }
        }
        return StubServer.page(request, rows);
    }

    private JsonObject orderDetail(Request request) {
        JsonObject order = order(request, request.get("orderId"));
        if (order == null) {
            return reply("FAILE", "订单不存在");
        }
        JsonArray one = new JsonArray();
        one.add(orderRow(request, order));
        return success(one);
    }

    /** The price difference of an order on the way: its sub-order, deliveries and supplier. */
    private JsonObject subOrderDetail(Request request) {
        JsonObject order = order(request, request.get("orderId"));
        if (order == null || !order.has("subOrder")) {
            return reply("FAILE", "没有需要补差价的订单");
        }
        JsonObject detail = orderRow(request, order);
        detail.remove("merchList");
        detail.addProperty("createTime", str(detail, "createTime") + ":00");
        detail.addProperty("compid", str(order, "compId"));
        JsonObject sub = order.getAsJsonObject("subOrder");
        detail.addProperty("subAmount", str(sub, "total"));
        JsonObject subOrder = sub.deepCopy();
        subOrder.remove("paid");
        detail.add("subOrder", subOrder);
        JsonArray expList = new JsonArray();
        for (JsonObject delivery : objects(order.getAsJsonArray("deliveries"))) {
            JsonObject exp = new JsonObject();
            exp.addProperty("ename", str(delivery, "ename"));
            exp.addProperty("expno", str(delivery, "expno"));
            JsonArray merchList = new JsonArray();
            for (JsonObject line : objects(delivery.getAsJsonArray("lines"))) {
                merchList.add(lineRow(request, line));
            }
            exp.add("merchList", merchList);
            expList.add(exp);
        }
        detail.add("expList", expList);
        JsonArray one = new JsonArray();
        one.add(detail);
        return success(one);
    }

    private JsonObject cancel(Request request) {
        JsonObject order = order(request, request.get("orderId"));
        if (order == null) {
            return reply("FAILE", "订单不存在");
        }
        if (paid(order)) {
            return reply("FAILE", "订单已付款，不能取消");
        }
        order.addProperty("status", "cancel");
        return reply("SUCCESS", "订单已取消");
    }

    /** Receives one delivery; the order is done when all of them are in. */
    private JsonObject confirmReceipt(Request request) {
        for (JsonObject order : ordersIn(request, "express")) {
            for (JsonObject delivery : objects(order.getAsJsonArray("deliveries"))) {
                if (str(delivery, "expId").equals(request.get("expId"))) {
                    if (!str(delivery, "status").equals("no")) {
                        return reply("FAILE", "已确认收货");
                    }
                    delivery.addProperty("status", "yes");
                    boolean all = true;
                    for (JsonObject other : objects(order.getAsJsonArray("deliveries"))) {
                        all &= !str(other, "status").equals("no");
                    }
                    if (all) {
                        order.addProperty("status", "done");
                    }
                    return reply("SUCCESS", "确认收货成功");
                }
            }
        }
        return reply("FAILE", "配送单不存在");
    }

    // ---- paying ----

    private BigDecimal pointsBalance(JsonObject account) {
        return money(account, "bhbDeposit").subtract(money(account, "bhbFreeze"));
    }

    private JsonObject pointsBalance(Request request) {
        JsonObject balance = new JsonObject();
        balance.addProperty("deposit", plain(money(request.account, "bhbDeposit")));
        balance.addProperty("freeze", plain(money(request.account, "bhbFreeze")));
        balance.addProperty("canPay", plain(pointsBalance(request.account)));
        return success(balance);
    }

    private static JsonObject signed(String payStatus, String message, String singStr) {
        JsonObject sign = new JsonObject();
        sign.addProperty("payStatus", payStatus);
        sign.addProperty("singStr", singStr);
        JsonObject reply = success(sign);
        reply.addProperty("message", message);
        return reply;
    }

    /** Marks orders paid with points and a platform: they move on to shipping. */
    private void settle(JsonObject account, List<JsonObject> orders, BigDecimal points, String platform) {
        if (points.signum() > 0) {
            Credit.bhb(account, 2, points, "订单" + (orders.isEmpty() ? "" : str(orders.get(0), "orderNo")) + "抵扣");
        }
        for (JsonObject order : orders) {
            BigDecimal share = points.min(orderPoints(order));
            points = points.subtract(share);
            order.addProperty("bhbAmount", share.setScale(0, RoundingMode.DOWN).toPlainString());
            order.addProperty("platform", platform);
            order.addProperty("payway", platform.equals("offline") ? "paylater" : "online");
            order.addProperty("status", "accept");
            order.addProperty("payTime", StubServer.now());
        }
    }

    /**
     * Pays an order (or an order's price difference) with points and one platform: points alone,
     * offline and credit settle at once; alipay and allinpay get a signed pay order for the
     * payment service.
     */
    private JsonObject pay(Request request) {
        JsonObject order = order(request, request.get("orderId"));
        JsonObject sub = null;
        JsonObject repayment = Credit.repayment(request.account, request.get("orderId"));
        JsonObject eventPay = Events.payOrder(request.account, request.get("orderId"));
        if (order == null && (repayment != null || eventPay != null)) {
            boolean settled = repayment != null ? !str(repayment, "status").equals("wait") : str(eventPay, "payStatus").equals("success");
            if (settled) {
                return reply("FAILE", "该笔款项已支付");
            }
            if (!request.get("platform").equals("alipay") && !request.get("platform").equals("allinpay")) {
                return signed("fail", "请选择在线支付", "");
            }
            BigDecimal amount = repayment != null ? money(repayment, "total") : money(eventPay, "amount");
            return onlinePayOrder(request, new ArrayList<JsonObject>(), amount, BigDecimal.ZERO, "", request.get("orderId"));
        }
        if (order == null) {
            for (JsonObject candidate : ordersIn(request, "express")) {
                if (candidate.has("subOrder") && str(candidate.getAsJsonObject("subOrder"), "orderNo").equals(request.get("orderId"))) {
                    sub = candidate.getAsJsonObject("subOrder");
                }
            }
            if (sub == null) {
                return reply("FAILE", "订单不存在");
            }
            if (sub.get("paid").getAsBoolean()) {
                return reply("FAILE", "差价已支付");
            }
        } else if (!str(order, "status").equals("waitPay")) {
            return reply("FAILE", "订单当前不能支付");
        }
        String platform = request.get("platform");
        BigDecimal points = request.get("bhbAmount").isEmpty() ? BigDecimal.ZERO : new BigDecimal(request.get("bhbAmount"));
        BigDecimal amount = sub != null ? money(sub, "total") : total(order);
        if (sub != null) {
            points = BigDecimal.ZERO;
        } else if (points.compareTo(orderPoints(order)) > 0 || points.compareTo(pointsBalance(request.account)) > 0) {
            return signed("fail", "百合币余额不足", "");
        }
        BigDecimal rest = amount.subtract(points);
        List<JsonObject> orders = new ArrayList<>();
        if (order != null) {
            orders.add(order);
        }
        if (platform.isEmpty() || platform.equals("offline") || platform.equals("lous")) {
            if (platform.isEmpty() && rest.signum() > 0) {
                return signed("fail", "请选择支付方式", "");
            }
            if (platform.equals("lous")) {
                if (!str(request.account, "lousStatus").equals("pass") || Credit.available(request.account).compareTo(rest) < 0) {
                    return signed("fail", "白条额度不足", "");
                }
                Credit.charge(request.account, sub != null ? str(sub, "orderNo") : str(order, "orderNo"), rest,
                        order == null ? 1 : order.getAsJsonArray("lines").size());
            }
            if (sub != null) {
                sub.addProperty("paid", true);
            } else {
                settle(request.account, orders, points, platform);
            }
            return signed("success", platform.equals("offline") ? "请货到付款" : "支付成功", "");
        }
        if (!platform.equals("alipay") && !platform.equals("allinpay")) {
            return reply("FAILE", "不支持的支付方式");
        }
        return onlinePayOrder(request, orders, rest, points, sub == null ? "" : str(sub, "orderNo"), "");
    }

    /** A pay order waiting for the payment service, and the signed string the app hands to it. */
    private JsonObject onlinePayOrder(Request request, List<JsonObject> orders, BigDecimal amount, BigDecimal points, String subOrderNo, String targetNo) {
        JsonObject payOrder = new JsonObject();
        String payNo = "P" + newOrderNo();
        payOrder.addProperty("payNo", payNo);
        payOrder.addProperty("platform", request.get("platform"));
        payOrder.addProperty("amount", plain(amount));
        payOrder.addProperty("points", plain(points));
        payOrder.addProperty("status", "wait");
        payOrder.addProperty("subOrderNo", subOrderNo);
        payOrder.addProperty("targetNo", targetNo);
        JsonArray ids = new JsonArray();
        orders.forEach(o -> ids.add(str(o, "orderNo")));
        payOrder.add("orderIds", ids);
        request.account.getAsJsonArray("payOrders").add(payOrder);
        return signed("wait", "请完成支付", signature(request, payOrder));
    }

    /** The order string the payment service takes: the pay order, its amount and where to report. */
    private static String signature(Request request, JsonObject payOrder) {
        String notify = request.baseUrl + "notify/pay";
        if (str(payOrder, "platform").equals("allinpay")) {
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", str(payOrder, "payNo"));
            order.addProperty("orderAmount", money(payOrder, "amount").movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
            order.addProperty("receiveUrl", notify);
            order.addProperty("signMsg", Integer.toHexString((str(payOrder, "payNo") + str(payOrder, "amount")).hashCode()));
            return order.toString();
        }
        String body = "out_trade_no=\"" + str(payOrder, "payNo") + "\"&total_fee=\"" + str(payOrder, "amount")
                + "\"&subject=\"易食采购\"&notify_url=\"" + notify + "\"";
        return body + "&sign=\"" + Integer.toHexString(body.hashCode()) + "\"";
    }

    /** The payment service reports a pay order as paid: its orders (or price difference) are settled. */
    boolean notifyPaid(String payNo) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            for (JsonElement candidate : account.getAsJsonArray("payOrders")) {
                JsonObject payOrder = candidate.getAsJsonObject();
                if (!str(payOrder, "payNo").equals(payNo) || !str(payOrder, "status").equals("wait")) {
                    continue;
                }
                payOrder.addProperty("status", "paid");
                List<JsonObject> orders = new ArrayList<>();
                for (JsonObject order : objects(data.getAsJsonArray("orders"))) {
                    if (payOrder.getAsJsonArray("orderIds").contains(new JsonPrimitive(str(order, "orderNo")))) {
                        orders.add(order);
                    }
                    if (order.has("subOrder") && str(order.getAsJsonObject("subOrder"), "orderNo").equals(str(payOrder, "subOrderNo"))) {
                        order.getAsJsonObject("subOrder").addProperty("paid", true);
                    }
                }
                JsonObject repayment = Credit.repayment(account, str(payOrder, "targetNo"));
                JsonObject eventPay = Events.payOrder(account, str(payOrder, "targetNo"));
                if (repayment != null) {
                    Credit.settleRepayment(account, repayment, str(payOrder, "platform"));
                } else if (eventPay != null) {
                    Events.settle(eventPay);
                } else {
                    settle(account, orders, money(payOrder, "points"), str(payOrder, "platform"));
                }
                return true;
            }
        }
        return false;
    }

    /** The pay orders still waiting for the payment service, each with its orders and order string. */
    private JsonObject payOrders(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject payOrder : objects(request.account.getAsJsonArray("payOrders"))) {
            if (!str(payOrder, "status").equals("wait") || !str(payOrder, "platform").equals("alipay") || !stillWaiting(request, payOrder)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(payOrder, "payNo"));
            row.addProperty("payNo", str(payOrder, "payNo"));
            row.addProperty("orderNo", str(payOrder, "payNo"));
            row.addProperty("total", str(payOrder, "amount"));
            row.addProperty("singStr", signature(request, payOrder));
            JsonArray orderList = new JsonArray();
            for (JsonElement id : payOrder.getAsJsonArray("orderIds")) {
                orderList.add(orderRow(request, order(request, id.getAsString())));
            }
            row.add("orderList", orderList);
            rows.add(row);
        }
        return StubServer.page(request, rows);
    }

    /** Whether the pay order's orders (or their price difference) still wait for payment. */
    private boolean stillWaiting(Request request, JsonObject payOrder) {
        for (JsonElement id : payOrder.getAsJsonArray("orderIds")) {
            JsonObject order = order(request, id.getAsString());
            boolean waiting = str(payOrder, "subOrderNo").isEmpty() ? str(order, "status").equals("waitPay")
                    : !order.getAsJsonObject("subOrder").get("paid").getAsBoolean();
            if (!waiting) {
                return false;
            }
        }
        return true;
    }

    /** Orders to pay, per supplier: how many and how much. */
    private JsonObject unpaidBySupplier(Request request) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject order : ordersIn(request, "waitPay")) {
            JsonObject group = groups.computeIfAbsent(str(order, "compId"), compId -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("compID", compId);
                entry.addProperty("compNM", str(find(data, "suppliers", "compId", compId), "compNM"));
                entry.addProperty("orderNum", "0");
                entry.addProperty("total", "0");
                return entry;
            });
            group.addProperty("orderNum", String.valueOf(Integer.parseInt(str(group, "orderNum")) + 1));
            group.addProperty("total", plain(money(group, "total").add(total(order))));
        }
        if (groups.isEmpty()) {
            return reply("EMPTY", "暂无待支付的订单");
        }
        JsonArray rows = new JsonArray();
        groups.values().forEach(rows::add);
        return success(rows);
    }

    private JsonObject payOrderRow(Request request, JsonObject order) {
        JsonObject row = orderRow(request, order);
        row.remove("merchList");
        row.addProperty("compID", str(order, "compId"));
        row.addProperty("compName", str(row, "compNM"));
        row.addProperty("amount", str(row, "needPay"));
        row.addProperty("payway", str(order, "payway"));
        row.addProperty("orderNum", order.getAsJsonArray("lines").size());
        return row;
    }

    private JsonObject unpaidOfSupplier(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject order : ordersIn(request, "waitPay")) {
            if (str(order, "compId").equals(request.get("compId"))) {
                rows.add(payOrderRow(request, order));
            }
        }
        return StubServer.page(request, rows);
    }

    /** A pay order for the chosen orders ("a,b"), paid through alipay. */
    private JsonObject createPayOrder(Request request) {
        List<JsonObject> orders = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (String id : request.get("orderId").split(",")) {
            JsonObject order = order(request, id);
            if (order == null || !str(order, "status").equals("waitPay")) {
                return reply("FAILE", "请选择待支付的订单");
            }
            orders.add(order);
            amount = amount.add(total(order));
        }
        JsonObject payOrder = new JsonObject();
        String payNo = "P" + newOrderNo();
        payOrder.addProperty("payNo", payNo);
        payOrder.addProperty("platform", "alipay");
        payOrder.addProperty("amount", plain(amount));
        payOrder.addProperty("points", "0");
        payOrder.addProperty("status", "wait");
        payOrder.addProperty("subOrderNo", "");
        JsonArray ids = new JsonArray();
        orders.forEach(o -> ids.add(str(o, "orderNo")));
        payOrder.add("orderIds", ids);
        request.account.getAsJsonArray("payOrders").add(payOrder);
        JsonObject row = new JsonObject();
        row.addProperty("id", payNo);
        row.addProperty("payNo", payNo);
        row.addProperty("orderNo", payNo);
        row.addProperty("total", plain(amount));
        row.addProperty("singStr", signature(request, payOrder));
        return success(row);
    }

    private JsonObject paidOrders(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject order : objects(data.getAsJsonArray("orders"))) {
            if (str(order, "memberId").equals(str(request.account, "memberId")) && paid(order)) {
                JsonObject row = payOrderRow(request, order);
                row.addProperty("payTime", order.has("payTime") ? str(order, "payTime") : str(row, "createTime"));
                rows.add(row);
            }
        }
        return StubServer.page(request, rows);
    }
}
