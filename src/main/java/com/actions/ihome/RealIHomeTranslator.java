/*
 * Implements IHomeTranslator on top of BluzManager and also drives OTA upgrades through
 * OTAUpdater. The constructor builds an app-wide component. For each device, setConnectedDevice
 * creates a fresh dispatcher, latch, updater and manager. When the manager is ready, its callback
 * injects the processors, opens the latch, wires incoming commands and OTA data, and starts a
 * one-second status poll. send wraps raw bytes in an IHomeCommand and queues it; a pool thread
 * then runs process, which waits on the latch and routes the command by mapped mode. OTA traffic
 * leaves through onSend and returns through the custom data listener.
 */
package com.actions.ihome;

import android.content.Context;
import android.util.Log;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.ota.updater.OTAUpdater;
import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;
import com.actions.ibluz.ota.updater.OnSendOtaDataListener;
import com.actions.ibluz.ota.updater.OnUpdateListener;
import com.actions.ibluz.ota.updater.Update;
import com.actions.ihome.command.IHomeCommand;
import com.actions.ihome.command.ManagerModeMapper;
import com.actions.ihome.component.AppComponent;
import com.actions.ihome.component.BluzComponent;
import com.actions.ihome.component.AppComponentImpl;
import com.actions.ihome.component.BluzComponentImpl;
import com.actions.ihome.factory.AppModule;
import com.actions.ihome.factory.BluzModule;
import com.actions.ihome.processor.AlarmProcessor;
import com.actions.ihome.processor.AuxProcessor;
import com.actions.ihome.processor.CommandDispatcher;
import com.actions.ihome.processor.ExtProcessor;
import com.actions.ihome.processor.RadioProcessor;
import com.actions.ihome.processor.RespondProcessor;
import com.actions.ihome.protocol.ByteUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * 基于 BluzManager 的命令翻译器实现，同时负责OTA升级。
 */
public class RealIHomeTranslator extends IHomeTranslator implements OnSendOtaDataListener {

    @Inject
    IHomeResponder responder;

    @Inject
    CustomCommandSender commandSender;

    @Inject
    CommandDispatcher globalProcessor;

    @Inject
    AlarmProcessor alarmProcessor;

    @Inject
    AuxProcessor clockProcessor;

    @Inject
    ExtProcessor sleepProcessor;

    @Inject
    RadioProcessor radioProcessor;

    @Inject
    RespondProcessor respondProcessor;

    private BluzComponent bluzComponent;

    private final Context context;
    private IHomeDevice device;
    private BluzManager bluzManager;
    private OTAUpdater otaUpdater;
    private String upgradeFilePath;
    private OnOTAListener otaListener;
    private OnDataReceiveListener dataReceiveListener;

    private Timer timer;

    private final AppComponent appComponent;

    public RealIHomeTranslator(Context context, OnDataReceiveListener listener) {
        this.context = context;
        this.dataReceiveListener = listener;

        // stopTimer replaces this after each cancel, because a cancelled java.util.Timer cannot
        // schedule new tasks.
        timer = new Timer();
        this.appComponent = AppComponentImpl.builder()
                .setModule(new AppModule(listener))
                .build();
    }

    /**
     * Has a count of one and is opened by releaseLatch once the manager is ready; every process
     * call waits on it, so commands sent earlier are held rather than dropped.
     */
    CountDownLatch connectLatch;

    @Override
    public void setConnectedDevice(IHomeDevice device) {
        if (device != null) {
            // A previous device's poll, updater and manager are released first.
            setConnectedDevice(null);
            // Each device gets a new dispatcher; calls still queued on the previous one are not
            // moved over.
            dispatcher = new IHomeCommandDispatcher();
            connectLatch = new CountDownLatch(1);
            this.device = device;
            // The OTA methods need otaUpdater, so it exists as soon as the device is set.
            otaUpdater = new OTAUpdater(context, this);
            bluzManager = new BluzManager(this.context, device.getBluzDevice(), new BluzManagerData.OnManagerReadyListener() {
                @Override
                public void onReady() {
                    // The ready callback runs later, and by then setConnectedDevice(null) may
                    // already have cleared the manager.
                    if (bluzManager == null) {
                        return;
                    }

                    // Injection must come before the latch is released, because process uses the
                    // injected processors. It must also come before startTimer, whose task uses
                    // commandSender.
                    createBluzComponent(bluzManager);
                    releaseLatch();
                    // Runs after the latch opens, so queued commands may reach the device before
                    // the time is set.
                    bluzManager.setSystemTime();

                    bluzManager.setOnCustomCommandListener(new BluzManagerData.OnCustomCommandListener() {
                        @Override
                        public void onReady(int what, int i1, int i2, byte[] obj) {
                            Log.d("RealIHomeTranslator", "onReady() called with: what = [" + what + "], i1 = [" + i1 + "], i2 = ["
                                    + i2 + "], data = [" + obj + "]");
                            // Device-originated custom commands go to respondProcessor with their
                            // key and payload; i1 and i2 are only logged.
                            respondProcessor.process(what, obj);
                        }
                    });

                    bluzManager.setOnCustomDataListener(new BluzManagerData.OnCustomDataListener() {
                        @Override
                        public void onReady(byte[] data) {
                            // Raw custom data is treated as OTA traffic and fed to the updater.
                            otaUpdater.onReceive(data);
                        }
                    });
                    startTimer();
                }
            });
        } else {
            // Stops the poll first, so the timer no longer sends through a manager that is about
            // to be released; the device, dispatcher and latch are kept.
            stopTimer();
            // The injected fields keep pointing at the last connection's objects until the next
            // ready callback injects new ones.
            bluzComponent = null;

            if (otaUpdater != null) {
                otaUpdater.release();
                otaUpdater = null;
            }
            if (bluzManager != null) {
                bluzManager.release();
                bluzManager = null;
            }
        }
    }

