/*
 * Describes an app offered for update and carries it between components as a Parcelable, with icon
 * and name as resource ids plus description, download URL and package name. UpdateService reads it
 * from the extra of the intent that starts the service. getInfo builds the entry for this app
 * itself, and loadAllApps appends that entry to a caller's list.
 */
package com.lanrolor.yishi.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrolor.yishi.R;

import java.util.ArrayList;
import java.util.List;

public class AppItem implements Parcelable {

	/**
	 * Appends the entry built by getInfo to the given list.
	 */
	public static void loadAllApps(List<AppItem> appList) {
		if (appList == null) {
			appList = new ArrayList<AppItem>();
		}
		appList.add(getInfo());
	}

	/**
	 * Sets only icon, name and package name; description and download URL stay null until their
	 * setters are called.
	 */
	public static AppItem getInfo() {
		AppItem info = new AppItem();
		info.setAppIcon(R.drawable.ic_launcher);
		info.setName(R.string.app_name);
		info.setPackageName("com.lanrolor.yishi");
		return info;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: two ints, then description, URL
	 * and package name. Changing one side without the other misaligns every later field.
	 */
	public static final Parcelable.Creator<AppItem> CREATOR = new Creator<AppItem>() {
		public AppItem createFromParcel(Parcel in) {
			AppItem item = new AppItem();
			item.setAppIcon(in.readInt());
			item.setName(in.readInt());
			item.setDescription(in.readString());
			item.setDownloadUrl(in.readString());
			item.setPackageName(in.readString());
			return item;
		}

		public AppItem[] newArray(int size) {
			return new AppItem[size];
		}
	};

	private int mAppIcon;

	private int mName;

	private String mDescription;

	private String mDownloadUrl;

	private String mPackageName;

	public int getAppIcon() {
		return mAppIcon;
	}

	public void setAppIcon(int appIcon) {
		this.mAppIcon = appIcon;
	}

	public int getName() {
		return mName;
	}

	public void setName(int name) {
		this.mName = name;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}

	/**
	 * Zero because no file descriptors are written into the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mAppIcon);
		dest.writeInt(mName);
		dest.writeString(mDescription);
		dest.writeString(mDownloadUrl);
		dest.writeString(mPackageName);
	}
}
