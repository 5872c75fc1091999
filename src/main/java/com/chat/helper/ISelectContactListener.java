/*
 * Callback that receives the list of contacts chosen in a selection.
 */
package com.chat.helper;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;

/**
 * 选择联系人的回调接口
 */
public interface ISelectContactListener {

	public void onSelectCompleted(List<IYWContact> selectContactList);
	
}
