/*
 * Forwards mode-1 EXT commands through CustomCommandSender. Ids 20 and 21 first request mode 23
 * from GlobalStatusManager and block until the mode-change callback runs. They are sent as sets
 * only if the reported mode is 23. Id 16 is sent directly as a get and id 17 as a set, and every
 * other id or mode is ignored.
 */
package com.actions.ihome.processor;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.command.IHomeCommand;

import java.util.concurrent.CountDownLatch;

/**
 * 处理与EXT相关的命令
 */
public class ExtProcessor {
    private final CustomCommandSender customCommandSender;
    private final GlobalStatusManager globalStatusManager;
    /**
     * Replaced on each mode-switching call and read by the listener through the field when it
     * counts down.
     */
    private CountDownLatch latch;

    public ExtProcessor(CustomCommandSender customCommandSender, GlobalStatusManager globalStatusManager) {
        this.customCommandSender = customCommandSender;
        this.globalStatusManager = globalStatusManager;
    }

    public void process(final IHomeCommand iHomeCommand) {
        if (iHomeCommand.getMode() == 1) {
            if (requiresModeSwitch(iHomeCommand)) {
                // 需要 先做模式切换 并等待回调，然后再做相关操作
                latch = new CountDownLatch(1);
                globalStatusManager.setMode(23, new GlobalStatusManager.OnModeChangeListener() {
                    @Override
                    public void onModeChanged(int newMode) {
                        // A callback reporting any mode other than 23 sends nothing but still
                        // releases the latch below.
                        if (newMode == 23) {
                            switch (iHomeCommand.getId()) {

                                case 20:
                                case 21:
                                    customCommandSender.sendSet(iHomeCommand);
                                    break;
                            }
                        }
                        // Without this countDown, the await below would never return.
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // Interruption is only logged, and process then returns.
                    e.printStackTrace();
                }
            } else {
                // 不需要 切换模式，直接发送相关命令
                switch (iHomeCommand.getId()) {
                    case 16:
                        customCommandSender.sendGet(iHomeCommand);
                        break;
                    case 17:
                        customCommandSender.sendSet(iHomeCommand);
                        break;
                }
            }
        }
    }

    /**
     * Only 20 and 21 return true; unknown ids also return false and are dropped by the direct
     * branch.
     */
    private boolean requiresModeSwitch(IHomeCommand iHomeCommand) {
        switch (iHomeCommand.getId()) {
            case 16:
            case 17:
                return false;
            case 20:
            case 21:
                return true;
            default:
                return false;
        }
    }
}
