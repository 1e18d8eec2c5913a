/*
 * Forwards mode-1 alarm commands through CustomCommandSender as get or set requests. Ids 18 and 19
 * first ask GlobalStatusManager for mode 8 and block the calling thread until the mode-change
 * callback runs. The set request is sent only if the reported mode is 8. The other recognised ids
 * are sent directly, and any other id or mode is ignored.
 */
package com.actions.ihome.processor;

import android.util.Log;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.command.IHomeCommand;

import java.util.concurrent.CountDownLatch;

/**
 * 处理与闹钟相关的命令
 */
public class AlarmProcessor {
    private final CustomCommandSender customCommandSender;
    private final GlobalStatusManager globalStatusManager;
    /**
     * Holds the latch for the current mode switch; the listener reads this field, not a local
     * copy, when it counts down.
     */
    private CountDownLatch latch;

    public AlarmProcessor(CustomCommandSender customCommandSender, GlobalStatusManager globalStatusManager) {
        this.customCommandSender = customCommandSender;
        this.globalStatusManager = globalStatusManager;
    }

    public void process(final IHomeCommand iHomeCommand) {
        // Commands of any other mode return without effect.
        if (iHomeCommand.getMode() == 1) {
            if (requiresModeSwitch(iHomeCommand)) {
                latch = new CountDownLatch(1);
                // 需要 先做模式切换 并等待回调，然后再做相关操作
                globalStatusManager.setMode(8, new GlobalStatusManager.OnModeChangeListener() {
                    @Override
                    public void onModeChanged(int newMode) {
                        Log.d("AlarmProcessor", "onSuccess() called with: newMode = [" + newMode + "]");
                        if (newMode == 8) {
                            switch (iHomeCommand.getId()) {
                                case 18:
                                case 19:
                                    customCommandSender.sendSet(iHomeCommand);
                                    break;
                            }
                        }
                        // Released whether or not the reported mode matched, so process returns
                        // once the callback fires. If the listener is never called, await blocks
                        // indefinitely.
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // Interruption is only logged, and process then returns whether or not the set
                    // request was sent.
                    e.printStackTrace();
                }
            } else {
                // 不需要 切换模式，直接发送相关命令
                switch (iHomeCommand.getId()) {
                    case 5:
                    case 7:
                    case 9:
                    case 22:
                        customCommandSender.sendGet(iHomeCommand);
                        break;
                    case 6:
                    case 8:
                    case 10:
                    case 23:
                        customCommandSender.sendSet(iHomeCommand);
                        break;
                }
            }
        }
    }

    /**
     * Only ids 18 and 19 need the switch. The explicit false cases and the default give the same
     * answer, so an unknown id takes the direct path, matches no case there, and is dropped.
     */
    private boolean requiresModeSwitch(IHomeCommand iHomeCommand) {
        switch (iHomeCommand.getId()) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 22:
            case 23:
                return false;
            case 18:
            case 19:
                return true;
            default:
                return false;
        }
    }
}
