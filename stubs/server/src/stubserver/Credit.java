/*
 * Part of the stand-in backend (see StubServer): the restaurant's credit (白条) and its 百合币 and
 * member points. Credit purchases become items, billed or not yet billed; a repayment is a pay
 * order for all items of one kind that the cashier pays. The 百合币 and points ledgers record each
 * income (ptag 1) and expense (ptag 2), and the balances move with them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Command;
import stubserver.StubServer.Request;

import static stubserver.StubServer.reply;
import static stubserver.StubServer.find;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.str;
import static stubserver.StubServer.success;

/**
 * Keeps no state of its own. Every command reads and changes the JSON account carried by the
 * request, so the static helpers (available, repayment, settleRepayment, charge and bhb) can act
 * on the same account from other commands.
 */
final class Credit {
    /** Points per 百合币, as the exchange screen shows. */
    private static final int POINTS_PER_BHB = 100;

    /**
     * Adds each handler to the given map under its command name; Map.put replaces a handler
     * already stored under that name. memberPoints is inlined and answers with the account's
     * points text unchanged.
     */
    void register(Map<String, Command> login) {
        login.put("lousAuth", this::apply);
        login.put("lousMain", this::overview);
        login.put("lousBillDetailList", r -> items(r, true));
        login.put("lousNOBillDetailList", r -> items(r, false));
        login.put("creatLousPayOrder", this::createRepayment);
        login.put("repayOrderList", this::repayments);
        login.put("repayOrderDetailList", this::repaymentItems);
        login.put("restBHBBillListV2", this::bhbLedger);
        login.put("memberPoints", r -> {
            JsonObject points = new JsonObject();
            points.addProperty("points", str(r.account, "points"));
            return success(points);
        });
        login.put("memberPointsInfo", this::pointsLedger);
        login.put("memberPointsExchageBHB", this::exchange);
    }

