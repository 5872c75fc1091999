/*
 * Lets a logged-in user edit a delivery address, geocode it with Baidu's GeoCoder, and save it to
 * the server. On open it sets up one shared HTTP callback and, when logged in, asks for the stored
 * address, whose reply fills the form. Tapping the region row reads the province and city list
 * from a JSON file on a worker thread, and then dataHandler shows the picker on the main thread.
 * Saving validates the fields, shows a loading dialog and geocodes the address. addressOptionSet
 * is called only after a good geocode, and its success returns the bean to the caller with
 * RESULT_OK.
 */
package com.lanrolor.base.activity.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.CityJson;
import com.lanrolor.base.bean.user.AddressBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.AppJsonFileReader;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.base.view.SpecialtySelectDialog;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * Description:收货地址编辑界面
 */

public class AddressActivity extends BaseActivity {
  /**
   * Extra key under which the saved AddressBean is put into the result intent that the caller
   * receives.
   */
  public static final String ADDRESS = "address";
  public static final String TAG = "AddressActivity";

  /**
   * Name of the JSON file that DataThread passes to AppJsonFileReader to build the province and
   * city list.
   */
  private static final String fileName = "address.json";

  EditText mReceipterName;
  EditText mEtReceipterPhone;
  TextView mTvReceipterAddr;
  EditText mEtDetailAddr;
  // 创建GeoCoder实列对象
  GeoCoder mSearch;
  private String mAddress;
  private String mPhoneNumberStr;
  private String mRecipient;
  private GetNewInfos mGetInfos;
  /**
   * Bean being edited. The server reply may replace it, the picker writes the province and city
   * ids and names, validation writes the recipient, phone and street, and the geocoder writes
   * latitude and longitude.
   */
  private AddressBean addressInfo;
  private OnHttpRequestCallback httpRequestCallback;

  private String mProvince;
  private String mCity;
  /**
   * Written by DataThread on its worker thread and read on the main thread by dataHandler, after
   * the message is sent.
   */
  private ArrayList<CityJson> data;
  private String mProvinceName;
  private String mCityName;
  /**
   * Intent extra key; flag falls back to 0 when the launching intent lacks it.
   */
  public final String FLAG = "flag";
  private int flag;

  /**
   * Uses request code 123, so the caller's onActivityResult must match on 123 to read the ADDRESS
   * extra.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, AddressActivity.class);
    activity.startActivityForResult(intent, 123);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_address;
  }

  /**
   * initHttpData must run before addressOptionGet because it creates mGetInfos. addressInfo is
   * created first so that a save before any reply still has a bean to fill.
   */
  @Override protected void initView(View rootView) {
    UserUtils.getInstance().userIsLogin(this);
    ButterKnife.bind(this);
    initView();
    initHttpData();
    setTitle(getString(R.string.receipt_addr));
    flag = getIntent().getIntExtra(FLAG, 0);
    setRightText(getString(R.string.save));
    addressInfo = new AddressBean();
    if (UserUtils.getInstance().userIsLogin()) {
      mGetInfos.addressOptionGet();
    }
  }

