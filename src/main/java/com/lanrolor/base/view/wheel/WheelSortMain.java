/*
 * Drives a one- or two-wheel picker inside a given view. One of three initAddressPicker overloads
 * fills the wheel with id R.id.province and, for two-level data, the wheel with id R.id.city. The
 * matching getter (getSort, getCooking or getUnit) later reads the wheel positions back into a
 * fresh bean. For two-level data, a change listener on the first wheel swaps the second wheel's
 * items for the children of the newly chosen entry. It also stores that child list in a field, so
 * the getter indexes the same list the second wheel shows. Text size and width/height are applied
 * inside initAddressPicker, so setTextSize, setWidthHeight and screenheight must be set before it
 * is called.
 */
package com.lanrolor.base.view.wheel;

import android.content.Context;
import android.view.View;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.ListBean;
import com.lanrolor.base.bean.merch.MerchCatLevelOne;
import com.lanrolor.base.bean.smart.BomCookingStyleBean;
import com.lanrolor.base.view.wheel.adapter.Level1WheelAdapter;
import com.lanrolor.base.view.wheel.adapter.Level2WheelAdapter;
import com.lanrolor.base.view.wheel.adapter.UnitWheelAdapter;
import com.lanrolor.ui.datatime.OnWheelChangedListener;
import com.lanrolor.ui.datatime.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelSortMain {

    private WheelView wv_level1;
    private WheelView wv_level2;
    private List<MerchCatLevelOne> list;
    /**
     * Children of the currently chosen first-wheel category. The first wheel's change listener
     * replaces it, so getSort always indexes the list the second wheel is showing.
     */
    private List<MerchCatLevelOne> _list;
    private MerchCatLevelOne mCurrentSort;
    /**
     * Second-wheel position; reset to 0 whenever the first wheel changes and refreshed from the
     * wheel inside the getters.
     */
    private int cityCurrPos;

    /**
     * Read only while no text size is set, to derive a default text size in initAddressPicker.
     */
    public int screenheight;
    /**
     * Applied to the wheels only when at least one of them is non-zero; 0 and 0 leave the wheels
     * at their own sizes.
     */
    private int mWidth, mHeight;
    /**
     * 0 means unset, so initAddressPicker derives a size from screenheight; a value from
     * setTextSize takes precedence.
     */
    private int m_textSize = 0;
    private View view;

    private ListBean unitBean;
    private List<ListBean> unitList;

    private BomCookingStyleBean mCurrentCooking;
    private List<BomCookingStyleBean> cookingStyleBeanList;
    private List<BomCookingStyleBean> cookingStyleBeanSubList;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public WheelSortMain(Context mContext, View view) {
        super();
        this.view = view;
        setView(view);
    }

    public WheelSortMain(View view, boolean hasSelectTime) {
        super();
        this.view = view;
        setView(view);
    }

    /**
     * @Description: 商家类别选择
     */
    public void initAddressPicker(final List<MerchCatLevelOne> list, MerchCatLevelOne ressModel) {
        // ressModel must not be null and must have a non-null child list, because its id and
        // getList() are used below. A null list returns here before either wheel gets an adapter.
        this.list = list;
        wv_level1 = (WheelView) view.findViewById(R.id.province);
        ArrayList<ListBean> mOrderList = new ArrayList<>();
        if (list != null) {
            for (MerchCatLevelOne bean : list) {
                mOrderList.add(new ListBean(bean.getId(), bean.getName()));
            }
        } else {
            return;
        }
        wv_level1.setAdapter(new Level1WheelAdapter(mOrderList, 0));
        // Selects the first entry that is ressModel itself or has an equal non-null id; with no
        // match the first wheel's position is left as it was.
        for (int i = 0; i < list.size(); i++) {
            MerchCatLevelOne item = list.get(i);
            if (item == ressModel || (item.getId() != null && item.getId().equals(ressModel.getId()))) {
                wv_level1.setCurrentItem(i);
                break;
            }
        }

        List<MerchCatLevelOne> _list;
        wv_level2 = (WheelView) view.findViewById(R.id.city);
        wv_level2.setVisibility(View.VISIBLE);
        // The second wheel starts with ressModel's children. The first wheel is moved to the entry
        // matching ressModel, so the two wheels match.
        _list = ressModel.getList();
        this._list = _list;
        ArrayList<ListBean> mSubList = new ArrayList<>();
        for (MerchCatLevelOne bean : _list) {
            mSubList.add(new ListBean(bean.getId(), bean.getName()));
        }
        wv_level2.setAdapter(new Level2WheelAdapter(mSubList, 1));
        OnWheelChangedListener wheelListener_level1 = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the second wheel from the newly chosen category's children and moves it
                // back to index 0, since the old position may not exist in the new list; storing
                // the list in the field keeps getSort in step with the display.
                List<MerchCatLevelOne> _list = list.get(newValue).getList();
                WheelSortMain.this._list = _list;
                ArrayList<ListBean> mSubList = new ArrayList<>();
                for (MerchCatLevelOne bean : _list) {
                    mSubList.add(new ListBean(bean.getId(), bean.getName()));
                }
                wv_level2.setAdapter(new Level2WheelAdapter(mSubList, 1));
                cityCurrPos = 0;
                wv_level2.setCurrentItem(cityCurrPos);
            }
        };
        wv_level1.addChangingListener(wheelListener_level1);

        if (m_textSize == 0) {
            // Integer division, so screenheight 1280 gives 6 * 2 = 12; a screenheight under 200
            // gives 0, which leaves the size unset and is recomputed on the next call.
            m_textSize = screenheight / 200 * 2;
        }
        wv_level2.TEXT_SIZE = m_textSize;
        wv_level1.TEXT_SIZE = m_textSize;
        if (mWidth != 0 || mHeight != 0) {
            wv_level2.setWidthHeight(mWidth, mHeight);
            wv_level1.setWidthHeight(mWidth, mHeight);
        }
    }

    /**
     * @Description: 烹饪方式选择
     */
    public void initAddressPicker(final List<BomCookingStyleBean> list, BomCookingStyleBean ressModel) {
        // Cooking-style counterpart of the category picker: the first wheel is filled from list,
        // which is iterated without a null check, and the second from ressModel.getSub(). The
        // first wheel's position is not matched to ressModel here.
        cookingStyleBeanList = list;
        wv_level1 = (WheelView) view.findViewById(R.id.province);
        ArrayList<ListBean> mOrderList = new ArrayList<>();
        for (BomCookingStyleBean bean : cookingStyleBeanList) {
            mOrderList.add(new ListBean(bean.getId(), bean.getName()));
        }
        wv_level1.setAdapter(new Level1WheelAdapter(mOrderList, 0));

        List<BomCookingStyleBean> _list;
        wv_level2 = (WheelView) view.findViewById(R.id.city);
        wv_level2.setVisibility(View.VISIBLE);
        _list = ressModel.getSub();
        cookingStyleBeanSubList = _list;
        ArrayList<ListBean> mSubList = new ArrayList<>();
        for (BomCookingStyleBean bean : cookingStyleBeanSubList) {
            mSubList.add(new ListBean(bean.getId(), bean.getName()));
        }
        wv_level2.setAdapter(new Level2WheelAdapter(mSubList, 1));
        OnWheelChangedListener wheelListener_level1 = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Same swap as in the category picker, but on cookingStyleBeanSubList, which
                // getCooking reads.
                List<BomCookingStyleBean> _list = cookingStyleBeanList.get(newValue).getSub();
                cookingStyleBeanSubList = _list;
                ArrayList<ListBean> mSubList = new ArrayList<>();
                for (BomCookingStyleBean bean : cookingStyleBeanSubList) {
                    mSubList.add(new ListBean(bean.getId(), bean.getName()));
                }
                wv_level2.setAdapter(new Level2WheelAdapter(mSubList, 1));
                cityCurrPos = 0;
                wv_level2.setCurrentItem(cityCurrPos);
            }
        };
        wv_level1.addChangingListener(wheelListener_level1);

        if (m_textSize == 0) {
            m_textSize = screenheight / 200 * 2;
        }
        wv_level2.TEXT_SIZE = m_textSize;
        wv_level1.TEXT_SIZE = m_textSize;
        if (mWidth != 0 || mHeight != 0) {
            wv_level2.setWidthHeight(mWidth, mHeight);
            wv_level1.setWidthHeight(mWidth, mHeight);
        }
    }

    /**
     * @Description: 菜品单位选择
     */
    public void initAddressPicker(final List<ListBean> list, ListBean ressModel) {
        unitList = list;
        // Single-wheel variant: only the first wheel gets an adapter and sizing; wv_level2 is left
        // untouched.
        wv_level1 = (WheelView) view.findViewById(R.id.province);
        wv_level1.setAdapter(new UnitWheelAdapter(unitList, 0));

        if (m_textSize == 0) {
            m_textSize = screenheight / 200 * 2;
        }
        wv_level1.TEXT_SIZE = m_textSize;
        if (mWidth != 0 || mHeight != 0) {
            wv_level1.setWidthHeight(mWidth, mHeight);
        }
    }

    public void setTextSize(int textSize) {
        // Takes effect on the next initAddressPicker call, which copies it into the wheels.
        m_textSize = textSize;
    }

    public void setWidthHeight(int width, int height) {
        // Takes effect on the next initAddressPicker call.
        mWidth = width;
        mHeight = height;
    }

    public MerchCatLevelOne getSort() {
        // Builds a new MerchCatLevelOne on each call. Id and name come from the first wheel's
        // position in list, and subId and subName from the second wheel's position in _list. A
        // null or empty list leaves those fields unset; a non-empty one needs initAddressPicker to
        // have run so the wheels exist.
        if (mCurrentSort != null) {
            mCurrentSort = null;
        }
        mCurrentSort = new MerchCatLevelOne();
        if (list != null && list.size() > 0) {
            int proCurrPos = wv_level1.getCurrentItem();
            String id = list.get(proCurrPos).getId();
            String name = list.get(proCurrPos).getName();
            mCurrentSort.setId(id);
            mCurrentSort.setName(name);
        }
        if (_list != null && _list.size() > 0) {
            cityCurrPos = wv_level2.getCurrentItem();
            String id = _list.get(cityCurrPos).getId();
            String name = _list.get(cityCurrPos).getName();
            mCurrentSort.setSubId(id);
            mCurrentSort.setSubName(name);
        }
        return mCurrentSort;
    }

    public BomCookingStyleBean getCooking() {
        // Same reading as getSort, for the cooking-style lists set by the matching
        // initAddressPicker overload.
        if (mCurrentCooking != null) {
            mCurrentCooking = null;
        }
        mCurrentCooking = new BomCookingStyleBean();
        if (cookingStyleBeanList != null && cookingStyleBeanList.size() > 0) {
            int proCurrPos = wv_level1.getCurrentItem();
            String id = cookingStyleBeanList.get(proCurrPos).getId();
            String name = cookingStyleBeanList.get(proCurrPos).getName();
            mCurrentCooking.setId(id);
            mCurrentCooking.setName(name);
        }
        if (cookingStyleBeanSubList != null && cookingStyleBeanSubList.size() > 0) {
            cityCurrPos = wv_level2.getCurrentItem();
            String id = cookingStyleBeanSubList.get(cityCurrPos).getId();
            String name = cookingStyleBeanSubList.get(cityCurrPos).getName();
            mCurrentCooking.setSubId(id);
            mCurrentCooking.setSubName(name);
        }
        return mCurrentCooking;
    }

    public ListBean getUnit() {
        // Copies the code and name, not the id, of the unit at the first wheel's position into a
        // new ListBean; with no units the bean stays empty.
        if (unitBean != null) {
            unitBean = null;
        }
        unitBean = new ListBean();
        if (unitList != null && unitList.size() > 0) {
            int proCurrPos = wv_level1.getCurrentItem();
            String code = unitList.get(proCurrPos).getCode();
            String name = unitList.get(proCurrPos).getName();
            unitBean.setCode(code);
            unitBean.setName(name);
        }
        return unitBean;
    }
}
