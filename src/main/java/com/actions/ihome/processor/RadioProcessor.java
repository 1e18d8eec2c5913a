/*
 * Handles radio commands by first requesting mode 4 from GlobalStatusManager and blocking until
 * the mode-change callback runs. If the manager then reports mode 4, it obtains an IRadioManager
 * through a second callback. That callback registers a listener which keeps the band, channel and
 * state fields current, then acts on the command id. Reading band or channel replies through
 * IHomeResponder, setting them calls the radio manager, and ids 5 and 6 are forwarded as get or
 * set. The latch is released at the end of the mode callback, independently of when the
 * radio-manager callback runs.
 */
package com.actions.ihome.processor;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IRadioManager;
import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.IHomeResponder;
import com.actions.ihome.command.IHomeCommand;
import com.actions.ihome.protocol.ByteUtils;

import java.util.concurrent.CountDownLatch;

public class RadioProcessor {
    private final CustomCommandSender customCommandSender;
    private final GlobalStatusManager globalStatusManager;
    private final IHomeResponder responder;
    private CountDownLatch latch;
    /**
     * These fields hold the last values the radio UI listener reported. They start at 0, and band
     * or channel replies send whatever is stored at that moment.
     */
    private int band;
    private int channel;
    private int state;

    public RadioProcessor(CustomCommandSender customCommandSender, GlobalStatusManager globalStatusManager, IHomeResponder iHomeResponder) {
        this.customCommandSender = customCommandSender;
        this.globalStatusManager = globalStatusManager;
        this.responder = iHomeResponder;
    }

    public void process(final IHomeCommand iHomeCommand) {
        // Unlike the other processors, this does not check the command's mode; every command
        // triggers setMode(4).
        latch = new CountDownLatch(1);
        globalStatusManager.setMode(4, new GlobalStatusManager.OnModeChangeListener() {
            @Override
            public void onModeChanged(int newMode) {
                // Checks the manager's current mode rather than the newMode argument; if it is not
                // 4, no radio command is handled.
                if (globalStatusManager.getMode() == 4) {
                    globalStatusManager.getRadioManager(new GlobalStatusManager.OnGetRadioManagerListener() {
                        @Override
                        public void onRadioManagerReady(IRadioManager radioManager) {
                            // Registered again on every command. Its handlers only store values
                            // and send nothing.
                            radioManager.setOnRadioUIChangedListener(new BluzManagerData.OnRadioUIChangedListener() {
                                @Override
                                public void onStateChanged(int state) {
                                    RadioProcessor.this.state = state;
                                }

                                @Override
                                public void onChannelChanged(int channel) {
                                    RadioProcessor.this.channel = channel;
                                }

                                @Override
                                public void onBandChanged(int band) {
                                    RadioProcessor.this.band = band;
                                }
                            });
                            switch (iHomeCommand.getId()) {
                                case 1: // 获取收音机波段
                                {
                                    IHomeCommand iHomeCommandRetCountry =
                                            new IHomeCommand(129, 5, ByteUtils.SingleByte.toBytes(band));
                                    responder.respond(iHomeCommandRetCountry);
                                }
                                break;
                                case 2: // 设置收音机波段
                                {
                                    byte[] commandParams = iHomeCommand.getParams();
                                    // Only the first param byte is used as the band. An empty
                                    // params array throws ArrayIndexOutOfBoundsException.
                                    radioManager.setBand(commandParams[0]);
                                    break;
                                }
                                case 3: // 获取频道
                                {
                                    // The stored channel is packed into two bytes by
                                    // encodeFrequency; see that method for the layout.
                                    IHomeCommand iHomeCommandRetFmFreq =
                                            new IHomeCommand(131,
                                                    5,
                                                    encodeFrequency(channel));
                                    responder.respond(iHomeCommandRetFmFreq);
                                    break;
                                }
                                case 4: // 设置频道
                                {
                                    // Needs at least two param bytes, decoded by parseFrequency.
                                    radioManager.select(parseFrequency(iHomeCommand.getParams()));
                                    break;
                                }
                                case 5:
                                    customCommandSender.sendGet(iHomeCommand);
                                    break;
                                case 6:
                                    customCommandSender.sendSet(iHomeCommand);
                                    break;
                            }
                        }
                    });
                }
                // Runs after the radio-manager request is made, whether or not its callback has
                // fired yet.
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The high byte counts thousands; the low byte counts hundreds when below 10, otherwise tens.
     * Example: {98, 5} gives 98000 + 500 = 98500, and {98, 15} gives 98000 + 150 = 98150. The
     * bytes are signed, so values above 127 decode as negative.
     */
    protected int parseFrequency(byte[] bytes) {
        int freqHigh = bytes[0];
        int freqLow = bytes[1];
        return freqHigh * 1000 + freqLow * (freqLow < 10 ? 100 : 10);
    }

    /**
     * Reverses parseFrequency for these values. 98500 is a multiple of 100, so low = 500 / 100 =
     * 5, giving {98, 5}. 98150 is not, so low = 150 / 10 = 15, giving {98, 15}. The byte casts
     * keep only the low eight bits.
     */
    protected byte[] encodeFrequency(int freq) {
        byte[] bytes = new byte[2];
        int freqHigh = freq / 1000;
        int freqLow;
        if (freq % 100 == 0) {
            freqLow = freq % 1000 / 100;
        } else {
            freqLow = freq % 1000 / 10;
        }
        bytes[0] = (byte) freqHigh;
        bytes[1] = (byte) freqLow;
        return bytes;
    }
}
