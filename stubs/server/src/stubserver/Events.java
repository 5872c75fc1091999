/*
 * Part of the stand-in backend (see StubServer): group-buying events. An event runs from its
 * start to its end day; restaurants book a number of units within the event's limits and pay a
 * deposit per unit; once the event is over, the balance (price less deposit) is paid on receipt.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Command;
import stubserver.StubServer.Request;

import static stubserver.StubServer.absolute;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.find;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.str;
import static stubserver.StubServer.success;

/**
 * Keeps all of its state in the shared JSON document and changes it in place: events live in
 * "events", and bookings live in each account's "groupOrders", each with a "preOrder" deposit.
 * startDay and endDay are day offsets from today, so every event's window, step and countdown move
 * with the clock. A "balanceOrder" exists only after myOrders has run once the event is over and
 * the deposit is paid, so confirmReceipt and receipt can find a balance only after that call.
 * Deposits and balances are paid through Orders, which finds them with payOrder and marks them
 * with settle.
 */
final class Events {
    private final JsonObject data;

    Events(JsonObject data) {
        this.data = data;
    }

    void register(Map<String, Command> open, Map<String, Command> login) {
        open.put("groupShoppingOnlineList", this::events);
        open.put("groupShoppingInfo4Restaurant", r -> {
            JsonObject event = event(r.get("id"));
            return event == null ? reply("FAILE", "活动不存在") : success(eventRow(r, event));
        });
        login.put("groupShoppingOrderListByGroupId", this::ordersOfEvent);
        login.put("groupShopping2Order", this::book);
        login.put("groupShoppingOrderList", this::myOrders);
        login.put("groupShoppingConfirmReceipt", this::confirmReceipt);
        login.put("groupPayOrderInfo", this::receipt);
    }

    private JsonObject event(String id) {
        for (JsonObject event : objects(data.getAsJsonArray("events"))) {
            if (str(event, "id").equals(id)) {
                return event;
            }
        }
        return null;
    }

    private static LocalDateTime end(JsonObject event) {
        return LocalDate.now().plusDays(event.get("endDay").getAsInt()).atTime(20, 0);
    }

    private static boolean over(JsonObject event) {
        return !LocalDateTime.now().isBefore(end(event));
    }

    private static BigDecimal money(JsonObject record, String name) {
        return new BigDecimal(str(record, name).isEmpty() ? "0" : str(record, name));
    }

