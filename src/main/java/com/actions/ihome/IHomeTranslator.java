package com.actions.ihome;

import android.content.Context;

import com.actions.ihome.command.IHomeCommand;

/**
 * 命令翻译器。
 *
 * 调用此类提供的方法，将外部命令翻译成蓝牙相应的命令，并通过蓝牙发送。
 * 获取蓝牙的返回值和状态，通过回调传递给调用者。
 *
 * <b>使用方法：</b>
 * <p>
 * 通过如下包名导入此类：
 *
 * <pre>
 * {@code
 * // import 导入
 * import com.actions.ihome.IHomeTranslator;
 *
 * // 初始化
 * IHomeTranslator translator = IHomeTranslator.create(context, listener);
 * translator.setConnectedDevice(device);
 *
 * // 可选，OTA升级。
 * translator.setOnOTAListener(listener);
 * translator.setUpgradeFile(PATH_TO_IHOME_UPGRADE_FILE);
 *
 * // 释放资源
 * translator.setConnectedDevice(null);
 *
 * }
 * </pre>
 */
public abstract class IHomeTranslator {

    /**
     * 创建命令翻译器。尽量只维持一个实例。
     *
     * @param context {@link android.content.Context Context}.
     * @param listener 监听器。
     * @return 返回{@link com.actions.ihome.IHomeTranslator IHomeTranslator}
     *     实例，不返回null。
     */
    public static IHomeTranslator create(Context context, OnDataReceiveListener listener) {
            // Each call builds a new translator with its own timer and dependency graph. That is
            // why keeping a single instance matters.
            return createTranslator(context, listener);
    }

    private static IHomeTranslator createTranslator(Context context, OnDataReceiveListener listener) {
        // Always a RealIHomeTranslator and never null. The listener receives every command the
        // device sends back.
        return new RealIHomeTranslator(context, listener);
    }

    /**
     * Package-private, so only classes in this package can subclass the translator. Outside code
     * gets instances only through create.
     */
    IHomeTranslator() {
    }

    /**
     * 设置已连接的设备。传入null时释放连接相关的资源。
     *
     * @param device 蓝牙设备。
     */
    public abstract void setConnectedDevice(IHomeDevice device);

    /**
     * 设置OTA监听器。
     *
     * @param listener Listener.
     */
    public abstract void setOnOTAListener(OnOTAListener listener);

    /**
     * 设置升级文件路径，并通过OTA监听器回调当前固件版本和升级文件版本。
     *
     * @param path 升级文件路径。
     */
    public abstract void setUpgradeFile(String path);

    /**
     * 启动OTA升级。
     */
    public abstract void startUpgrade();

    /**
     * 取消OTA升级。
     */
    public abstract void cancelUpgrade();

    /**
     * 重启设备。
     */
    public abstract void reboot();

    /**
     * 将数据传输给{@link IHomeTranslator}处理。
     * @param data 上层下发的命令数据。
     */
    public abstract void send(byte[] data);

    /**
     * 处理一条命令，设备就绪后分发给对应的处理器。
     */
    abstract void process(IHomeCommand command) throws InterruptedException;

    /**
     * 返回命令调度器。
     */
   abstract IHomeCommandDispatcher getDispatcher();

}
