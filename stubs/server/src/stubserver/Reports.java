/*
 * Part of the stand-in backend (see StubServer): the report commands. Every figure is computed
 * from the trade, table and member records for the stores and days that the request names. A
 * trade's "day" and "time" place it in a business day counted back from the current one; a
 * business day starts at the start hour ("startHour", changed by startHourSet).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubserver.StubServer.Command;
import stubserver.StubServer.Request;

import static stubserver.StubServer.reply;
import static stubserver.StubServer.find;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.str;
import static stubserver.StubServer.success;

final class Reports {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data;
    /** When each trade took place, fixed when the records are loaded. */
    private final Map<String, LocalDateTime> tradeTimes = new LinkedHashMap<>();

    Reports(JsonObject data) {
        this.data = data;
        LocalDate today = businessDay(now());
        int startHour = startHour();
        for (JsonObject trade : objects(data.getAsJsonArray("trades"))) {
            LocalTime time = LocalTime.parse(str(trade, "time"));
            LocalDate date = today.plusDays(trade.get("day").getAsInt()).plusDays(time.getHour() < startHour ? 1 : 0);
            tradeTimes.put(str(trade, "tradeId"), date.atTime(time));
        }
    }

    void register(Map<String, Command> commands) {
        commands.put("reportMain", r -> main(r, StubServer.restsOf(r.account)));
        commands.put("reportRestMain", r -> main(r, stores(r)));
        commands.put("reportGrpBrand", this::groupByBrand);
        commands.put("reportGrpRest", this::groupByRest);
        commands.put("reportRestDayDetail4YS", this::dayDetail);
        commands.put("reportRestGrpByDay4YS", this::groupByDay);
        commands.put("reportMenuType", this::menuTypes);
        commands.put("reportBackReasonType", this::backReasons);
        commands.put("reportBackMenu", this::backByDish);
        commands.put("reportBackMenuDetail", this::backDetail);
        commands.put("reportBackReasonList", this::backByReason);
        commands.put("reportMenuTop", this::menuTop);
        commands.put("reportTableStatus", this::tableStatus);
        commands.put("reportTradeInfoList", this::tableTrades);
        commands.put("reportTradeInfo", this::tradeInfo);
        commands.put("reportDayFinish", this::dayFinish);
        commands.put("reportMemberDepositSum", this::depositSum);
        commands.put("reportMemberDepositList", this::memberList);
        commands.put("reportMemberInfoList", this::memberList);
        commands.put("startHourGet", r -> success(new JsonPrimitive(String.valueOf(startHour()))));
        commands.put("startHourSet", this::setStartHour);
    }

    // ---- records ----

    private int startHour() {
        return Integer.parseInt(str(data, "startHour"));
    }

    private LocalDate businessDay(LocalDateTime time) {
        return time.minusHours(startHour()).toLocalDate();
    }

    private LocalDate today() {
        return businessDay(now());
    }

    /** Now, or today at the time of day that the property stubserver.time names (the tests set 12:00). */
    private static LocalDateTime now() {
        String time = System.getProperty("stubserver.time");
        return time == null ? LocalDateTime.now() : LocalDate.now().atTime(LocalTime.parse(time));
    }

    /** The stores that a request may see: its compId if the account owns it, else all of the account's. */
    private List<String> stores(Request request) {
        List<String> own = StubServer.restsOf(request.account);
        String compId = request.get("compId");
        if (compId.isEmpty()) {
            return own;
        }
        return own.contains(compId) ? java.util.Collections.singletonList(compId) : new ArrayList<String>();
    }

    private JsonObject rest(String restId) {
        for (JsonObject rest : objects(data.getAsJsonArray("rests"))) {
            if (str(rest, "restId").equals(restId)) {
                return rest;
            }
        }
        return new JsonObject();
    }

    /** The first and last business day that a date word names, or null when it names none. */
    private LocalDate[] days(Request request, boolean monthly) {
        String date = request.get("date");
        LocalDate today = today();
        YearMonth month = YearMonth.from(today);
        try {
            if (date.isEmpty()) {
                return new LocalDate[]{LocalDate.parse(request.get("fromDate")), LocalDate.parse(request.get("toDate"))};
            } else if (date.equals("month") || date.equals("0m") || monthly && date.equals("0")) {
                return new LocalDate[]{month.atDay(1), today};
            } else if (date.equals("lastmonth") || date.equals("-1m") || monthly && date.equals("-1")) {
                return new LocalDate[]{month.minusMonths(1).atDay(1), month.minusMonths(1).atEndOfMonth()};
            } else if (monthly && date.equals("-3")) {
                return new LocalDate[]{month.minusMonths((month.getMonthValue() - 1) % 3).atDay(1), today};
            } else if (date.matches("-?\\d+")) {
                LocalDate day = today.plusDays(Integer.parseInt(date));
                return new LocalDate[]{day, day};
            } else if (date.matches("\\d{4}-\\d{2}")) {
                YearMonth chosen = YearMonth.parse(date);
                return new LocalDate[]{chosen.atDay(1), chosen.atEndOfMonth()};
            }
            LocalDate day = LocalDate.parse(date);
            return new LocalDate[]{day, day};
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonObject refuseDays() {
        return reply("FAILE", "请选择正确的日期");
    }

    private List<JsonObject> trades(List<String> stores, LocalDate[] days) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject trade : objects(data.getAsJsonArray("trades"))) {
            LocalDate day = businessDay(tradeTimes.get(str(trade, "tradeId")));
            if (stores.contains(str(trade, "restId")) && !day.isBefore(days[0]) && !day.isAfter(days[1])) {
                found.add(trade);
            }
        }
        found.sort(Comparator.comparing((JsonObject trade) -> tradeTimes.get(str(trade, "tradeId"))).reversed());
        return found;
    }

    private static int count(JsonObject dish, String name) {
        return dish.has(name) ? dish.get(name).getAsInt() : 0;
    }

    private static BigDecimal money(JsonObject record, String name) {
        return new BigDecimal(str(record, name).isEmpty() ? "0" : str(record, name));
    }

    /** What the guests pay for a dish: the served, not given, portions at the price. */
    private static BigDecimal dishAmount(JsonObject dish) {
        return money(dish, "price").multiply(BigDecimal.valueOf(count(dish, "num") - count(dish, "back") - count(dish, "gift")));
    }

    private static List<JsonObject> dishes(JsonObject trade) {
        List<JsonObject> dishes = new ArrayList<>();
        for (JsonElement dish : trade.getAsJsonArray("dishes")) {
            dishes.add(dish.getAsJsonObject());
        }
        return dishes;
    }

    private static BigDecimal amount(JsonObject trade) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject dish : dishes(trade)) {
            amount = amount.add(dishAmount(dish));
        }
        return amount;
    }

    /** The discount: served portions at the list price less what is charged. */
    private static BigDecimal free(JsonObject trade) {
        BigDecimal source = BigDecimal.ZERO;
        for (JsonObject dish : dishes(trade)) {
            source = source.add(money(dish, "sourcePrice").multiply(BigDecimal.valueOf(count(dish, "num") - count(dish, "back"))));
        }
        return source.subtract(amount(trade));
    }

    private static BigDecimal paid(JsonObject trade) {
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonElement charge : trade.getAsJsonArray("charges")) {
            paid = paid.add(money(charge.getAsJsonObject(), "amount"));
        }
        return paid;
    }

    private static boolean open(JsonObject trade) {
        return trade.getAsJsonArray("charges").size() == 0;
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private String tableName(JsonObject trade) {
        for (JsonObject table : objects(data.getAsJsonArray("tables"))) {
            if (str(table, "restId").equals(str(trade, "restId")) && str(table, "tableId").equals(str(trade, "tableId"))) {
                return str(table, "name");
            }
        }
        return str(trade, "tableId");
    }

    // ---- dashboards and rankings ----

    private JsonObject main(Request request, List<String> stores) {
        if (stores.isEmpty()) {
            return reply("FAILE", "无权查看该门店");
        }
        LocalDate today = today();
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal prepay = BigDecimal.ZERO;
        int persons = 0;
        List<JsonObject> trades = trades(stores, new LocalDate[]{today, today});
        for (JsonObject trade : trades) {
            amount = amount.add(amount(trade));
            paid = paid.add(paid(trade));
            prepay = prepay.add(money(trade, "prepay"));
            persons += trade.get("person").getAsInt();
        }
        Set<String> brands = new LinkedHashSet<>();
        for (String restId : stores) {
            brands.add(str(rest(restId), "brand"));
        }
        int members = 0;
        for (JsonObject member : objects(data.getAsJsonArray("members"))) {
            if (stores.contains(str(member, "restId"))) {
                members++;
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("restId", stores.get(0));
        report.addProperty("restName", stores.size() == 1 ? str(rest(stores.get(0)), "restName") : str(request.account, "companyName"));
        report.addProperty("amount", plain(amount));
        report.addProperty("total", plain(paid));
        report.addProperty("nopay", plain(amount.subtract(paid)));
        report.addProperty("prepay", plain(prepay));
        report.addProperty("orderNum", trades.size());
        report.addProperty("person", persons);
        report.addProperty("memberNum", members);
        report.addProperty("brandNum", brands.size());
        report.addProperty("restNum", stores.size());
        return success(report);
    }

    /** Today's orders and sales per key, largest sales first. */
    private JsonObject ranking(List<String> stores, java.util.function.Function<String, String> key, boolean withRest) {
        LocalDate today = today();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (String restId : stores) {
            JsonObject group = groups.computeIfAbsent(key.apply(restId), name -> {
                JsonObject row = new JsonObject();
                row.addProperty("groupNM", name);
                row.addProperty("num", "0");
                row.addProperty("total", "0");
                return row;
            });
            if (withRest) {
                group.addProperty("restId", restId);
            }
            for (JsonObject trade : trades(java.util.Collections.singletonList(restId), new LocalDate[]{today, today})) {
                group.addProperty("num", String.valueOf(Integer.parseInt(str(group, "num")) + 1));
                group.addProperty("total", plain(money(group, "total").add(amount(trade))));
            }
        }
        List<JsonObject> sorted = new ArrayList<>(groups.values());
        sorted.sort(Comparator.comparing((JsonObject row) -> money(row, "total")).reversed());
        JsonArray rows = new JsonArray();
        sorted.forEach(rows::add);
        return success(rows);
    }

    private JsonObject groupByBrand(Request request) {
        return ranking(StubServer.restsOf(request.account), restId -> str(rest(restId), "brand"), false);
    }

    private JsonObject groupByRest(Request request) {
        List<String> stores = new ArrayList<>();
        for (String restId : StubServer.restsOf(request.account)) {
            if (request.get("brandName").isEmpty() || str(rest(restId), "brand").equals(request.get("brandName"))) {
                stores.add(restId);
            }
        }
        return ranking(stores, restId -> str(rest(restId), "restName"), true);
    }

    // ---- daily and monthly ----

    private JsonObject dayDetail(Request request) {
        LocalDate[] days = days(request, false);
        if (days == null) {
            return refuseDays();
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal free = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (JsonObject trade : trades(stores(request), days)) {
            JsonObject row = new JsonObject();
            row.addProperty("tradeId", str(trade, "tradeId"));
            row.addProperty("groupNM", tradeTimes.get(str(trade, "tradeId")).format(TIME));
            row.addProperty("tableNM", tableName(trade));
            row.addProperty("total", plain(amount(trade)));
            row.addProperty("free", plain(free(trade)));
            rows.add(row);
            total = total.add(amount(trade));
            free = free.add(free(trade));
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("total", plain(total));
        sum.addProperty("free", plain(free));
        sum.addProperty("num", String.valueOf(rows.size()));
        return sumAndRows(request, sum, rows);
    }

    private static JsonObject sumAndRows(Request request, JsonObject sum, JsonArray rows) {
        JsonObject page = StubServer.page(request, rows);
        JsonObject body = new JsonObject();
        body.add("sum", sum);
        body.add("rows", page.get("data"));
        page.add("data", body);
        return page;
    }

    private JsonObject groupByDay(Request request) {
        LocalDate[] days = days(request, true);
        if (days == null) {
            return refuseDays();
        }
        Map<LocalDate, BigDecimal[]> byDay = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject trade : trades(stores(request), days)) {
            BigDecimal[] day = byDay.computeIfAbsent(businessDay(tradeTimes.get(str(trade, "tradeId"))), d -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            day[0] = day[0].add(amount(trade));
            day[1] = day[1].add(BigDecimal.ONE);
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal num = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (Map.Entry<LocalDate, BigDecimal[]> day : byDay.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("groupNM", day.getKey().toString());
            row.addProperty("total", plain(day.getValue()[0]));
            row.addProperty("num", plain(day.getValue()[1]));
            rows.add(row);
            total = total.add(day.getValue()[0]);
            num = num.add(day.getValue()[1]);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("total", plain(total));
        sum.addProperty("num", plain(num));
        return sumAndRows(request, sum, rows);
    }

    // ---- dishes ----

    /** The dish types sold in the stores. */
    private JsonObject menuTypes(Request request) {
        Set<String> sold = new LinkedHashSet<>();
        for (JsonObject trade : trades(stores(request), new LocalDate[]{LocalDate.MIN, LocalDate.MAX})) {
            dishes(trade).forEach(dish -> sold.add(str(dish, "mtype")));
        }
        JsonArray types = new JsonArray();
        for (JsonObject type : objects(data.getAsJsonArray("menuTypes"))) {
            if (sold.contains(str(type, "code"))) {
                types.add(type);
            }
        }
        return success(types);
    }

    /** The reasons that dishes were sent back for in the stores. */
    private JsonObject backReasons(Request request) {
        Set<String> reasons = new LinkedHashSet<>();
        for (JsonObject trade : trades(stores(request), new LocalDate[]{LocalDate.MIN, LocalDate.MAX})) {
            for (JsonObject dish : dishes(trade)) {
                if (count(dish, "back") > 0) {
                    reasons.add(str(dish, "reason"));
                }
            }
        }
        JsonArray list = new JsonArray();
        reasons.forEach(list::add);
        return success(list);
    }

    /** The dish lines of the request's stores and days, of its dish type ("" for all). */
    private List<Object[]> dishLines(Request request, LocalDate[] days) {
        List<Object[]> lines = new ArrayList<>();
        for (JsonObject trade : trades(stores(request), days)) {
            for (JsonObject dish : dishes(trade)) {
                if (request.get("mtype").isEmpty() || request.get("mtype").equals(str(dish, "mtype"))) {
                    lines.add(new Object[]{trade, dish});
                }
            }
        }
        return lines;
    }

    private JsonObject backByDish(Request request) {
        LocalDate[] days = days(request, false);
        if (days == null) {
            return refuseDays();
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, BigDecimal> amounts = new LinkedHashMap<>();
        for (Object[] line : dishLines(request, days)) {
            JsonObject dish = (JsonObject) line[1];
            int[] c = counts.computeIfAbsent(str(dish, "mname"), name -> new int[2]);
            c[0] += count(dish, "num");
            c[1] += count(dish, "back");
            amounts.merge(str(dish, "mname"), money(dish, "price").multiply(BigDecimal.valueOf(count(dish, "back"))), BigDecimal::add);
        }
        JsonArray rows = new JsonArray();
        counts.entrySet().stream().filter(e -> e.getValue()[1] > 0)
                .sorted((a, b) -> amounts.get(b.getKey()).compareTo(amounts.get(a.getKey())))
                .forEach(e -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("mname", e.getKey());
                    row.addProperty("backNum", String.valueOf(e.getValue()[1]));
                    row.addProperty("backAmount", plain(amounts.get(e.getKey())));
                    row.addProperty("backRate", plain(BigDecimal.valueOf(e.getValue()[1] * 100L)
                            .divide(BigDecimal.valueOf(e.getValue()[0]), 2, RoundingMode.HALF_UP)));
                    rows.add(row);
                });
        return StubServer.page(request, rows);
    }

    private JsonObject backDetail(Request request) {
        LocalDate[] days = days(request, false);
        if (days == null) {
            return refuseDays();
        }
        JsonArray rows = new JsonArray();
        for (Object[] line : dishLines(request, days)) {
            JsonObject trade = (JsonObject) line[0];
            JsonObject dish = (JsonObject) line[1];
            if (count(dish, "back") > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("mname", str(dish, "mname"));
                row.addProperty("backNum", String.valueOf(count(dish, "back")));
                row.addProperty("backAmount", plain(money(dish, "price").multiply(BigDecimal.valueOf(count(dish, "back")))));
                row.addProperty("backTime", tradeTimes.get(str(trade, "tradeId")).format(TIME));
                row.addProperty("tableNM", tableName(trade));
                rows.add(row);
            }
        }
        return StubServer.page(request, rows);
    }

    private JsonObject backByReason(Request request) {
        LocalDate[] days = days(request, false);
        if (days == null) {
            return refuseDays();
        }
        JsonArray rows = new JsonArray();
        for (Object[] line : dishLines(request, days)) {
            JsonObject dish = (JsonObject) line[1];
            if (count(dish, "back") > 0 && (request.get("reason").isEmpty() || request.get("reason").equals(str(dish, "reason")))) {
                JsonObject row = new JsonObject();
                row.addProperty("mname", str(dish, "mname"));
                row.addProperty("backNum", String.valueOf(count(dish, "back")));
                row.addProperty("backAmount", str(dish, "price"));
                row.addProperty("backReason", str(dish, "reason"));
                rows.add(row);
            }
        }
        return StubServer.page(request, rows);
    }

    /** Portions served and their sales per dish, best sellers first, with the sum. */
    private JsonObject menuTop(Request request) {
        LocalDate[] days = days(request, false);
        if (days == null) {
            return refuseDays();
        }
        Map<String, BigDecimal[]> dishes = new LinkedHashMap<>();
        for (Object[] line : dishLines(request, days)) {
            JsonObject dish = (JsonObject) line[1];
            BigDecimal[] d = dishes.computeIfAbsent(str(dish, "mname"), name -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            d[0] = d[0].add(BigDecimal.valueOf(count(dish, "num") - count(dish, "back")));
            d[1] = d[1].add(dishAmount(dish));
        }
        BigDecimal num = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        List<Map.Entry<String, BigDecimal[]>> sorted = new ArrayList<>(dishes.entrySet());
        sorted.sort((a, b) -> b.getValue()[1].compareTo(a.getValue()[1]));
        for (Map.Entry<String, BigDecimal[]> dish : sorted) {
            JsonObject row = new JsonObject();
            row.addProperty("groupNM", dish.getKey());
            row.addProperty("num", plain(dish.getValue()[0]));
            row.addProperty("total", plain(dish.getValue()[1]));
            rows.add(row);
            num = num.add(dish.getValue()[0]);
            total = total.add(dish.getValue()[1]);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("num", plain(num));
        sum.addProperty("total", plain(total));
        JsonObject body = new JsonObject();
        body.add("sum", sum);
        body.add("rows", rows);
        return success(body);
    }

    // ---- tables and trades ----

    /** The store's tables today: a table with an unpaid trade is in use (status 1). */
    private JsonObject tableStatus(Request request) {
        List<String> stores = stores(request);
        if (stores.size() != 1) {
            return reply("FAILE", "请选择门店");
        }
        LocalDate today = today();
        List<JsonObject> trades = trades(stores, new LocalDate[]{today, today});
        BigDecimal amount = BigDecimal.ZERO;
        int used = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject table : objects(data.getAsJsonArray("tables"))) {
            if (!str(table, "restId").equals(stores.get(0))) {
                continue;
            }
            int status = 0;
            for (JsonObject trade : trades) {
                if (str(trade, "tableId").equals(str(table, "tableId")) && open(trade)) {
                    status = 1;
                    amount = amount.add(amount(trade));
                }
            }
            used += status;
            JsonObject row = new JsonObject();
            row.addProperty("tableId", str(table, "tableId"));
            row.addProperty("name", str(table, "name"));
            row.addProperty("status", String.valueOf(status));
            rows.add(row);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("amount", plain(amount));
        sum.addProperty("used", String.valueOf(used));
        sum.addProperty("num", String.valueOf(rows.size()));
        sum.addProperty("orderNum", String.valueOf(trades.size()));
        JsonObject body = new JsonObject();
        body.add("sum", sum);
        body.add("rows", rows);
        return success(body);
    }

    private JsonObject tradeInfo(JsonObject trade) {
        JsonObject info = new JsonObject();
        int menuNum = 0;
        int back = 0;
        int gift = 0;
        JsonArray menus = new JsonArray();
        for (JsonObject dish : dishes(trade)) {
            menuNum += count(dish, "num");
            back += count(dish, "back");
            gift += count(dish, "gift");
            JsonObject menu = new JsonObject();
            menu.addProperty("mname", str(dish, "mname"));
            menu.addProperty("orderNum", String.valueOf(count(dish, "num")));
            menu.addProperty("payNum", String.valueOf(count(dish, "num") - count(dish, "back") - count(dish, "gift")));
            menu.addProperty("price", str(dish, "price"));
            menu.addProperty("sourcePrice", str(dish, "sourcePrice"));
            menu.addProperty("amount", plain(dishAmount(dish)));
            menus.add(menu);
        }
        JsonArray charges = new JsonArray();
        for (JsonElement element : trade.getAsJsonArray("charges")) {
            JsonObject charge = new JsonObject();
            charge.addProperty("subName", str(element.getAsJsonObject(), "subName"));
            charge.addProperty("debtor", str(element.getAsJsonObject(), "amount"));
            charges.add(charge);
        }
        String time = tradeTimes.get(str(trade, "tradeId")).format(TIME);
        info.addProperty("tradeId", str(trade, "tradeId"));
        info.addProperty("amount", plain(amount(trade)));
        info.addProperty("paid", plain(paid(trade)));
        info.addProperty("createTime", time);
        info.addProperty("paidTime", open(trade) ? "" : time);
        info.addProperty("menuNum", menuNum);
        info.addProperty("personNum", trade.get("person").getAsInt());
        info.addProperty("backNum", String.valueOf(back));
        info.addProperty("giftNum", String.valueOf(gift));
        info.addProperty("payNum", String.valueOf(menuNum - back - gift));
        info.add("menulist", menus);
        info.add("chargelist", charges);
        return info;
    }

    /** Today's trades at one table, oldest first. */
    private JsonObject tableTrades(Request request) {
        LocalDate[] days = request.get("date").isEmpty() ? new LocalDate[]{today(), today()} : days(request, false);
        if (days == null) {
            return refuseDays();
        }
        List<JsonObject> trades = trades(stores(request), days);
        JsonArray list = new JsonArray();
        for (int i = trades.size() - 1; i >= 0; i--) {
            if (str(trades.get(i), "tableId").equals(request.get("tableId"))) {
                list.add(tradeInfo(trades.get(i)));
            }
        }
        return success(list);
    }

    private JsonObject tradeInfo(Request request) {
        for (JsonObject trade : trades(stores(request), new LocalDate[]{LocalDate.MIN, LocalDate.MAX})) {
            if (str(trade, "tradeId").equals(request.get("tradeId"))) {
                JsonArray one = new JsonArray();
                one.add(tradeInfo(trade));
                return success(one);
            }
        }
        return reply("FAILE", "交易不存在");
    }

    /** The day-end statement: the day's trades summed, payments by subject and sales by dish type. */
    private JsonObject dayFinish(Request request) {
        LocalDate[] days = days(request, false);
        if (days == null) {
            return refuseDays();
        }
        List<JsonObject> trades = trades(stores(request), days);
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal backAmount = BigDecimal.ZERO;
        BigDecimal giftAmount = BigDecimal.ZERO;
        int persons = 0;
        int back = 0;
        int gift = 0;
        Map<String, BigDecimal> debtor = new LinkedHashMap<>();
        Map<String, BigDecimal> lend = new LinkedHashMap<>();
        for (JsonObject trade : trades) {
            amount = amount.add(amount(trade));
            paid = paid.add(paid(trade));
            persons += trade.get("person").getAsInt();
            for (JsonElement charge : trade.getAsJsonArray("charges")) {
                debtor.merge(str(charge.getAsJsonObject(), "subName"), money(charge.getAsJsonObject(), "amount"), BigDecimal::add);
            }
            for (JsonObject dish : dishes(trade)) {
                back += count(dish, "back");
                gift += count(dish, "gift");
                backAmount = backAmount.add(money(dish, "price").multiply(BigDecimal.valueOf(count(dish, "back"))));
                giftAmount = giftAmount.add(money(dish, "price").multiply(BigDecimal.valueOf(count(dish, "gift"))));
                lend.merge(typeName(str(dish, "mtype")), dishAmount(dish), BigDecimal::add);
            }
        }
        JsonArray subjects = new JsonArray();
        BigDecimal debtorSum = BigDecimal.ZERO;
        BigDecimal lendSum = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> entry : debtor.entrySet()) {
            subjects.add(subject(entry.getKey(), entry.getValue(), BigDecimal.ZERO));
            debtorSum = debtorSum.add(entry.getValue());
        }
        for (Map.Entry<String, BigDecimal> entry : lend.entrySet()) {
            subjects.add(subject(entry.getKey(), BigDecimal.ZERO, entry.getValue()));
            lendSum = lendSum.add(entry.getValue());
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("billDate", days[0].toString());
        sum.addProperty("startTime", days[0].atTime(startHour(), 0).format(TIME));
        sum.addProperty("endTime", days[1].plusDays(1).atTime(startHour(), 0).minusSeconds(1).format(TIME));
        sum.addProperty("personNum", persons);
        sum.addProperty("orderNum", trades.size());
        sum.addProperty("amount", amount);
        sum.addProperty("paid", paid);
        sum.addProperty("personAvg", persons == 0 ? BigDecimal.ZERO : amount.divide(BigDecimal.valueOf(persons), 2, RoundingMode.HALF_UP));
        sum.addProperty("orderAvg", trades.isEmpty() ? BigDecimal.ZERO : amount.divide(BigDecimal.valueOf(trades.size()), 2, RoundingMode.HALF_UP));
        sum.addProperty("backNum", back);
        sum.addProperty("backAmount", backAmount);
        sum.addProperty("giftNum", gift);
        sum.addProperty("giftAmount", giftAmount);
        sum.add("subjectList", subjects);
        sum.addProperty("debtorSum", debtorSum);
        sum.addProperty("lendSum", lendSum);
        JsonArray body = new JsonArray();
        body.add(sum);
        return success(body);
    }

    private String typeName(String code) {
        for (JsonObject type : objects(data.getAsJsonArray("menuTypes"))) {
            if (str(type, "code").equals(code)) {
                return str(type, "name");
            }
        }
        return code;
    }

    private static JsonObject subject(String name, BigDecimal debtor, BigDecimal lend) {
        JsonObject subject = new JsonObject();
        subject.addProperty("name", name);
        subject.addProperty("debtor", debtor);
        subject.addProperty("lend", lend);
        return subject;
    }

    // ---- members ----

    private static BigDecimal ledger(JsonObject member, String list, String field, LocalDate[] days, LocalDate today) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement element : member.getAsJsonArray(list)) {
            LocalDate day = today.plusDays(element.getAsJsonObject().get("day").getAsInt());
            if (days == null || !day.isBefore(days[0]) && !day.isAfter(days[1])) {
                sum = sum.add(money(element.getAsJsonObject(), field));
            }
        }
        return sum;
    }

    private List<JsonObject> members(Request request) {
        List<String> stores = stores(request);
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject member : objects(data.getAsJsonArray("members"))) {
            if (stores.contains(str(member, "restId"))) {
                members.add(member);
            }
        }
        return members;
    }

    /** Deposits and consumption in the period, balances now (principal and gift). */
    private JsonObject depositSum(Request request) {
        LocalDate[] days = days(request, false);
        if (days == null) {
            return refuseDays();
        }
        LocalDate today = today();
        BigDecimal[] sums = new BigDecimal[6];
        java.util.Arrays.fill(sums, BigDecimal.ZERO);
        for (JsonObject member : members(request)) {
            sums[0] = sums[0].add(ledger(member, "deposits", "deposit", days, today));
            sums[1] = sums[1].add(ledger(member, "deposits", "gift", days, today));
            sums[2] = sums[2].add(ledger(member, "consumes", "consume", days, today));
            sums[3] = sums[3].add(ledger(member, "consumes", "gift", days, today));
            sums[4] = sums[4].add(ledger(member, "deposits", "deposit", null, today).subtract(ledger(member, "consumes", "consume", null, today)));
            sums[5] = sums[5].add(ledger(member, "deposits", "gift", null, today).subtract(ledger(member, "consumes", "gift", null, today)));
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("deposit", sums[0]);
        sum.addProperty("depositGift", sums[1]);
        sum.addProperty("depositSum", sums[0].add(sums[1]));
        sum.addProperty("consume", sums[2]);
        sum.addProperty("consumeGift", sums[3]);
        sum.addProperty("consumeSum", sums[2].add(sums[3]));
        sum.addProperty("balance", sums[4]);
        sum.addProperty("balanceGift", sums[5]);
        sum.addProperty("balanceSum", sums[4].add(sums[5]));
        return success(sum);
    }

    /** The members whose name holds mname, largest first by the order field. */
    private JsonObject memberList(Request request) {
        LocalDate today = today();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : members(request)) {
            if (!str(member, "mname").contains(request.get("mname"))) {
                continue;
            }
            BigDecimal balance = ledger(member, "deposits", "deposit", null, today).subtract(ledger(member, "consumes", "consume", null, today));
            BigDecimal gift = ledger(member, "deposits", "gift", null, today).subtract(ledger(member, "consumes", "gift", null, today));
            JsonObject row = new JsonObject();
            row.addProperty("mcode", str(member, "mcode"));
            row.addProperty("mname", str(member, "mname"));
            row.addProperty("mobile", str(member, "mobile"));
            row.addProperty("balance", balance);
            row.addProperty("balanceGift", gift);
            row.addProperty("balanceSum", balance.add(gift));
            row.addProperty("depositSum", ledger(member, "deposits", "deposit", null, today).add(ledger(member, "deposits", "gift", null, today)));
            row.addProperty("mpoints", member.get("mpoints").getAsInt());
            rows.add(row);
        }
        String field;
        switch (request.get("orderfield")) {
            case "bj": field = "balance"; break;
            case "zs": field = "balanceGift"; break;
            case "ljcz": field = "depositSum"; break;
            case "jf": field = "mpoints"; break;
            default: field = "balanceSum"; break;
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get(field).getAsBigDecimal()).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return StubServer.page(request, list);
    }

    private JsonObject setStartHour(Request request) {
        String hour = request.get("startHour");
        if (!hour.matches("\\d{1,2}") || Integer.parseInt(hour) > 23) {
            return reply("FAILE", "请选择营业日起始时间");
        }
        data.addProperty("startHour", String.valueOf(Integer.parseInt(hour)));
        return reply("SUCCESS", "保存成功");
    }
}
