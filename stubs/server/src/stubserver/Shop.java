/*
 * Part of the stand-in backend (see StubServer): the catalogue. Categories in two levels, banners,
 * goods with their suppliers, the account's favourites and cart, all from the records in data.json;
 * favourites and the cart change in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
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

final class Shop {
    private final JsonObject data;

    Shop(JsonObject data) {
        this.data = data;
    }

    void register(Map<String, Command> open, Map<String, Command> login) {
        open.put("merchCatList4Restaurant", r -> withAddresses(r, "categories", "iconURL"));
        open.put("bannerList", r -> withAddresses(r, "banners", "fileRoute"));
        open.put("merchInfoList4Restaurant", this::goods);
        login.put("suppHeadImg", this::supplierImage);
        login.put("isCollect", r -> success(new JsonPrimitive(String.valueOf(collects(r, r.get("mtype")).contains(new JsonPrimitive(r.get("id")))))));
        login.put("suppCollectToggle", r -> toggle(r, "supp"));
        login.put("merchCollectToggle", r -> toggle(r, "merch"));
        login.put("docCollectToggle", r -> toggle(r, "doc"));
        login.put("shoopingCarAppendMerch", this::appendToCart);
        open.put("merchInfo", this::merchInfo);
        open.put("suppUserPhone", this::supplierPhone);
        login.put("imTaobaoUserList", this::supplierChat);
        login.put("ratedOrderMerchListByMerchId", this::reviews);
        login.put("shoopingFancyList", this::boughtBefore);
        login.put("bomCookingStyle", r -> success(data.getAsJsonArray("cookingStyles")));
        login.put("restCookingStyle", this::cookingStyle);
        login.put("restCookingStyleUpd", this::setCookingStyle);
    }

    /** The records of a list, with the named field made an absolute address for this request. */
    private JsonObject withAddresses(Request request, String name, String field) {
        JsonArray records = new JsonArray();
        for (JsonObject record : objects(data.getAsJsonArray(name))) {
            JsonObject copy = record.deepCopy();
            copy.addProperty(field, absolute(request, str(record, field)));
            records.add(copy);
        }
        return success(records);
    }

    /** A goods record as the lists show it: with its supplier's name and absolute image addresses. */
    private JsonObject listed(Request request, JsonObject merch) {
        JsonObject row = merch.deepCopy();
        row.remove("images");
        row.remove("extendList");
        JsonObject supplier = find(data, "suppliers", "compId", str(merch, "compid"));
        row.addProperty("compNM", supplier == null ? "" : str(supplier, "compNM"));
        row.addProperty("headURL", absolute(request, merch.getAsJsonArray("images").get(0).getAsString()));
        row.addProperty("smallheadURL", absolute(request, merch.getAsJsonArray("images").get(0).getAsString()));
        return row;
    }

    /** The goods that match every filter the request sets, sorted by its order field, one page. */
    private JsonObject goods(Request request) {
        BigDecimal min = request.get("pricemin").isEmpty() ? null : new BigDecimal(request.get("pricemin"));
        BigDecimal max = request.get("pricemax").isEmpty() ? null : new BigDecimal(request.get("pricemax"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject merch : objects(data.getAsJsonArray("merchs"))) {
            BigDecimal price = new BigDecimal(str(merch, "price"));
            if (matches(request, "compId", str(merch, "compid")) && matches(request, "level1Code", str(merch, "level1Code"))
                    && matches(request, "level2Code", str(merch, "level2Code")) && str(merch, "brand").contains(request.get("brand"))
                    && str(merch, "name").contains(request.get("search"))
                    && (min == null || price.compareTo(min) >= 0) && (max == null || price.compareTo(max) <= 0)
                    && (!request.get("isSupportBHB").equals("support") || str(merch.getAsJsonObject("bhbRule"), "support").equals("1"))) {
                found.add(merch);
            }
        }
        switch (request.get("orderField")) {
            case "price.asc":
                found.sort(Comparator.comparing(merch -> new BigDecimal(str(merch, "price"))));
                break;
            case "price.desc":
                found.sort(Comparator.comparing((JsonObject merch) -> new BigDecimal(str(merch, "price"))).reversed());
                break;
            case "orderNum.desc":
                found.sort(Comparator.comparing((JsonObject merch) -> Integer.parseInt(str(merch, "orderNum"))).reversed());
                break;
            default:
                break;
        }
        JsonArray rows = new JsonArray();
        found.forEach(merch -> rows.add(listed(request, merch)));
        return StubServer.page(request, rows);
    }

    private static boolean matches(Request request, String field, String value) {
        return request.get(field).isEmpty() || request.get(field).equals(value);
    }

    private JsonObject supplierImage(Request request) {
        JsonObject supplier = find(data, "suppliers", "compId", request.get("compId"));
        if (supplier == null) {
            return reply("FAILE", "供应商不存在");
        }
        return success(new JsonPrimitive(absolute(request, str(supplier, "headImg"))));
    }

    private JsonArray collects(Request request, String type) {
        JsonObject collects = request.account.getAsJsonObject("collects");
        if (!collects.has(type)) {
            collects.add(type, new JsonArray());
        }
        return collects.getAsJsonArray(type);
    }

    /** Adds or removes a favourite; the reply says whether it is now a favourite. */
    private JsonObject toggle(Request request, String type) {
        if (request.get("id").isEmpty()) {
            return reply("FAILE", "收藏对象不存在");
        }
        JsonArray collects = collects(request, type);
        JsonPrimitive id = new JsonPrimitive(request.get("id"));
        boolean collected = !collects.contains(id);
        if (collected) {
            collects.add(id);
        } else {
            collects.remove(id);
        }
        return success(new JsonPrimitive(String.valueOf(collected)));
    }

    /** Puts goods in the cart: the quantity given, or the minimum order; stock limits it. */
    private JsonObject appendToCart(Request request) {
        JsonObject merch = find(data, "merchs", "id", request.get("merchId"));
        if (merch == null) {
            return reply("FAILE", "商品不存在");
        }
        int num = request.get("num").isEmpty() ? Integer.parseInt(str(merch, "minNum")) : Integer.parseInt(request.get("num"));
        JsonArray cart = request.account.getAsJsonArray("cart");
        JsonObject line = null;
        for (JsonElement element : cart) {
            if (str(element.getAsJsonObject(), "merchId").equals(request.get("merchId"))) {
                line = element.getAsJsonObject();
            }
        }
        int total = num + (line == null ? 0 : line.get("num").getAsInt());
        if (num <= 0 || total > Integer.parseInt(str(merch, "totalNum"))) {
            return reply("FAILE", "库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("merchId", request.get("merchId"));
            cart.add(line);
        }
        line.addProperty("num", total);
        return reply("SUCCESS", "已加入购物车");
    }

    private List<JsonObject> reviewsOf(String merchId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonObject review : objects(data.getAsJsonArray("reviews"))) {
            if (str(review, "merchId").equals(merchId)) {
                reviews.add(review);
            }
        }
        reviews.sort(Comparator.comparing((JsonObject review) -> str(review, "createTime")).reversed());
        return reviews;
    }

    /** One product with its images, attributes, newest review, supplier scores and favourite state. */
    private JsonObject merchInfo(Request request) {
        JsonObject merch = find(data, "merchs", "id", request.get("merchId"));
        if (merch == null) {
            return reply("FAILE", "商品不存在");
        }
        JsonObject info = listed(request, merch);
        JsonArray images = new JsonArray();
        merch.getAsJsonArray("images").forEach(image -> images.add(absolute(request, image.getAsString())));
        info.add("imageList", images);
        info.add("extendList", merch.get("extendList"));
        List<JsonObject> reviews = reviewsOf(str(merch, "id"));
        int score = 0;
        for (JsonObject review : reviews) {
            score += review.get("score").getAsInt();
        }
        info.addProperty("commentNum", reviews.size());
        info.addProperty("commentScore", score);
        if (!reviews.isEmpty()) {
            info.add("newRated", reviews.get(0));
        }
        JsonObject supplier = find(data, "suppliers", "compId", str(merch, "compid"));
        int grade = 0;
        int rated = 0;
        for (JsonObject other : objects(data.getAsJsonArray("merchs"))) {
            if (str(other, "compid").equals(str(merch, "compid"))) {
                for (JsonObject review : reviewsOf(str(other, "id"))) {
                    grade += review.get("score").getAsInt();
                    rated++;
                }
            }
        }
        JsonObject rateSupp = new JsonObject();
        rateSupp.addProperty("compId", str(supplier, "compId"));
        rateSupp.addProperty("name", str(supplier, "compNM"));
        rateSupp.addProperty("num", rated);   // the detail divides the sums by the number of reviews
        rateSupp.addProperty("grade", rated == 0 ? 0 : grade / rated);
        rateSupp.addProperty("service", grade);
        rateSupp.addProperty("express", grade);
        info.add("rateSupp", rateSupp);
        info.addProperty("isCollect", request.account != null && collects(request, "merch").contains(new JsonPrimitive(str(merch, "id"))));
        return success(info);
    }

    private JsonObject supplierPhone(Request request) {
        JsonObject supplier = find(data, "suppliers", "compId", request.get("compId"));
        JsonArray phones = new JsonArray();
        if (supplier != null && !str(supplier, "phone").isEmpty()) {
            phones.add(str(supplier, "phone"));
        }
        return success(phones);
    }

    /** The supplier's customer-service accounts on the chat service. */
    private JsonObject supplierChat(Request request) {
        JsonObject supplier = find(data, "suppliers", "compId", request.get("compId"));
        JsonArray users = new JsonArray();
        if (supplier != null) {
            for (JsonElement id : supplier.getAsJsonArray("taobaoUserIds")) {
                JsonObject user = new JsonObject();
                user.addProperty("taobaoUserId", id.getAsString());
                users.add(user);
            }
        }
        return users.size() == 0 ? reply("FAILE", "该商家暂无客服") : success(users);
    }

    private JsonObject reviews(Request request) {
        JsonArray reviews = new JsonArray();
        reviewsOf(request.get("merchId")).forEach(review -> {
            JsonObject row = review.deepCopy();
            row.addProperty("name", str(find(data, "merchs", "id", request.get("merchId")), "name"));
            row.addProperty("isreply", !str(review, "reply").isEmpty());
            reviews.add(row);
        });
        return StubServer.page(request, reviews);
    }

    /** The goods of the account's earlier orders, once each, grouped by supplier. */
    private JsonObject boughtBefore(Request request) {
        Map<String, JsonObject> bySupplier = new java.util.LinkedHashMap<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject order : objects(data.getAsJsonArray("orders"))) {
            if (!str(order, "memberId").equals(str(request.account, "memberId"))) {
                continue;
            }
            for (JsonElement line : order.getAsJsonArray("lines")) {
                JsonObject merch = find(data, "merchs", "id", str(line.getAsJsonObject(), "merchId"));
                if (merch == null || !seen.add(str(merch, "id"))) {
                    continue;
                }
                JsonObject group = bySupplier.computeIfAbsent(str(merch, "compid"), compId -> StubServer.supplierGroup(data, compId));
                JsonObject row = listed(request, merch);
                row.addProperty("merchId", str(merch, "id"));
                row.addProperty("num", str(line.getAsJsonObject(), "num"));
                group.getAsJsonArray("merchList").add(row);
            }
        }
        if (bySupplier.isEmpty()) {
            return reply("EMPTY", "暂无购买记录");
        }
        JsonArray groups = new JsonArray();
        bySupplier.values().forEach(groups::add);
        return success(groups);
    }

    /** The style and sub-style names of a cooking style id, or null when there is none. */
    private String styleName(String id) {
        for (JsonObject style : objects(data.getAsJsonArray("cookingStyles"))) {
            if (str(style, "id").equals(id)) {
                return str(style, "name");
            }
            for (JsonElement sub : style.getAsJsonArray("sub")) {
                if (str(sub.getAsJsonObject(), "id").equals(id)) {
                    return str(style, "name") + " " + str(sub.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    private JsonObject cookingStyle(Request request) {
        String name = styleName(str(request.account, "cookingStyle"));
        if (name == null) {
            return reply("EMPTY", "未设置");
        }
        JsonObject style = new JsonObject();
        style.addProperty("name", name);
        return success(style);
    }

    private JsonObject setCookingStyle(Request request) {
        if (styleName(request.get("cid")) == null) {
            return reply("FAILE", "请选择菜系");
        }
        request.account.addProperty("cookingStyle", request.get("cid"));
        return reply("SUCCESS", "设置成功");
    }
}
