/*
 * Hands out the fragments of the main screen by index. They are built once into a static list and
 * reused on every later call.
 */
package com.lanrolor.base.fragment;

import android.support.v4.app.Fragment;

import com.lanrolor.base.fragment.main.HomePageFragment;
import com.lanrolor.base.fragment.main.MeFragment;

import java.util.ArrayList;

/**
 * Fragment工厂类
 */
public class FragmentFactory {

    /**
     * Shared by all callers for the process lifetime, so each index always maps to the same
     * fragment instance.
     */
    private static ArrayList<Fragment> mainFragmentList;

    /**
     * 获取对应position的Fragment
     */
    public static Fragment getMainInstanceByIndex(int position) {

        // Fills the list lazily: index 0 is HomePageFragment and index 1 is MeFragment. Any other
        // position throws IndexOutOfBoundsException from get.
        if (mainFragmentList == null || mainFragmentList.size() <= 0) {
            mainFragmentList = new ArrayList<>();
            mainFragmentList.add(new HomePageFragment());
            mainFragmentList.add(new MeFragment());
        }
        Fragment fragment = mainFragmentList.get(position);
        return fragment;
    }



}
