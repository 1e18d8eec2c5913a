/*
 * Forwards mode-1 AUX commands through CustomCommandSender. Ids 2, 4, 11, 12 and 14 first request
 * mode 22 from GlobalStatusManager and block until its callback reports the new mode. They are
 * sent only if that mode is 22: id 11 as a get, the rest as sets. Ids 1, 3 and 13 are sent
 * directly as gets and id 15 as a set; anything else is ignored.
 */
package com.actions.ihome.processor;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.command.IHomeCommand;

import java.util.concurrent.CountDownLatch;

/**
 * 处理与AUX相关的命令
 */
public class AuxProcessor {
    private final CustomCommandSender customCommandSender;
    private final GlobalStatusManager globalStatusManager;
    private CountDownLatch latch;

    public AuxProcessor(CustomCommandSender customCommandSender, GlobalStatusManager globalStatusManager) {
        this.customCommandSender = customCommandSender;
        this.globalStatusManager = globalStatusManager;
    }

    public void process(final IHomeCommand iHomeCommand) {
        if (iHomeCommand.getMode() == 1) {
            // Example: id 11 switches to mode 22 and is then sent as a get, while id 13 skips the
            // switch and is sent as a get at once.
            if (requiresModeSwitch(iHomeCommand)) {
                // 需要 先做模式切换 并等待回调，然后再做相关操作
                latch = new CountDownLatch(1);
                globalStatusManager.setMode(22, new GlobalStatusManager.OnModeChangeListener() {
                    @Override
                    public void onModeChanged(int newMode) {
                        if (newMode == 22) {
                            switch (iHomeCommand.getId()) {
                                case 2:
                                case 4:
                                case 12:
                                case 14:
                                    customCommandSender.sendSet(iHomeCommand);
                                    break;
                                case 11:
                                    customCommandSender.sendGet(iHomeCommand);
                                    break;
                            }
                        }
                        // Counted down even when the mode did not become 22, so the waiting thread
                        // is released and the command is simply not sent.
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and process returns with only a log of the
                    // stack trace.
                    e.printStackTrace();
                }
            } else {
                // 不需要 切换模式，直接发送相关命令
                switch (iHomeCommand.getId()) {
                    case 1:
                    case 3:
                    case 13:
                        customCommandSender.sendGet(iHomeCommand);
                        break;
                    case 15:
                        customCommandSender.sendSet(iHomeCommand);
                        break;
                }
            }
        }
    }

    /**
     * Unknown ids return false here, then match nothing in the direct branch and are dropped.
     */
    private boolean requiresModeSwitch(IHomeCommand iHomeCommand) {
        switch (iHomeCommand.getId()) {
            case 1:
            case 3:
            case 13:
            case 15:
                return false;
            case 2:
            case 4:
            case 11:
            case 12:
            case 14:
                return true;
            default:
                return false;
        }
    }
}
