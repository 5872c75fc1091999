/*
 * Implements the contact-cache update callback with an empty handler, so updates are ignored.
 */
package com.chat.helper;

import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;

public class ContactCacheUpdateListenerImpl implements IYWContactCacheUpdateListener {

	@Override
	public void onFriendCacheUpdate(String ownerId, String appkey) {
	}

}
