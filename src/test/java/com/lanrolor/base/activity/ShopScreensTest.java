/*
 * Drives the shopping screens end to end under Robolectric against the stub backend. Each test
 * signs in, opens the main screen and clicks from the home tab into the mall, goods lists, a
 * supplier's shop, goods detail, reviews, the points zone, past purchases and article pages. It
 * asserts on list rows, toasts and the intents the screens start. homeTab stores the controller
 * that tearDown later closes, and mall hands back the mall only once its categories and banner are
 * in place. Conditions that change after a backend reply are polled with StubBackend.await, while
 * click only drains the main looper.
 */
package com.lanrolor.base.activity;

import static com.lanrolor.testing.Screens.choose;
import static com.lanrolor.testing.Screens.list;
import static com.lanrolor.testing.Screens.row;
import static com.lanrolor.testing.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.activity.MainActivity;
import com.alibaba.mobileim.ui.WxChattingActivity;
import com.jude.rollviewpager.RollPagerView;
import com.lanrolor.base.activity.merch.CommentMerchListActivity;
import com.lanrolor.base.activity.merch.MerchDetailActivity;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.activity.baihebi.BaiHeBiAreaListActivity;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.activity.smart.BomCookingStyleActivity;
import com.lanrolor.base.activity.smart.BuyedActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.ui.WebViewWithProgress;
import com.lanrolor.ui.datatime.WheelView;
import com.lanrolor.yishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The mall and its goods, reached from the home tab as a signed-in buyer would. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    /**
     * Set only by homeTab. Every test reaches homeTab, directly or through mall, so tearDown
     * always has a controller to close.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Takes the main screen through pause, stop and destroy after each test, in the order the
        // lifecycle requires.
        controller.pause().stop().destroy();
    }

    private View homeTab() {
        // Signing in before Screens.main makes the main screen start as a signed-in buyer.
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        // Tab 0 is the home tab; the menu entries the tests click are looked up under this view.
        return Screens.tab(controller.get(), 0);
    }

    /** The mall, once its categories and banner have come. */
    private NewShoppingCentreActivity mall() {
        // rel_menu3 on the home tab starts the mall; Screens.next returns the activity that the
        // click started.
        homeTab().findViewById(R.id.rel_menu3).performClick();
        NewShoppingCentreActivity mall = Screens.next(controller.get());
        RollPagerView banner = (RollPagerView) mall.findViewById(R.id.mRollPagerView);
        // Waits for both the three category rows and a banner adapter with two pages. Until both
        // arrive the list can be empty or the adapter null, and the banner tap in the first test
        // needs its pages.
        StubBackend.await(() -> rows(list(mall)) == 3 && banner.getViewPager().getAdapter() != null
                && banner.getViewPager().getAdapter().getCount() == 2);
        return mall;
    }

    private static String text(View parent, int id) {
        // The id must resolve to a TextView under parent. A missing id fails with a
        // NullPointerException, and any other view type fails with a ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // performClick leaves posted work queued, so idling the main looper runs the handlers,
        // toasts and popups the click posted before the test asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, so the view sees a real touch
     * sequence. The banner is tapped this way rather than through performClick.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Reads the whole response body as one string. The \A delimiter matches only at the start of
     * input, so next() returns everything as one token. An empty body would make next() throw
     * NoSuchElementException. Both streams close through try-with-resources.
     */
    private static String page(String address) throws Exception {
        try (InputStream in = new URL(address).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return all.useDelimiter("\\A").next();
        }
    }

    @Test
    public void mallHomeListsTheCategoriesAndOpensGoodsFromACategoryOrTheBanner() {
        NewShoppingCentreActivity mall = mall();
        assertEquals("蔬菜", text(row(list(mall), 0), R.id.tv_title));
        row(list(mall), 0).performClick();
        MerchantActivity vegetables = Screens.next(mall);
        // The category's level-one code travels to the goods list as an intent extra.
        assertEquals("v", vegetables.getIntent().getStringExtra(MerchantActivity.LEVEL1CODE));

        tap(mall.findViewById(R.id.mRollPagerView));   // the first banner names a supplier
        // getNextStartedActivity removes the intent it returns, so a later call would see the next
        // started activity instead.
        Intent shop = shadowOf(mall).getNextStartedActivity();
        assertEquals(MerchantActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s1", shop.getStringExtra(MerchantActivity.MERCHANT_ID));
    }

    @Test
    public void goodsListSearchesSortsAndFilters() {
        NewShoppingCentreActivity mall = mall();
        row(list(mall), 0).performClick();
        MerchantActivity goods = Screens.next(mall);
        // All three goods of the category are loaded before sorting.
        StubBackend.await(() -> rows(list(goods)) == 3);
        click(goods.findViewById(R.id.tv_intelligence));
        // choose picks the price-descending entry from the menu that tv_intelligence opened; the
        // list reloads with the expected goods in the first row.
        choose("价格降序");
        StubBackend.await(() -> text(row(list(goods), 0), R.id.tv_ingredient_name).equals("菠菜"));

        click(goods.findViewById(R.id.tv_filter_more));
        // The filter is a popup window, not part of the activity's views, so its content view
        // comes from the application's latest popup.
        View filter = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) filter.findViewById(R.id.et_maxPrice)).setText("3");
        // A maximum price of 3 leaves a single row.
        click(filter.findViewById(R.id.tv_complete));
        StubBackend.await(() -> rows(list(goods)) == 1);
        assertEquals("土豆", text(row(list(goods), 0), R.id.tv_ingredient_name));

        ((TextView) filter.findViewById(R.id.et_maxPrice)).setText("");
        click(filter.findViewById(R.id.tv_complete));
        StubBackend.await(() -> rows(list(goods)) == 3);   // a new search waits for the list in flight
        android.widget.EditText search = (android.widget.EditText) goods.findViewById(R.id.tv_title);
        search.setText("鱼");   // nothing: the hint and no rows, and the next search still loads
        // Calling onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's
        // search key would.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StubBackend.await(() -> rows(list(goods)) == 0);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_list_info_hint).getVisibility());
        assertEquals("暂无内容，下拉刷新", text(goods.getWindow().getDecorView(), R.id.tv_list_info_hint));
        search.setText("菠");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A partial term matching one item proves that searching still works after an empty
        // result.
        StubBackend.await(() -> rows(list(goods)) == 1 && text(row(list(goods), 0), R.id.tv_ingredient_name).equals("菠菜"));
    }

    @Test
    public void aSuppliersShopTakesFavouritesAndFillsTheCart() {
        NewShoppingCentreActivity mall = mall();
        // startMerchant opens a shop directly by its supplier id, without going through a
        // category.
        MerchantActivity.startMerchant(mall, 0, "s2", "好味肉联厂");
        MerchantActivity shop = Screens.next(mall);
        StubBackend.await(() -> rows(list(shop)) == 3 && list(shop).getHeaderViewsCount() == 1);   // the shop's head image has come
        StubBackend.settle();   // and its favourite state: a tap before that mixes up the two answers
        // title_bar_right is the shop's favourite button.
        shop.findViewById(R.id.title_bar_right).performClick();
        StubBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        row(list(shop), 0).findViewById(R.id.img_shopping_car).performClick();   // 五花肉
        StubBackend.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        row(list(shop), 1).findViewById(R.id.img_shopping_car).performClick();   // 三黄鸡, none in stock
        // Idling is enough here: the out-of-stock toast is already showing once the looper drains,
        // with no backend wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsDetailShowsItsRuleAndReviewAndContactsTheSupplier() {
        NewShoppingCentreActivity mall = mall();
        MerchDetailActivity.start(mall, "g1", "上海青");
        MerchDetailActivity detail = Screens.next(mall);
        // The goods name appearing is the sign that the detail reply has been applied to the
        // screen.
        StubBackend.await(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).equals("上海青"));
        // The count in the title matches the two rows that allReviewsOfAProduct expects in the
        // full list.
        assertEquals("商品评价（2）", text(detail.getWindow().getDecorView(), R.id.tv_comment_count));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.txt_bhb).contains("10"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_commmentLayout).getVisibility());
        assertEquals("4", text(detail.getWindow().getDecorView(), R.id.tv_seller));   // the supplier's average service score
        assertEquals("配送时间：每天晚上8点前下单，次日上午7点前送达", text(detail.getWindow().getDecorView(), R.id.tv_distribution_time));

        // Favouriting and adding to the cart each answer with a toast once the backend replies.
        click(detail.findViewById(R.id.tv_collect));
        StubBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.btn_add_shopping_car));
        StubBackend.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        // txt_contact_ahop opens a dialog whose positive button dials the supplier and whose
        // negative button opens chat.
        click(detail.findViewById(R.id.txt_contact_ahop));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 电话
        // The start follows a backend reply, so the test waits with peekNextStartedActivity, which
        // leaves the intent in place, before taking it.
        StubBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The dial intent carries the supplier's number as a tel: URI.
        assertEquals("tel:02100000001", shadowOf(detail).getNextStartedActivity().getData().toString());
        click(detail.findViewById(R.id.txt_contact_ahop));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 客服
        StubBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(WxChattingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allReviewsOfAProduct() {
        NewShoppingCentreActivity mall = mall();
        MerchDetailActivity.start(mall, "g1", "上海青");
        MerchDetailActivity detail = Screens.next(mall);
        StubBackend.await(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).equals("上海青"));
        // Tapping the review count opens the full review list for the same goods.
        click(detail.findViewById(R.id.tv_comment_count));
        CommentMerchListActivity reviews = Screens.next(detail);
        StubBackend.await(() -> rows(list(reviews)) == 2);
        assertEquals("有少量黄叶。", text(row(list(reviews), 0), R.id.tv_comment_content));
        // Only the second review carries a reply, and its reply view is shown.
        assertEquals(View.VISIBLE, row(list(reviews), 1).findViewById(R.id.tv_reply_content).getVisibility());
    }

    @Test
    public void pointsZoneListsOnlyGoodsPayableWithPoints() {
        NewShoppingCentreActivity mall = mall();
        click(mall.findViewById(R.id.rel_baihe));
        BaiHeBiAreaListActivity zone = Screens.next(mall);
        // The zone lists four goods, and each must show the points-payable mark.
        StubBackend.await(() -> rows(list(zone)) == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, row(list(zone), i).findViewById(R.id.img_isbhb).getVisibility());
        }
    }

    @Test
    public void goodsBoughtBeforeAndTheCookingStyle() {
        NewShoppingCentreActivity mall = mall();
        row(list(mall), 0).performClick();
        MerchantActivity goods = Screens.next(mall);
        // iv_my_buy on the goods list opens the goods bought before.
        click(goods.findViewById(R.id.iv_my_buy));
        BuyedActivity bought = Screens.next(goods);
        // The pull-to-refresh view wraps an ExpandableListView, and the adapter is read from that
        // inner view.
        android.widget.ExpandableListView groups = ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView)
                bought.findViewById(R.id.elv_shopping_car_list)).getRefreshableView();
        // Two groups have arrived, and the first holds three goods.
        StubBackend.await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(3, groups.getExpandableListAdapter().getChildrenCount(0));
        bought.comfirmOrder(null);   // the 结算 bar with nothing ticked
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你还没有选择商品", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            // Each child view is built fresh by the adapter with no convertView. Ticking its
            // cb_merch must change the adapter's selection state, because the view itself is
            // thrown away.
            click(groups.getExpandableListAdapter().getChildView(0, i, false, null, groups).findViewById(R.id.cb_merch));
        }
        bought.comfirmOrder(null);
        // merchIdList is a JSON string, and the check looks for one of the ticked goods with its
        // quantity.
        Intent order = shadowOf(bought).getNextStartedActivity();
        assertTrue(order.getStringExtra("merchIdList").contains("{\"num\":\"20\",\"merchId\":\"g3\"}"));   // an order with those goods

        // The mall is still alive underneath, so its rl_must_list entry opens the cooking-style
        // screen.
        click(mall.findViewById(R.id.rl_must_list));
        BomCookingStyleActivity style = Screens.next(mall);
        StubBackend.await(() -> text(style.getWindow().getDecorView(), R.id.tv_cooking_style).equals("川菜 麻辣"));
        click(style.findViewById(R.id.bt_change));
        // Waits until the latest dialog exists and contains the province wheel before it is
        // touched.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.province) != null);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.province)).setCurrentItem(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        StubBackend.await(() -> text(style.getWindow().getDecorView(), R.id.tv_cooking_style).equals("粤菜 清蒸"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articlesAndWebPagesComeFromTheServerAndTheirAppLinksOpenScreens() throws Exception {
        // menu1 on the home tab opens the article list, which the test waits on until it holds
        // seven rows.
        homeTab().findViewById(R.id.menu1).performClick();
        ArticleListActivity articles = Screens.next(controller.get());
        StubBackend.await(() -> rows(list(articles)) == 7);
        row(list(articles), 4).performClick();
        WebsiteActivity article = Screens.next(articles);
        WebView web = ((WebViewWithProgress) article.findViewById(R.id.wvWebsiteInterface)).getWebView();
        // Robolectric's WebView renders nothing, so the test reads the URL the shadow recorded and
        // page fetches the HTML itself.
        String address = shadowOf(web).getLastLoadedUrl();
        assertTrue(address.endsWith("wap/article/show/a5"));
        String html = page(address);
        assertTrue(html.contains("新店开业备货清单"));

        // Lets pending replies finish before favouriting, as in the shop test, so the two answers
        // do not mix.
        StubBackend.settle();
        click(article.findViewById(R.id.title_bar_right));
        StubBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Finds the first href in the article that contains goapp.
        Matcher link = Pattern.compile("href=\"([^\"]*goapp[^\"]*)\"").matcher(html);
        assertTrue(link.find());
        // The link is resolved against the page address, and &quot; is turned back into a quote,
        // so the URL matches what a browser would hand to the client.
        String goapp = new URL(new URL(address), link.group(1).replace("&quot;", "\"")).toString();
        // Calling the WebViewClient directly handles the link as if it were tapped in the page,
        // and the client turns it into a shop start.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goapp);
        Intent shop = shadowOf(article).getNextStartedActivity();
        assertEquals(MerchantActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s1", shop.getStringExtra(MerchantActivity.MERCHANT_ID));

        Intent rules = new Intent(article, H5Activity.class).putExtra("type", "member").putExtra("title", "积分规则");
        // H5Activity is built by hand with type member; setup runs its creation, which loads the
        // points-rule page whose content is then fetched.
        H5Activity h5 = org.robolectric.Robolectric.buildActivity(H5Activity.class, rules).setup().get();
        String rulePage = shadowOf((WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page(rulePage).contains("积分规则"));
    }
}
