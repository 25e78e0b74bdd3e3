/*
 * Holds a command name in a public cmd field, so callers may set it directly or through setCmd; it
 * starts null.
 */
package com.cytato.livecore.entity;

public class BaseCommand {

    public BaseCommand(){}

    public String cmd;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
