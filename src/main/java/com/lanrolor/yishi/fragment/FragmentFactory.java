/*
 * Builds the four main tab fragments once into a static list and returns the same instance for a
 * given position on every later call.
 */
package com.lanrolor.yishi.fragment;

import android.support.v4.app.Fragment;

import com.lanrolor.base.fragment.main.MeFragment;
import com.lanrolor.base.fragment.main.ServiceFragment;
import com.lanrolor.yishi.fragment.main.NewHomeFragment;
import com.lanrolor.yishi.fragment.main.ReportFragment;

import java.util.ArrayList;

public class FragmentFactory {
	
	private static ArrayList<Fragment> mainFragmentList;
	
	public static Fragment getMainInstanceByIndex(int index) {
		if(mainFragmentList==null||mainFragmentList.size()<=0){
			mainFragmentList = new ArrayList<Fragment>();
			mainFragmentList.add(new NewHomeFragment());
			mainFragmentList.add(new ReportFragment());
			mainFragmentList.add(new ServiceFragment());
			mainFragmentList.add(new MeFragment());
		}
		// Valid indexes are 0 to 3, in the add order above; any other index makes ArrayList.get
		// throw IndexOutOfBoundsException.
		Fragment fragment=mainFragmentList.get(index);
		return fragment;
	}
}
