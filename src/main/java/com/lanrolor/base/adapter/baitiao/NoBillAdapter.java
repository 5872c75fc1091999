/*
 * Reuses the bill row layout unchanged for bills not yet issued.
 */
package com.lanrolor.base.adapter.baitiao;

import android.content.Context;

/**
 * 白条未出账单明细，行的内容与已出账单相同。
 */
public class NoBillAdapter extends BillAdapter {

    public NoBillAdapter(Context context) {
        super(context);
    }
}