    /**
     * Parses a decimal text field, with empty text counting as 0: "" gives 0 and "12.5" gives
     * 12.5. Text that is not a number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private static BigDecimal money(JsonObject record, String name) {
        return new BigDecimal(str(record, name).isEmpty() ? "0" : str(record, name));
    }

    /**
     * Rounds half up to two places and prints without an exponent: 3.005 becomes 3.01 and 7
     * becomes 7.00.
     */
    private static String plain(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The record's numeric day field is an offset from today: day 0 shows as today at 10:00:00,
     * and -3 as three days earlier. The time is never stored.
     */
    private static String date(JsonObject record) {
        return LocalDate.now().plusDays(record.get("day").getAsInt()) + " 10:00:00";
    }

    // ---- credit ----

    /** The application: every field and photo is needed; the restaurant then waits for review. */
    private JsonObject apply(Request request) {
        // The fields are checked before the status, so an incomplete form gets the incomplete-form
        // message even from an account that has already applied.
        for (String field : new String[]{"name", "cellPhone", "imgIdCardA", "imgIdCardB", "imgLicense"}) {
            if (request.get(field).isEmpty()) {
                return reply("FAILE", "请填写完整的申请资料");
            }
        }
        // Only an account still in status none may apply, and afterwards it is in submit. overview
        // opens only for pass, which nothing in this class sets.
        if (!str(request.account, "lousStatus").equals("none")) {
            return reply("FAILE", "已提交过白条申请");
        }
        JsonObject application = new JsonObject();
        for (String field : new String[]{"name", "cellPhone", "imgIdCardA", "imgIdCardB", "imgLicense"}) {
            application.addProperty(field, request.get(field));
        }
        // Stores the submitted fields on the account; add replaces any earlier lousApplication.
        request.account.add("lousApplication", application);
        request.account.addProperty("lousStatus", "submit");
        return reply("SUCCESS", "申请已提交，");
    }

    /**
     * Sums the amounts of the credit items. A null billed takes every item; true or false takes
     * only the items with that flag. Items of 10 (billed) and 5.5 (unbilled) give 15.5 for null,
     * 10 for true and 5.5 for false.
     */
    private static BigDecimal owed(JsonObject account, Boolean billed) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject item : objects(account.getAsJsonArray("lousItems"))) {
            if (billed == null || item.get("billed").getAsBoolean() == billed) {
                sum = sum.add(money(item, "amount"));
            }
        }
        return sum;
    }

    /** What the account may still spend on credit. */
    static BigDecimal available(JsonObject account) {
        // The limit less every owed item, billed or not: a limit of 1000 with items of 10 and 5.5
        // leaves 984.5. The result is not clamped, so items above the limit give a negative value.
        return money(account, "lousLimit").subtract(owed(account, null));
    }

    private JsonObject overview(Request request) {
        // Only an approved (pass) account sees its figures; none and submit both get FAILE.
        if (!str(request.account, "lousStatus").equals("pass")) {
            return reply("FAILE", "尚未开通白条");
        }
        JsonObject main = new JsonObject();
        main.addProperty("creditLins", plain(money(request.account, "lousLimit")));
        main.addProperty("balance", plain(available(request.account)));
        main.addProperty("bill", plain(owed(request.account, true)));
        main.addProperty("nobill", plain(owed(request.account, false)));
        // withDayOfMonth(1), then plusMonths(1), then plusDays(9) give, for any day of a month,
        // the 10th of the following month.
        main.addProperty("repayTime", LocalDate.now().withDayOfMonth(1).plusMonths(1).plusDays(9).toString());
        return success(main);
    }

    /**
     * Copies the stored fields as text. createTime is derived from the day offset.
     */
    private static JsonObject itemRow(JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("orderNo", str(item, "orderNo"));
        row.addProperty("amount", str(item, "amount"));
        row.addProperty("num", str(item, "num"));
        row.addProperty("createTime", date(item));
        return row;
    }

    private JsonObject items(Request request, boolean billed) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : objects(request.account.getAsJsonArray("lousItems"))) {
            // Keeps only the items whose billed flag matches, and hands the rows to
            // StubServer.page with the request.
            if (item.get("billed").getAsBoolean() == billed) {
                rows.add(itemRow(item));
            }
        }
        return StubServer.page(request, rows);
    }

    /** A repayment of all billed ("bill") or not yet billed ("nobill") items, for the cashier. */
    private JsonObject createRepayment(Request request) {
        // targ must be exactly bill or nobill. Anything else, empty text included, is refused
        // before any total is taken.
        boolean billed = request.get("targ").equals("bill");
        if (!billed && !request.get("targ").equals("nobill")) {
            return reply("FAILE", "还款类型不正确");
        }
        BigDecimal total = owed(request.account, billed);
        // A zero total means nothing of that kind is owed, so no empty repayment is ever created.
        if (total.signum() == 0) {
            return reply("FAILE", "没有需要还款的账单");
        }
        // Deep copies make the repayment keep what it covered even after lousItems changes. They
        // also let the list be compared by value below.
        JsonArray items = new JsonArray();
        for (JsonObject item : objects(request.account.getAsJsonArray("lousItems"))) {
            if (item.get("billed").getAsBoolean() == billed) {
                items.add(item.deepCopy());
            }
        }
        JsonObject repayment = null;
        // A waiting repayment of the same kind with an equal item list, in the same order, is
        // reused, so asking twice for the same bills gives one payNo. If several match, the last
        // one wins. Once an item is added or paid, the lists differ and a new repayment is made.
        for (JsonObject waiting : objects(request.account.getAsJsonArray("repayOrders"))) {
            if (str(waiting, "status").equals("wait") && str(waiting, "targ").equals(request.get("targ")) && waiting.get("items").equals(items)) {
                repayment = waiting;   // the same bills: the repayment already waiting
            }
        }
        if (repayment == null) {
            repayment = new JsonObject();
            String payNo = "R" + StubServer.newNumber();
            repayment.addProperty("payNo", payNo);
            repayment.addProperty("targ", request.get("targ"));
            // The total is fixed as text when the repayment is created and is not recomputed
            // later.
            repayment.addProperty("total", plain(total));
            repayment.addProperty("status", "wait");
            repayment.addProperty("platform", "");
            // day 0 makes date() show it as today and puts it first in the newest-first list.
            repayment.addProperty("day", 0);
            repayment.add("items", items);
            request.account.getAsJsonArray("repayOrders").add(repayment);
        }
        JsonObject row = repaymentRow(repayment);
        // restLousStatus and num go only into this answer and are not stored on the repayment; num
        // counts the copied items.
        row.addProperty("restLousStatus", str(request.account, "lousStatus"));
        row.addProperty("num", String.valueOf(items.size()));
        return success(row);
    }

    /**
     * payStatus is success for paid and wait for every other status. totalFee repeats total.
     * payTime is empty until the repayment is paid, then shows the stored payTime, or the
     * day-derived date when none is stored.
     */
    private static JsonObject repaymentRow(JsonObject repayment) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"payNo", "targ", "total", "platform"}) {
            row.addProperty(field, str(repayment, field));
        }
        row.addProperty("totalFee", str(repayment, "total"));
        row.addProperty("payStatus", str(repayment, "status").equals("paid") ? "success" : "wait");
        row.addProperty("createTime", date(repayment));
        row.addProperty("payTime", !str(repayment, "status").equals("paid") ? "" : repayment.has("payTime") ? str(repayment, "payTime") : date(repayment));
        return row;
    }

    private JsonObject repayments(Request request) {
        List<JsonObject> repayments = objects(request.account.getAsJsonArray("repayOrders"));
        // Sorts newest first: day offsets in descending order put 0 (today) before -2.
        repayments.sort(Comparator.comparing((JsonObject r) -> r.get("day").getAsInt()).reversed());
        JsonArray rows = new JsonArray();
        repayments.forEach(r -> rows.add(repaymentRow(r)));
        return StubServer.page(request, rows);
    }

    private JsonObject repaymentItems(Request request) {
        // An unknown payNo gets FAILE. A known one lists the item copies taken when the repayment
        // was made.
        JsonObject repayment = repayment(request.account, request.get("payNo"));
        if (repayment == null) {
            return reply("FAILE", "还款单不存在");
        }
        JsonArray rows = new JsonArray();
        objects(repayment.getAsJsonArray("items")).forEach(item -> rows.add(itemRow(item)));
        return StubServer.page(request, rows);
    }

    /** The account's repayment with that number, or null. */
    static JsonObject repayment(JsonObject account, String payNo) {
        // Linear search that returns the first repayment with that number.
        for (JsonObject repayment : objects(account.getAsJsonArray("repayOrders"))) {
            if (str(repayment, "payNo").equals(payNo)) {
                return repayment;
            }
        }
        return null;
    }

    /** A repayment is paid: its items leave the credit account. */
    static void settleRepayment(JsonObject account, JsonObject repayment, String platform) {
        // Marks the repayment paid, then drops from lousItems every item whose orderNo appears
        // among the repayment's copies. For items A, B and C and a repayment of A and C, only B is
        // left. Items of the other kind and items whose orderNo is not among the copies stay.
        repayment.addProperty("status", "paid");
        repayment.addProperty("platform", platform);
        repayment.addProperty("payTime", StubServer.now());
        JsonArray left = new JsonArray();
        for (JsonObject item : objects(account.getAsJsonArray("lousItems"))) {
            boolean repaid = false;
            for (JsonObject paid : objects(repayment.getAsJsonArray("items"))) {
                // Only records whether any copy shares this item's orderNo; the scan continues
                // after a match.
                repaid |= str(paid, "orderNo").equals(str(item, "orderNo"));
            }
            if (!repaid) {
                left.add(item);
            }
        }
        // The filtered array replaces the old one, so the list being looped over is never changed
        // during the loop.
        account.add("lousItems", left);
    }

    /** A purchase on credit: a new, not yet billed item. */
    static void charge(JsonObject account, String orderNo, BigDecimal amount, int goods) {
        // The new item starts unbilled with day 0, so it shows as today. The amount is stored
        // rounded to two places, 19.999 as 20.00, and num holds the goods count as text.
        JsonObject item = new JsonObject();
        item.addProperty("orderNo", orderNo);
        item.addProperty("amount", plain(amount));
        item.addProperty("num", String.valueOf(goods));
        item.addProperty("day", 0);
        item.addProperty("billed", false);
        account.getAsJsonArray("lousItems").add(item);
    }

    // ---- 百合币 and points ----

    /** A 百合币 ledger entry (ptag 1 income, 2 expense); the balance moves with it. */
    static void bhb(JsonObject account, int ptag, BigDecimal amount, String memo) {
        // The entry keeps the amount without trailing zeros (5.00 becomes 5), while bhbDeposit is
        // kept to two places. Any ptag other than 1 subtracts: a deposit of 10.00 with ptag 2 and
        // amount 3 becomes 7.00.
        JsonObject entry = new JsonObject();
        entry.addProperty("ptag", ptag);
        entry.addProperty("amount", amount.stripTrailingZeros().toPlainString());
        entry.addProperty("memo", memo);
        entry.addProperty("day", 0);
        account.getAsJsonArray("bhbLedger").add(entry);
        account.addProperty("bhbDeposit", plain(money(account, "bhbDeposit").add(ptag == 1 ? amount : amount.negate())));
    }

    /**
     * An empty ptag takes every entry; otherwise it takes only the entries whose ptag text equals
     * it, such as "2" for expenses. The result is sorted newest first by day.
     */
    private static JsonArray entries(Request request, String ledger, String ptag) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : objects(request.account.getAsJsonArray(ledger))) {
            if (ptag.isEmpty() || str(entry, "ptag").equals(ptag)) {
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparing((JsonObject e) -> e.get("day").getAsInt()).reversed());
        JsonArray rows = new JsonArray();
        entries.forEach(rows::add);
        return rows;
    }

    /**
     * Sums the field over the entries with that ptag, then intValue truncates: 2.5 and 1.7 sum to
     * 4.2 and give 4.
     */
    private static int total(JsonObject account, String ledger, String field, int ptag) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject entry : objects(account.getAsJsonArray(ledger))) {
            if (entry.get("ptag").getAsInt() == ptag) {
                sum = sum.add(money(entry, field));
            }
        }
        return sum.intValue();
    }

    /** One page of the ledger's entries of one kind, with the totals the header shows. */
    private static JsonObject ledgerPage(Request request, JsonObject totals, String listName, JsonArray rows) {
        // totals must take the page's data (the rows) before data is overwritten with totals, or
        // the rows would be lost. The client then finds the totals and the list together under
        // data.
        JsonObject page = StubServer.page(request, rows);
        totals.add(listName, page.get("data"));
        page.add("data", totals);
        return page;
    }

    private JsonObject bhbLedger(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : entries(request, "bhbLedger", request.get("ptag"))) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            // The stored amount has no sign, so expense entries (ptag 2) get a minus and every
            // other entry a plus.
            row.addProperty("amount", (str(entry, "ptag").equals("2") ? "-" : "+") + str(entry, "amount"));
            row.addProperty("memo", str(entry, "memo"));
            row.addProperty("createTime", date(entry));
            rows.add(row);
        }
        JsonObject totals = new JsonObject();
        // The balance is truncated to a whole number, so 7.50 shows as 7. This total and totalUsed
        // cover the whole ledger, not just the chosen ptag or page.
        totals.addProperty("deposit", String.valueOf(money(request.account, "bhbDeposit").intValue()));
        totals.addProperty("totalUsed", String.valueOf(total(request.account, "bhbLedger", "amount", 2)));
        return ledgerPage(request, totals, "restBillList", rows);
    }

    private JsonObject pointsLedger(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : entries(request, "pointsLedger", request.get("ptag"))) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            // points and ptag must be numeric here, because getAsInt is used.
            row.addProperty("points", entry.get("points").getAsInt());
            row.addProperty("ptag", entry.get("ptag").getAsInt());
            row.addProperty("descript", str(entry, "descript"));
            row.addProperty("creatTime", date(entry));
            row.addProperty("payNo", str(entry, "payNo"));
            rows.add(row);
        }
        JsonObject totals = new JsonObject();
        // Both totals run over the whole points ledger, whatever ptag the request filters by.
        totals.addProperty("incomme", String.valueOf(total(request.account, "pointsLedger", "points", 1)));
        totals.addProperty("exchange", String.valueOf(total(request.account, "pointsLedger", "points", 2)));
        return ledgerPage(request, totals, "detailList", rows);
    }

    /** Points for 百合币 at 100 to 1: both ledgers record it. */
    private JsonObject exchange(Request request) {
        int bhb;
        try {
            // A missing, empty or non-numeric bhbNum gets the enter-an-amount prompt.
            bhb = Integer.parseInt(request.get("bhbNum"));
        } catch (NumberFormatException e) {
            return reply("FAILE", "请输入兑换数量");
        }
        // The account's points must be whole-number text, or parseInt throws here.
        int points = Integer.parseInt(str(request.account, "points"));
        // With 350 points, up to 3 百合币 (300 points) can be exchanged. Asking for 4 needs 400
        // points and is refused, as are 0 and negative counts.
        if (bhb <= 0 || bhb * POINTS_PER_BHB > points) {
            return reply("FAILE", "积分不足");
        }
        // The points expense is recorded with day 0 and an empty payNo, and then the balance
        // drops: 350 points less 300 leaves 50.
        JsonObject entry = new JsonObject();
        entry.addProperty("ptag", 2);
        entry.addProperty("points", bhb * POINTS_PER_BHB);
        entry.addProperty("descript", "兑换百合币");
        entry.addProperty("day", 0);
        entry.addProperty("payNo", "");
        request.account.getAsJsonArray("pointsLedger").add(entry);
        request.account.addProperty("points", String.valueOf(points - bhb * POINTS_PER_BHB));
        // The matching 百合币 income goes through bhb, which also raises bhbDeposit by the same
        // count.
        bhb(request.account, 1, BigDecimal.valueOf(bhb), "积分兑换");
        return reply("SUCCESS", "兑换成功");
    }
}
