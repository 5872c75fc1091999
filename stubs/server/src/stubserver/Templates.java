/*
 * Part of the stand-in backend (see StubServer): order templates for non-standard goods. The
 * system catalogue (merchBank) sorts ingredients by the shop's two category levels; a template is
 * a restaurant's list of catalogue ingredients, either its own (systmpId "0") or one laid down
 * for a top category. Suppliers' goods name the ingredient they are (bankId), which is how the
 * restaurant's chosen suppliers, then the others, are recommended for a template.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Command;
import stubserver.StubServer.Request;

import static stubserver.StubServer.find;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.str;
import static stubserver.StubServer.success;

final class Templates {
    private static final String ROOT = "0";
    private final JsonObject data;
    private final Orders orders;
    private int nextId = 1;

    Templates(JsonObject data, Orders orders) {
        this.data = data;
        this.orders = orders;
    }

    void register(Map<String, Command> open, Map<String, Command> login) {
        login.put("restOrderTemplateList", this::templates);
        login.put("restOrderTemplateInfo", this::template);
        login.put("restOrderTemplateSave", this::save);
        login.put("restOrderTemplateRemove", this::remove);
        login.put("restOrderTemplateCategoryList", this::templateCategories);
        open.put("merchCatLevel2", this::subCategories);
        login.put("merchBankList4Restaurant", this::catalogue);
        login.put("restOrderRecommend", this::recommend);
        login.put("restSupplierList", this::chosenSuppliers);
        login.put("supplierList", this::suppliers);
        login.put("restSupplierAdd", this::addSupplier);
        login.put("restSupplierDelete", this::removeSupplier);
    }

    // ---- templates ----

    private JsonObject templateOf(Request request, String id) {
        JsonObject template = find(data, "templates", "id", id);
        return template != null && str(template, "memberId").equals(str(request.account, "memberId")) ? template : null;
    }

    private JsonObject row(JsonObject template) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "systmpId", "restId"}) {
            row.addProperty(field, str(template, field));
        }
        row.addProperty("merchNum", String.valueOf(template.getAsJsonArray("merchs").size()));
        return row;
    }

    private JsonObject templates(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject template : objects(data.getAsJsonArray("templates"))) {
            if (str(template, "memberId").equals(str(request.account, "memberId"))) {
                rows.add(row(template));
            }
        }
        return success(rows);
    }

    private JsonObject template(Request request) {
        JsonObject template = templateOf(request, request.get("id"));
        if (template == null) {
            return reply("FAILE", "模板不存在");
        }
        JsonObject detail = row(template);
        JsonArray merchList = new JsonArray();
        for (JsonElement id : template.getAsJsonArray("merchs")) {
            merchList.add(find(data, "merchBank", "id", id.getAsString()));
        }
        detail.add("merchList", merchList);
        return success(detail);
    }

    /** The ingredient ids of a jsonData list ([{merchId, num}]); null when one is not in the catalogue. */
    private List<JsonObject> lines(Request request) {
        List<JsonObject> lines = new ArrayList<>();
        try {
            for (JsonElement line : JsonParser.parseString(request.get("jsonData")).getAsJsonArray()) {
                if (find(data, "merchBank", "id", str(line.getAsJsonObject(), "merchId")) == null) {
                    return null;
                }
                lines.add(line.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            return null;
        }
        return lines.isEmpty() ? null : lines;
    }

    /** Creates a template (no id, or "no"/"0") or replaces a template's ingredients; answers its id. */
    private JsonObject save(Request request) {
        List<JsonObject> lines = lines(request);
        if (lines == null) {
            return reply("FAILE", "请选择食材");
        }
        String id = request.get("id");
        JsonObject template;
        if (id.isEmpty() || id.equals("no") || id.equals(ROOT)) {
            template = new JsonObject();
            template.addProperty("id", "tn" + nextId++);
            template.addProperty("memberId", str(request.account, "memberId"));
            template.addProperty("restId", StubServer.restsOf(request.account).get(0));
            template.addProperty("systmpId", request.get("systmpId").isEmpty() ? ROOT : request.get("systmpId"));
            template.addProperty("name", request.get("name"));
            data.getAsJsonArray("templates").add(template);
        } else {
            template = templateOf(request, id);
            if (template == null) {
                return reply("FAILE", "模板不存在");
            }
        }
        if (str(template, "name").isEmpty()) {
            template.addProperty("name", "自定义模板" + data.getAsJsonArray("templates").size());
        }
        JsonArray merchs = new JsonArray();
        for (JsonObject line : lines) {
            if (!merchs.contains(line.get("merchId"))) {
                merchs.add(line.get("merchId"));
            }
        }
        template.add("merchs", merchs);
        return success(new JsonPrimitive(str(template, "id")));
    }

    private JsonObject remove(Request request) {
        JsonObject template = templateOf(request, request.get("id"));
        if (template == null) {
            return reply("FAILE", "模板不存在");
        }
        if (!str(template, "systmpId").equals(ROOT)) {
            return reply("FAILE", "系统模板不能删除");
        }
        data.getAsJsonArray("templates").remove(template);
        return reply("SUCCESS", "删除成功");
    }

    // ---- categories and catalogue ----

    private static JsonObject group(String id, String name, JsonArray sub) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("name", name);
        group.add("sub", sub);
        return group;
    }

    /** A top category's second level, led by 全部 ("0"). */
    private static JsonArray subsOf(JsonObject category) {
        JsonArray subs = new JsonArray();
        subs.add(group(ROOT, "全部", new JsonArray()));
        for (JsonObject sub : objects(category.getAsJsonArray("sub"))) {
            if (!str(sub, "id").isEmpty()) {
                subs.add(group(str(sub, "id"), str(sub, "name"), new JsonArray()));
            }
        }
        return subs;
    }

    /** The categories below parentId ("0": the top ones), led by 全部. */
    private JsonObject subCategories(Request request) {
        String parent = request.get("parentId");
        JsonArray groups = new JsonArray();
        if (parent.equals(ROOT)) {
            groups.add(group(ROOT, "全部", new JsonArray()));
            for (JsonObject category : objects(data.getAsJsonArray("categories"))) {
                groups.add(group(str(category, "id"), str(category, "name"), subsOf(category)));
            }
            return success(groups);
        }
        JsonObject category = find(data, "categories", "id", parent);
        return category == null ? reply("FAILE", "分类不存在") : success(subsOf(category));
    }

    /** The top categories that a template's ingredients fall in (a system template's own one). */
    private JsonObject templateCategories(Request request) {
        JsonObject template = templateOf(request, request.get("id"));
        if (template == null) {
            return reply("FAILE", "模板不存在");
        }
        List<String> tops = new ArrayList<>();
        if (!str(template, "systmpId").equals(ROOT)) {
            tops.add(str(template, "systmpId"));
        }
        for (JsonElement id : template.getAsJsonArray("merchs")) {
            String top = str(find(data, "merchBank", "id", id.getAsString()), "level1Code");
            if (!tops.contains(top)) {
                tops.add(top);
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonObject category : objects(data.getAsJsonArray("categories"))) {
            if (tops.contains(str(category, "id"))) {
                groups.add(group(str(category, "id"), str(category, "name"), subsOf(category)));
            }
        }
        return success(groups);
    }

    /**
     * The catalogue below level1Code ("0" or none: everything) and, in level2Code, one category of
     * the next level down; search matches the name.
     */
    private JsonObject catalogue(Request request) {
        String parent = request.get("level1Code");
        boolean top = parent.isEmpty() || parent.equals(ROOT);
        String category = request.get("level2Code");
        JsonArray rows = new JsonArray();
        for (JsonObject merch : objects(data.getAsJsonArray("merchBank"))) {
            if ((top || str(merch, "level1Code").equals(parent))
                    && (category.isEmpty() || str(merch, top ? "level1Code" : "level2Code").equals(category))
                    && str(merch, "name").contains(request.get("search"))) {
                rows.add(merch);
            }
        }
        return StubServer.page(request, rows);
    }

    // ---- suppliers ----

    private JsonArray chosen(JsonObject account) {
        if (!account.has("restSuppliers")) {
            account.add("restSuppliers", new JsonArray());
        }
        return account.getAsJsonArray("restSuppliers");
    }

    /**
     * Per supplier that sells any of the template's ingredients: its goods for them at the wanted
     * quantities (an ingredient it lacks has price 0), how many it has of how many, and the total.
     * The restaurant's chosen suppliers come first, then those that have the most.
     */
    private JsonObject recommend(Request request) {
        if (templateOf(request, request.get("id")) == null) {
            return reply("FAILE", "模板不存在");
        }
        List<JsonObject> lines = lines(request);
        if (lines == null) {
            return reply("FAILE", "请设置商品数量");
        }
        JsonArray mine = chosen(request.account);
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject supplier : objects(data.getAsJsonArray("suppliers"))) {
            JsonArray merchList = new JsonArray();
            int have = 0;
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject line : lines) {
                String bankId = str(line, "merchId");
                JsonObject goods = null;
                for (JsonObject merch : objects(data.getAsJsonArray("merchs"))) {
                    if (str(merch, "compid").equals(str(supplier, "compId")) && str(merch, "bankId").equals(bankId)) {
                        goods = merch;
                    }
                }
                int num = Orders.quantity(str(line, "num"));
                if (num < 0) {
                    return reply("FAILE", "商品数量不正确");
                }
                if (goods != null) {
                    JsonObject row = orders.merchRow(request, goods, num, str(goods, "price"));
                    merchList.add(row);
                    total = total.add(new BigDecimal(str(row, "amount")));
                    have++;
                } else {
                    JsonObject missing = new JsonObject();
                    missing.addProperty("id", bankId);
                    missing.addProperty("name", str(find(data, "merchBank", "id", bankId), "name"));
                    missing.addProperty("price", "0");
                    missing.addProperty("num", "0");
                    missing.addProperty("amount", "0");
                    missing.addProperty("unitName", "");
                    merchList.add(missing);
                }
            }
            if (have == 0) {
                continue;
            }
            JsonObject offer = new JsonObject();
            offer.addProperty("compId", str(supplier, "compId"));
            offer.addProperty("companyName", str(supplier, "compNM"));
            offer.addProperty("km", str(supplier, "km").isEmpty() ? "-1" : str(supplier, "km"));
            offer.addProperty("orderMinAmount", str(supplier, "orderMinAmount"));
            offer.addProperty("cnum", String.valueOf(have));
            offer.addProperty("tnum", String.valueOf(lines.size()));
            offer.addProperty("total", total.setScale(2).toPlainString());
            offer.add("merchList", merchList);
            offers.add(offer);
        }
        offers.sort(Comparator.comparing((JsonObject offer) -> !mine.contains(offer.get("compId")))
                .thenComparing(offer -> -Integer.parseInt(str(offer, "cnum"))));
        JsonArray rows = new JsonArray();
        offers.forEach(rows::add);
        return success(rows);
    }

    private JsonObject chosenSuppliers(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : chosen(request.account)) {
            JsonObject row = new JsonObject();
            row.addProperty("suppId", id.getAsString());
            row.addProperty("suppNM", str(find(data, "suppliers", "compId", id.getAsString()), "compNM"));
            rows.add(row);
        }
        return success(rows);
    }

    private JsonObject suppliers(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject supplier : objects(data.getAsJsonArray("suppliers"))) {
            if (str(supplier, "compNM").contains(request.get("name"))) {
                JsonObject row = new JsonObject();
                row.addProperty("compID", str(supplier, "compId"));
                row.addProperty("companyName", str(supplier, "compNM"));
                rows.add(row);
            }
        }
        return StubServer.page(request, rows);
    }

    private JsonObject addSupplier(Request request) {
        JsonPrimitive id = new JsonPrimitive(request.get("suppId"));
        if (find(data, "suppliers", "compId", request.get("suppId")) == null) {
            return reply("FAILE", "供应商不存在");
        }
        if (chosen(request.account).contains(id)) {
            return reply("FAILE", "已是指定供应商");
        }
        chosen(request.account).add(id);
        return reply("SUCCESS", "添加成功");
    }

    private JsonObject removeSupplier(Request request) {
        if (!chosen(request.account).remove(new JsonPrimitive(request.get("suppId")))) {
            return reply("FAILE", "不是指定供应商");
        }
        return reply("SUCCESS", "删除成功");
    }
}
