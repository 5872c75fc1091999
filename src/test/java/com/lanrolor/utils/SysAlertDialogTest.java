/*
 * Shows under Robolectric that SysAlertDialog keeps a single loading dialog: a second
 * showLoadingDialog call dismisses the first, and cancelLoadingDialog closes the one showing and
 * can be called again with none open.
 */
package com.lanrolor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SysAlertDialogTest {

    @Test
    public void onlyOneLoadingDialogShowsAndCancelClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog first = SysAlertDialog.showLoadingDialog(activity, "正在加载...");
        Dialog second = SysAlertDialog.showLoadingDialog(activity, "正在保存...");
        // The first dialog is no longer showing even though only the second call was made on it,
        // so the two calls share one slot.
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        SysAlertDialog.cancelLoadingDialog();
        assertFalse(second.isShowing());
        SysAlertDialog.cancelLoadingDialog();   // nothing left to close
    }
}
