/*
 * Wraps a list of strings exposed through a getter, with no setter.
 */
package com.cytato.weiduan.player;

import java.util.List;

public class PlayerStringList {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
