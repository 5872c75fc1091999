/*
 * Taps the reputation tile on the main screen's third tab, builds the credit page from the intent
 * that tap started, and calls its apply handler directly. It then checks that the handler starts a
 * dial intent for the service line and that the content text stays visible. No sign-in is done
 * first.
 */
package com.lanrolor.base.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.activity.MainActivity;
import com.lanrolor.base.activity.other.CreditPageActivity;
import com.lanrolor.testing.Screens;
import com.lanrolor.yishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aServiceTileOpensItsPageWhoseButtonDialsTheServiceLine() {
        controller = Screens.main();
        MainActivity main = controller.get();
        Screens.tab(main, 2).findViewById(R.id.tv_reputation).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CreditPageActivity.class.getName(), page.getComponent().getClassName());

        CreditPageActivity credit = Robolectric.buildActivity(CreditPageActivity.class, page).setup().get();
        // Passing null works only while the handler leaves its view argument unread.
        credit.onApplyClick(null);
        Intent dial = shadowOf(credit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(View.VISIBLE, credit.findViewById(R.id.tv_content).getVisibility());
    }
}
