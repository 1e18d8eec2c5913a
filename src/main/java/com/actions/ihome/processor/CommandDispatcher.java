/*
 * Routes commands by mode to one handler per mode, 0, 2, 3 and 4, each with its own id table. Most
 * ids are forwarded unchanged through CustomCommandSender as get or set requests. Mode 0 id 20 and
 * mode 2 id 3 are instead answered through IHomeResponder with a value read from
 * GlobalStatusManager, and mode 2 id 4 calls the manager directly. Any mode or id without a case,
 * including mode 1, is dropped silently.
 */
package com.actions.ihome.processor;

import com.actions.ihome.CustomCommandSender;
import com.actions.ihome.GlobalStatusManager;
import com.actions.ihome.IHomeResponder;
import com.actions.ihome.command.IHomeCommand;
import com.actions.ihome.protocol.ByteUtils;

/**
 * Splits commands by {@link com.actions.ihome.command.IHomeCommand#getMode()}.
 */
public class CommandDispatcher {
    private final CustomCommandSender customCommandSender;
    private final GlobalStatusManager globalStatusManager;
    private final IHomeResponder responder;

    public CommandDispatcher(CustomCommandSender customCommandSender, GlobalStatusManager globalStatusManager, IHomeResponder responder) {
        this.customCommandSender = customCommandSender;
        this.globalStatusManager = globalStatusManager;
        this.responder = responder;
    }

    public void dispatch(IHomeCommand command) {
        // No default branch, so mode 1 and unknown modes do nothing here.
        switch (command.getMode()) {
            case 0:
                dispatchStatusCommand(command);
                break;
            case 3:
                dispatchPlaybackCommand(command);
                break;
            case 2:
                dispatchVolumeCommand(command);
                break;
            case 4:
                dispatchChannelCommand(command);
                break;
        }
    }

    /**
     * The ids split into a get list and a set list. Id 20 is the only one answered from
     * GlobalStatusManager rather than forwarded.
     */
    private void dispatchStatusCommand(IHomeCommand iHomeCommand) {
        switch (iHomeCommand.getId()) {
            case 1:
            case 2:
            case 3:
            case 16:
            case 18:
            case 21:
            case 23:
                customCommandSender.sendGet(iHomeCommand);
                break;
            case 17:
            case 19:
            case 22:
            case 24:
            case 25:
                customCommandSender.sendSet(iHomeCommand);
                break;
            // The battery level is packed into one byte, and a reply built from 148, 0 and those
            // bytes goes to the responder instead of a request going to the sender.
            case 20: {
                int battery = globalStatusManager.getBatteryLevel();
                IHomeCommand iHomeCommandRetBattery =
                        new IHomeCommand(148,
                                0, ByteUtils.SingleByte.toBytes(battery));
                responder.respond(iHomeCommandRetBattery);
                break;
            }
        }
    }

    /**
     * Only ids 1 and 2 are recognised; others are ignored.
     */
    private void dispatchPlaybackCommand(IHomeCommand iHomeCommand) {
        switch (iHomeCommand.getId()) {
            case 1:
                customCommandSender.sendGet(iHomeCommand);
                break;
            case 2:
                customCommandSender.sendSet(iHomeCommand);
                break;
        }
    }

    /**
     * Ids 1 and 2 are forwarded; id 3 answers from the locally cached volume, and id 4 sets the
     * volume through the status manager.
     */
    private void dispatchVolumeCommand(IHomeCommand iHomeCommand) {
        switch (iHomeCommand.getId()) {
            case 1:
                customCommandSender.sendGet(iHomeCommand);
                break;
            case 2:
                customCommandSender.sendSet(iHomeCommand);
                break;
            // The reply pairs 131 and 2 with the one-byte encoding of the volume, following the
            // same pattern as the battery reply.
            case 3: {
                int volume = globalStatusManager.getVolume();
                IHomeCommand iHomeCommandRetVolume =
                        new IHomeCommand(131,
                                2, ByteUtils.SingleByte.toBytes(volume));
                responder.respond(iHomeCommandRetVolume);
                break;
            }
            case 4:
                // The manager sets the volume; the cache follows when the device reports it. The
                // params are decoded as one byte.
                globalStatusManager.setVolume(ByteUtils.SingleByte.fromBytes(iHomeCommand.getParams()));
                break;
        }
    }

    /**
     * Odd ids 1 and 3 go out as gets, even ids 2 and 4 as sets.
     */
    private void dispatchChannelCommand(IHomeCommand iHomeCommand) {
        switch (iHomeCommand.getId()) {
            case 1:
            case 3:
                customCommandSender.sendGet(iHomeCommand);
                break;
            case 2:
            case 4:
                customCommandSender.sendSet(iHomeCommand);
                break;
        }
    }

}