    private void createBluzComponent(BluzManager manager) {
        bluzComponent = BluzComponentImpl.builder()
                .setAppComponent(appComponent)
                .setBluzModule(new BluzModule(manager))
                .build();
        bluzComponent.inject(this);
    }

    private void startTimer() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 定时查询全局状态
                commandSender.sendQueCommand(96, 0, 0, null);
            }
        };
        // A delay of 0 sends the first status query at once, then one every 1000 ms;
        // scheduleAtFixedRate runs late executions back to back to keep the average rate.
        long delay = 0;

        // 执行周期，单位毫秒
        long intervalPeriod = 1 * 1000;
        // schedules the task to be run in an interval
        timer.scheduleAtFixedRate(task, delay, intervalPeriod);
    }

    private void stopTimer() {
        timer.cancel();
        timer = new Timer();
    }

    public void releaseLatch() {
        connectLatch.countDown();
    }

    @Override
    public void process(IHomeCommand iHomeCommand) throws InterruptedException {
        Log.d("RealIHomeTranslator", "process() called with: iHomeCommand = [" + iHomeCommand + "]");

        // Blocks the worker thread, and with a single running slot every queued call behind it,
        // until the manager is ready; an interrupt is caught in IHomeCall, which then skips the
        // command.
        connectLatch.await();

        // Any mapped value not listed below matches no case, and the command is dropped without
        // notice.
        int mode = ManagerModeMapper.toManagerMode(iHomeCommand.getMode(), iHomeCommand.getId());

        switch (mode) {
            case 99:
                globalProcessor.dispatch(iHomeCommand);
                break;
            case 4:
                radioProcessor.process(iHomeCommand);
                break;
            case 22:
                clockProcessor.process(iHomeCommand);
                break;
            case 23:
                sleepProcessor.process(iHomeCommand);
                break;
            case 8:
                alarmProcessor.process(iHomeCommand);
                break;
        }
    }

    public IHomeCommandDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public void setOnOTAListener(OnOTAListener listener) {
        otaListener = listener;
    }

    /**
     * Null until the first non-null setConnectedDevice, so send requires a device to have been
     * set.
     */
    IHomeCommandDispatcher dispatcher;

    @Override
    public void send(byte[] data) {
        Log.d("RealIHomeTranslator", "send() called with: data = [" + ByteUtils.toHexString(data) + "]");
        IHomeCommand iHomeCommand = new IHomeCommand(data);
        // Returns at once; the command runs later on a pool thread, in enqueue order.
        dispatcher.enqueue(new IHomeCall(this, iHomeCommand));
    }

    @Override
    public void setUpgradeFile(String path) {

        // Requires a device to be set, since otaUpdater is created there, and an OTA listener set
        // first. The device's current version arrives later through the callback, while the file's
        // version is reported before this method returns.
        this.upgradeFilePath = path;
        this.otaUpdater.getFirmWareVersion(new OnCheckFirmwareListener() {
            @Override
            public void onCheckFWVersionSuccess(String s) {
                otaListener.onOTACurrentVersion(s);
            }

            @Override
            public void onCheckFWVersionError(int i) {
                otaListener.onOTAError(i);
            }
        });
        Update.Builder builder = new Update.Builder();
        builder.addFirmware(this.upgradeFilePath);
        Update update = builder.build();
        otaListener.onOTAUpgradeVersion(update.getFileVersion());

    }

    @Override
    public void startUpgrade() {
        Update.Builder builder = new Update.Builder();
        // A null or empty path adds no firmware, and the update is started without one.
        if (this.upgradeFilePath != null && this.upgradeFilePath.length() > 0) {
            builder.addFirmware(this.upgradeFilePath);
        }
        builder.listener(new OnUpdateListener() {
            @Override
            public void onUpdateProgress(int progress, int max) {
                otaListener.onOTAProgress(progress, max);
            }

            @Override
            public void onUpdateError(int error) {

                otaListener.onOTAError(error);

            }

            @Override
            public void onUpdateComplete() {
                otaListener.onOTAComplete();
            }
        });
        Update update = builder.build();
        otaUpdater.startUpdate(update);

    }

    @Override
    public void cancelUpgrade() {
        otaUpdater.suspendUpdate();
    }

    @Override
    public void reboot() {
        otaUpdater.confirmUpdateAndReboot();
    }

    @Override
    public void onSend(byte[] data) {
        // OTAUpdater calls this to transmit its data; once the manager is released, the data is
        // dropped.
        if (this.bluzManager != null) {
            bluzManager.sendCustomData(data);
        }
    }
}