    private static String plain(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Every account's orders of the event. */
    private List<JsonObject[]> bookings(String eventId) {
        List<JsonObject[]> bookings = new ArrayList<>();
        for (JsonObject account : objects(data.getAsJsonArray("accounts"))) {
            for (JsonObject order : objects(account.getAsJsonArray("groupOrders"))) {
                if (str(order, "groupId").equals(eventId)) {
                    bookings.add(new JsonObject[]{account, order});
                }
            }
        }
        return bookings;
    }

    /** An event with its bookings so far, its state and the seconds left. */
    private JsonObject eventRow(Request request, JsonObject event) {
        JsonObject row = event.deepCopy();
        row.remove("startDay");
        row.remove("endDay");
        int units = 0;
        Set<String> restaurants = new HashSet<>();
        for (JsonObject[] booking : bookings(str(event, "id"))) {
            units += booking[1].get("num").getAsInt();
            restaurants.add(str(booking[0], "memberId"));
        }
        row.addProperty("orderNum", String.valueOf(units));
        row.addProperty("personNum", String.valueOf(restaurants.size()));
        row.addProperty("startTime", LocalDate.now().plusDays(event.get("startDay").getAsInt()) + " 08:00:00");
        row.addProperty("endTime", end(event).toLocalDate() + " 20:00:00");
        boolean started = !LocalDate.now().plusDays(event.get("startDay").getAsInt()).atTime(8, 0).isAfter(LocalDateTime.now());
        row.addProperty("step", over(event) ? "over" : started ? "online" : "getready");
        row.addProperty("countDown", String.valueOf(Math.max(0, Duration.between(LocalDateTime.now(), end(event)).getSeconds())));
        row.addProperty("headImgURL", absolute(request, str(event, "headImgURL")));
        return row;
    }

    private JsonObject events(Request request) {
        JsonArray rows = new JsonArray();
        List<JsonObject> events = objects(data.getAsJsonArray("events"));
        events.sort((a, b) -> Boolean.compare(over(a), over(b)));
        events.forEach(event -> rows.add(eventRow(request, event)));
        return StubServer.page(request, rows);
    }

    private JsonObject ordersOfEvent(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject[] booking : bookings(request.get("id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("title", str(booking[0], "companyName"));
            row.addProperty("num", str(booking[1], "num"));
            rows.add(row);
        }
        return StubServer.page(request, rows);
    }

    private JsonObject payRow(JsonObject account, JsonObject pay) {
        JsonObject row = new JsonObject();
        row.addProperty("payOrderNo", str(pay, "payOrderNo"));
        row.addProperty("amount", str(pay, "amount"));
        row.addProperty("payStatus", str(pay, "payStatus"));
        row.addProperty("isSupportLous", "0");
        row.addProperty("restLousStatus", str(account, "lousStatus"));
        return row;
    }

    /** Books units of a going event within its limits; the deposit is a pay order for the cashier. */
    private JsonObject book(Request request) {
        JsonObject event = event(request.get("groupId"));
        if (event == null) {
            return reply("FAILE", "活动不存在");
        }
        if (over(event)) {
            return reply("FAILE", "活动已结束");
        }
        int num;
        try {
            num = Integer.parseInt(request.get("num"));
        } catch (NumberFormatException e) {
            return reply("FAILE", "请输入预定数量");
        }
        if (num < Integer.parseInt(str(event, "minOrderNum")) || num > Integer.parseInt(str(event, "maxOrderNum"))) {
            return reply("FAILE", "预定数量须在" + str(event, "minOrderNum") + "到" + str(event, "maxOrderNum") + str(event, "unitName") + "之间");
        }
        int booked = 0;
        for (JsonObject[] booking : bookings(str(event, "id"))) {
            booked += booking[1].get("num").getAsInt();
        }
        if (booked + num > Integer.parseInt(str(event, "limitNum"))) {
            return reply("FAILE", "剩余可定数量不足");
        }
        if (request.get("address").isEmpty() || request.get("recipient").isEmpty() || request.get("phone").isEmpty()) {
            return reply("FAILE", "请填写收货地址");
        }
        JsonArray orders = request.account.getAsJsonArray("groupOrders");
        String number = StubServer.newNumber();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "GO" + number);
        order.addProperty("groupId", str(event, "id"));
        order.addProperty("num", num);
        order.addProperty("orderDesc", request.get("orderDesc"));
        JsonObject address = new JsonObject();
        for (String field : new String[]{"address", "phone", "recipient"}) {
            address.addProperty(field, request.get(field));
        }
        order.add("address", address);
        JsonObject deposit = new JsonObject();
        deposit.addProperty("payOrderNo", "GP" + number);
        deposit.addProperty("amount", plain(money(event, "prePay").multiply(BigDecimal.valueOf(num))));
        deposit.addProperty("payStatus", "wait");
        order.add("preOrder", deposit);
        orders.add(order);
        return success(payRow(request.account, deposit));
    }

    /** The account's event orders; an event that is over has its balance to pay on receipt. */
    private JsonObject myOrders(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject order : objects(request.account.getAsJsonArray("groupOrders"))) {
            JsonObject event = event(str(order, "groupId"));
            JsonObject row = new JsonObject();
            row.addProperty("title", str(event, "title"));
            row.addProperty("headImgURL", absolute(request, str(event, "headImgURL")));
            row.addProperty("num", str(order, "num"));
            row.add("groupInfo", eventRow(request, event));
            row.add("orderAddr", order.get("address"));
            row.add("preOrder", payRow(request.account, order.getAsJsonObject("preOrder")));
            if (over(event) && str(order.getAsJsonObject("preOrder"), "payStatus").equals("success")) {
                if (!order.has("balanceOrder")) {
                    JsonObject balance = new JsonObject();
                    balance.addProperty("payOrderNo", "GB" + str(order, "orderId").substring(2));
                    balance.addProperty("amount", plain(money(event, "price").subtract(money(event, "prePay"))
                            .multiply(BigDecimal.valueOf(order.get("num").getAsInt()))));
                    balance.addProperty("payStatus", "save");
                    order.add("balanceOrder", balance);
                }
                row.add("balanceOrder", payRow(request.account, order.getAsJsonObject("balanceOrder")));
            }
            rows.add(row);
        }
        return StubServer.page(request, rows);
    }

    /** The deposit or balance with that number among the account's event orders, or null. */
    static JsonObject payOrder(JsonObject account, String payOrderNo) {
        for (JsonObject order : objects(account.getAsJsonArray("groupOrders"))) {
            for (String kind : new String[]{"preOrder", "balanceOrder"}) {
                if (order.has(kind) && str(order.getAsJsonObject(kind), "payOrderNo").equals(payOrderNo)) {
                    return order.getAsJsonObject(kind);
                }
            }
        }
        return null;
    }

    /** The payment service settled a deposit or balance. */
    static void settle(JsonObject pay) {
        pay.addProperty("payStatus", "success");
        pay.addProperty("payTime", StubServer.now());
    }

    private JsonObject confirmReceipt(Request request) {
        JsonObject balance = payOrder(request.account, request.get("payOrderId"));
        if (balance == null || !str(balance, "payOrderNo").startsWith("GB")) {
            return reply("FAILE", "订单不存在");
        }
        if (money(balance, "amount").signum() > 0 && !str(balance, "payStatus").equals("success")) {
            return reply("FAILE", "请先支付尾款");
        }
        settle(balance);
        return reply("SUCCESS", "已确认收货");
    }

    private JsonObject receipt(Request request) {
        for (JsonObject order : objects(request.account.getAsJsonArray("groupOrders"))) {
            for (String kind : new String[]{"preOrder", "balanceOrder"}) {
                JsonObject pay = order.getAsJsonObject(kind);
                if (pay != null && str(pay, "payOrderNo").equals(request.get("payOrderNo"))) {
                    if (!str(pay, "payStatus").equals("success")) {
                        return reply("FAILE", "该笔款项尚未支付");
                    }
                    JsonObject event = event(str(order, "groupId"));
                    JsonObject detail = new JsonObject();
                    detail.addProperty("orderId", str(pay, "payOrderNo"));
                    detail.addProperty("payTime", str(pay, "payTime"));
                    detail.addProperty("amount", str(pay, "amount"));
                    detail.addProperty("title", str(event, "title"));
                    detail.addProperty("payitem", kind.equals("preOrder") ? "1" : "2");
                    detail.addProperty("headImgURL", absolute(request, str(event, "headImgURL")));
                    return success(detail);
                }
            }
        }
        return reply("FAILE", "支付单不存在");
    }
}
