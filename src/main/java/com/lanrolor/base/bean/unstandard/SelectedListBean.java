/*
 * Wraps a list of UnStandardMerch items. Both the constructor and the setter keep the given list
 * reference itself, so later changes to that list show through getData.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;
import java.util.List;

public class SelectedListBean implements Serializable {
	private List<UnStandardMerch> data;

	public SelectedListBean(List<UnStandardMerch> data) {
		this.data = data;
	}

	public List<UnStandardMerch> getData() {
		return data;
	}

	public void setData(List<UnStandardMerch> data) {
		this.data = data;
	}
}
