package com.cytato.livecore.entity;

import com.cytato.liveclass.entity.UpdateStreamStatusCmdMsg;

/**
 * The "updateStreamDeviceStatus" message (a user turned the camera or mic of a stream on or off):
 * the same message as liveclass's UpdateStreamStatusCmdMsg, under the name livecore parses it with.
 */
public class UpdateStreamDeviceStatus extends UpdateStreamStatusCmdMsg {
}