  private void initView() {
    mReceipterName = (EditText) findViewById(R.id.et_receipter_name);
    mEtReceipterPhone = (EditText) findViewById(R.id.et_receipter_phone);
    mTvReceipterAddr = (TextView) findViewById(R.id.tv_receipter_addr);
    mEtDetailAddr = (EditText) findViewById(R.id.et_detail_addr);

    findViewById(R.id.ll_receipter_addr).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Every tap starts a new thread and reads the file again.
        new DataThread().start();
      }
    });

    findViewById(R.id.title_bar_right).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onSaveAddr();
      }
    });
  }

  /**
   * The loading dialog is closed either by the geocode failure branch or by one of the HTTP
   * callback methods.
   */
  public void onSaveAddr() {
    if (fieldAuthentication()) {
      SysAlertDialog.showLoadingDialog(AddressActivity.this, "正在保存，请稍候...");
      getlocation();
    }
  }

  /**
   * Returns false, with a toast, if any of the four fields is empty or the phone fails
   * StringUtils.isPhone. Province and city are not set here; they come from the picker or the
   * server record.
   */
  private boolean fieldAuthentication() {
    if (StringUtils.isEmpty(mEtReceipterPhone) || StringUtils.isEmpty(mEtDetailAddr)
        || StringUtils.isEmpty(mReceipterName) || StringUtils.isEmpty(mTvReceipterAddr)) {
      toast("请填写收货人信息");
      return false;
    } else {
      mAddress = getStr(mEtDetailAddr);

      mPhoneNumberStr = getStr(mEtReceipterPhone);
      mRecipient = getStr(mReceipterName);

      if (!StringUtils.isPhone(mPhoneNumberStr)) {
        toast("手机号码输入不正确，请重新输入！");
        mEtReceipterPhone.requestFocus();
        return false;
      } else {
        addressInfo.setAddress(mAddress);
        addressInfo.setRecipient(mRecipient);
        addressInfo.setPhone(mPhoneNumberStr);

        return true;
      }
    }
  }

  @Override public String getSimpleName() {
    return TAG;
  }

  private void initHttpData() {

    if (httpRequestCallback == null) {

      httpRequestCallback = new OnHttpRequestCallback() {

        // statusCode tells the two requests apart: "addressOptionGet" fills the form and
        // "addressOptionSet" ends the screen.
        @Override public void onSuccess(String statusCode, Object obj) {
          SysAlertDialog.cancelLoadingDialog();
          if ("addressOptionGet".equals(statusCode)) {
            AddressBean address = (AddressBean) obj;
            addressInfo = address;
            // A null reply means no stored address, so a fresh bean is used and the later setters
            // have an object to write to.
            if (addressInfo == null) {
              addressInfo = new AddressBean();
            } else {

              mReceipterName.setText(address.getRecipient());
              mEtReceipterPhone.setText(address.getPhone());
              // Same "province    city" format the picker writes.
              mTvReceipterAddr.setText(address.getProvinceName() + "    " + address.getCityName());
              mEtDetailAddr.setText(address.getAddress());
            }
          } else if ("addressOptionSet".equals(statusCode)) {
            toast(obj.toString());
            // The launching intent is reused as the result carrier.
            Intent intent = getIntent();
            intent.putExtra(ADDRESS, addressInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
          }
        }

        @Override public void onFailure(String statusCode, Object obj) {
          SysAlertDialog.cancelLoadingDialog();

          toast(obj.toString());
        }

        @Override public void onError(String statusCode, Object obj) {
          SysAlertDialog.cancelLoadingDialog();
          toast(obj.toString());
        }
      };
    }

    if (mGetInfos == null) {
      mGetInfos = new GetNewInfos();
    }

    // Called on every initHttpData run; it binds this activity and the single callback instance.
    mGetInfos.initlize(AddressActivity.this, httpRequestCallback);
  }

  /**
   * Back opens a confirm dialog. Only the "放弃" button has a listener, and it finishes the
   * activity.
   */
  @Override public void onBackPressed() {
    SysAlertDialog.showAlertDialog(this, "温馨提示", "正在修改收货信息，是否放弃？", "继续编辑", null, "放弃",
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On request code 100 with data, the activity closes if the user is still logged out;
    // otherwise it reloads the stored address.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 100:
          if (data != null) {

            if (!UserUtils.getInstance().userIsLogin()) {
              finish();
              return;
            }

            mGetInfos.addressOptionGet();
          }
          break;
      }
    }
  }

  private void getlocation() {
    // A new GeoCoder is made on each save; onDestroy releases the one held in mSearch.
    mSearch = GeoCoder.newInstance();
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

      @Override public void onGetGeoCodeResult(GeoCodeResult result) {
        // On failure the street text is cleared and addressOptionSet is never sent, so the user
        // must retype and save again.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
          // 详细地址有误或不存在
          SysAlertDialog.cancelLoadingDialog();
          toast("输入地址有误，请重新输入");
          mEtDetailAddr.setText("");
          return;
        } else {
          KLog.d("location：经纬度" + result.getLocation().latitude + "---"
              + result.getLocation().longitude);

          addressInfo.setLatitudes(String.valueOf(result.getLocation().latitude));
          addressInfo.setLongitudes(String.valueOf(result.getLocation().longitude));

          mGetInfos.addressOptionSet(addressInfo);
        }
      }

      @Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
          //详细地址有误或不存在
        }
      }
    };
    mSearch.setOnGetGeoCodeResultListener(listener);
    // When the city name contains "市", the query city is province plus city and the address is the
    // street. For example, province "广东省" and city "广州市" give the city "广东省广州市". Otherwise the
    // province alone is the city and the city name is put in front of the street.
    if (addressInfo.getCityName().contains("市")) {

      mSearch.geocode(new GeoCodeOption().city(addressInfo.getProvinceName() + addressInfo.getCityName())
          .address(addressInfo.getAddress().toString()));
    } else {
      mSearch.geocode(new GeoCodeOption().city(addressInfo.getProvinceName())
          .address(addressInfo.getCityName() + addressInfo.getAddress().toString()));
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mSearch != null) {
      mSearch.destroy();
    }
  }


  /**
   * Created without a Looper argument on the activity's thread, so handleMessage runs on the main
   * thread. The message content is ignored; any message shows the picker.
   */
  @SuppressLint("HandlerLeak") Handler dataHandler=new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      SpecialtySelectDialog.showAlertAddressDialog(AddressActivity.this, "地址选择", data,new SpecialtySelectDialog.OnSpecialtyClickListener(){
        @Override public void onClick(DialogInterface arg0, int arg1, ArrayList<CityJson> specialtys) {
          // Index 0 is taken as the province and index 1 as the city; any further items are
          // ignored. If fewer than two come back, the earlier values stay.
          for (int i = 0; i < specialtys.size(); i++) {
            if (i == 0) {
              mProvince = specialtys.get(i).getId();
              mProvinceName = specialtys.get(i).getName();
            }
            if (i == 1) {
              mCity = specialtys.get(i).getId();
              mCityName = specialtys.get(i).getName();
            }
          }
          addressInfo.setCity(mCity);
          addressInfo.setCityName(mCityName);

          addressInfo.setProvince(mProvince);
          addressInfo.setProvinceName(mProvinceName);

          mTvReceipterAddr.setText(mProvinceName + "    " + mCityName);


        }
      });
    }
  };

  /*
  在后台线程读取省市数据，读完后通知dataHandler弹出选择框
   */
  class DataThread extends Thread {
    /**
     * Reads the file off the main thread, stores it in data, and then sends an empty message so
     * the picker opens once the list is ready.
     */
    @Override public void run() {
      String jsonStr = AppJsonFileReader.getJson(getBaseContext(), AddressActivity.fileName);

      data = AppJsonFileReader.setListData(jsonStr);
      dataHandler.sendMessage(dataHandler.obtainMessage());
    }
  }
}
