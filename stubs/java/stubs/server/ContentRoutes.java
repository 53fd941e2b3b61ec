/*
 * Stand-in for the content endpoints of the app's backend: the CMS (HostConfig.HOST + "/v1/cms/":
 * the find tab's menus, the tax-guide categories of a region, the article archives of a site and
 * an article's page), the tax-guide service (/v1/taxguide/: the categories under a category) and
 * the older tax-school and tax-guide article lists (/v1/taxschool/, /v1/taxguide/). Menus,
 * categories and articles come from stubs/data/content-cms.json; each article's link points at its
 * page here (/v1/cms/detail/{id}).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.intParam;

public final class ContentRoutes {

    private ContentRoutes() {
    }

    public static void register(StubServer s) {
        JsonObject data = StubServer.data("content-cms.json").getAsJsonObject();
        String base = s.baseUrl();

        s.route("GET", "/v1/cms/categorie/fintax", req -> {
            int parent = intParam(req.param("parent"), 0);
            return StubServer.Reply.json(filter(data.getAsJsonArray("menus"), "parent", parent, null, null));
        });
        s.route("GET", "/v1/cms/categorie/taxguide", req -> StubServer.Reply.json(
                categories(filter(data.getAsJsonArray("categories"), "parent", 0, "region", req.param("region")))));
        s.route("GET", "/v1/taxguide/article/category", req -> StubServer.Reply.json(
                categories(filter(data.getAsJsonArray("categories"), "parent", intParam(req.param("pid"), 0), null, null))));

        // Archive of a site (archive/taxguide among them): one page of a category's articles.
        s.route("GET", "/v1/cms/archive/{site}", req -> {
            JsonArray articles = filter(data.getAsJsonArray("articles"), "category",
                    intParam(req.param("categorieId"), -1), "site", req.path("site"));
            return StubServer.Reply.json(StubServer.page(articles(articles, base), intParam(req.param("pageNumber"), 1),
                    intParam(req.param("pageSize"), 10)));
        });
        // The newest articles of all categories (category 0).
        s.route("GET", "/v1/cms/article", req -> {
            int category = intParam(req.param("category"), 0);
            JsonArray articles = category == 0 ? data.getAsJsonArray("articles")
                    : filter(data.getAsJsonArray("articles"), "category", category, null, null);
            return StubServer.Reply.json(StubServer.page(articles(newestFirst(articles), base),
                    intParam(req.param("pageNumber"), 1), intParam(req.param("pageSize"), 10)));
        });
        s.route("GET", "/v1/cms/detail/{id}", req -> detail(data, intParam(req.path("id"), -1)));
        s.route("GET", "/webadmin/article/article/html/{aid}", req -> detail(data, intParam(req.path("aid"), -1)));
        s.route("GET", "/webadmin/shuihu/article/html/{aid}", req -> detail(data, intParam(req.path("aid"), -1)));

        // The older lists: { e, d: Page of articles in the older shape }.
        for (String module : new String[]{"taxschool", "taxguide"}) {
            s.route("GET", "/v1/" + module + "/article", req -> {
                int category = intParam(req.param("categoryid"), intParam(req.param("category"), 0));
                JsonArray articles = category == 0 ? data.getAsJsonArray("articles")
                        : filter(data.getAsJsonArray("articles"), "category", category, null, null);
                return result(oldPage(oldArticles(articles), intParam(req.param("pageNumber"), 0),
                        intParam(req.param("pageSize"), 10)));
            });
        }
        // The older tax-school columns are the find tab's menus.
        s.route("POST", "/v1/taxschool/article/category", req -> {
            JsonArray columns = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("menus")) {
                JsonObject menu = element.getAsJsonObject();
                JsonObject column = new JsonObject();
                column.addProperty("id", String.valueOf(menu.get("id").getAsInt()));
                column.addProperty("name", menu.get("name").getAsString());
                column.addProperty("description", menu.get("description").getAsString());
                column.addProperty("imgurl", menu.get("image").getAsString());
                columns.add(column);
            }
            return result(columns);
        });
    }

    /** The items whose key equals value (and whose key2 equals value2, when key2 is given). */
    private static JsonArray filter(JsonArray items, String key, int value, String key2, String value2) {
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(key).getAsInt() == value
                    && (key2 == null || item.get(key2).getAsString().equals(value2))) {
                out.add(item);
            }
        }
        return out;
    }

    /** Categories as the app reads them: id, name, description, image. */
    private static JsonArray categories(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject category = new JsonObject();
            for (String key : new String[]{"id", "name", "description", "image"}) {
                category.add(key, item.get(key));
            }
            out.add(category);
        }
        return out;
    }

    /** Articles as the CMS lists them, with the link of their page on this server. */
    private static JsonArray articles(JsonArray items, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonObject article = element.getAsJsonObject().deepCopy();
            article.remove("body");
            article.addProperty("link", base + "/v1/cms/detail/" + article.get("id").getAsInt());
            out.add(article);
        }
        return out;
    }

    private static JsonArray newestFirst(JsonArray items) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort((a, b) -> b.getAsJsonObject().get("modified").getAsString()
                .compareTo(a.getAsJsonObject().get("modified").getAsString()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Articles in the older shape (aid, title, imgurl, cid, createTime, ...). */
    private static JsonArray oldArticles(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject article = new JsonObject();
            article.add("aid", item.get("aid"));
            article.add("title", item.get("title"));
            article.add("imgurl", item.get("image"));
            article.add("visited", item.get("visited"));
            article.add("cid", item.get("category"));
            article.addProperty("format", "html");
            article.add("createTime", item.get("date"));
            article.add("updateTime", item.get("modified"));
            article.add("content", item.get("body"));
            article.add("description", item.get("title"));
            article.addProperty("rank", 0);
            article.add("category", item.get("category"));
            out.add(article);
        }
        return out;
    }

    /** Page number (from 0) of size items, in the older Page shape. */
    private static JsonObject oldPage(JsonArray items, int number, int size) {
        number = Math.max(0, number);
        size = Math.max(1, size);
        JsonArray content = new JsonArray();
        for (int i = number * size; i < items.size() && i < (number + 1) * size; i++) {
            content.add(items.get(i));
        }
        int totalPages = (items.size() + size - 1) / size;
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("number", number);
        page.addProperty("size", size);
        page.addProperty("numberOfElements", content.size());
        page.addProperty("totalElements", items.size());
        page.addProperty("totalPages", totalPages);
        page.addProperty("first", number == 0);
        page.addProperty("last", number >= totalPages - 1);
        return page;
    }

    private static StubServer.Reply result(JsonElement d) {
        JsonObject body = new JsonObject();
        body.addProperty("e", 0);
        body.add("d", d);
        body.addProperty("msg", "success");
        return StubServer.Reply.json(body);
    }

    /** The page of an article: its title, date and text. */
    private static StubServer.Reply detail(JsonObject data, int id) {
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("id").getAsInt() == id) {
                String title = article.get("title").getAsString();
                return StubServer.Reply.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body><h1>" + title + "</h1><p>"
                        + article.get("date").getAsString() + "</p>" + article.get("body").getAsString()
                        + "</body></html>", "text/html; charset=utf-8");
            }
        }
        return StubServer.Reply.status(404, "no article " + id);
    }
}
