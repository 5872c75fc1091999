package com.lanrolor.base.activity;

import static com.lanrolor.testing.Screens.list;
import static com.lanrolor.testing.Screens.row;
import static com.lanrolor.testing.Screens.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.activity.MainActivity;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.testing.StubBackend;
import com.lanrolor.yishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mall, reached from the home tab's 食材商城 tile as a signed-in buyer would. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private NewShoppingCentreActivity mall() {
        StubBackend.signIn("13800000001", "123456");
        controller = Screens.main();
        Screens.tab(controller.get(), 0).findViewById(R.id.rel_menu3).performClick();
        return Screens.next(controller.get());
    }

    @Test
    public void mallHomeListsTheCategoriesAndACategoryOpensItsGoods() {
        NewShoppingCentreActivity mall = mall();
        StubBackend.await(() -> rows(list(mall)) == 3);
        assertEquals("蔬菜", ((TextView) row(list(mall), 0).findViewById(R.id.tv_title)).getText().toString());
        row(list(mall), 0).performClick();
        MerchantActivity vegetables = Screens.next(mall);
        assertEquals("v", vegetables.getIntent().getStringExtra(MerchantActivity.LEVEL1CODE));
        StubBackend.await(() -> rows(list(vegetables)) == 3);
        assertEquals("上海青", ((TextView) row(list(vegetables), 0).findViewById(R.id.tv_ingredient_name)).getText().toString());
    }
}
