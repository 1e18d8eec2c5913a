package com.actions.ihome;

/**
 * OTA升级监听器。
 */
public interface OnOTAListener {

    /**
     * 当前的设备固件（BLE）的版本号。
     */
    void onOTACurrentVersion(String version);

    /**
     * 准备升级的固件（BLE）的版本号。
     */
    void onOTAUpgradeVersion(String version);

    /**
     * OTA升级进度。
     */
    void onOTAProgress(int progress, int total);

    /**
     * OTA升级完成。
     */
    void onOTAComplete();

    /**
     * OTA升级出错。
     */
    void onOTAError(int errorCode);

}
