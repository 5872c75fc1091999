/*
 * A full delivery address: recipient and phone, province and city each paired with a separate name
 * field, the address line, addInfo, and latitudes and longitudes. Every field is a mutable string,
 * so the coordinates are text and must be parsed before any distance or map use. Nothing keeps the
 * paired fields in step: setting province leaves provinceName unchanged, and the same holds for
 * city and cityName.
 */
package com.lanrolor.base.bean.user;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String addInfo;
    private String address;
    private String city;
    private String cityName;
    private String latitudes;
    private String longitudes;
    private String phone;
    private String province;
    private String provinceName;
    private String recipient;

    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLatitudes() {
        return latitudes;
    }

    /**
     * No format or range is checked; any string, including an empty one, is stored as given.
     */
    public void setLatitudes(String latitudes) {
        this.latitudes = latitudes;
    }

    public String getLongitudes() {
        return longitudes;
    }

    public void setLongitudes(String longitudes) {
        this.longitudes = longitudes;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }
}
