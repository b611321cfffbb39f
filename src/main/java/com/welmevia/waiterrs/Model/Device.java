package com.welmevia.waiterrs.Model;

/**
 * This device as the server is told of it (the hello and loginInfo calls). Only written: Gson
 * sends the fields, nothing reads them back.
 */
public class Device {
    private String deviceName;
    private String serialNo;
    private String type;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
